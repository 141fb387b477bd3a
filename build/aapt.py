#!/usr/bin/env python3
"""Build step (pom.xml, generate-sources): unpacks each aar dependency that Maven copied into a folder of
its own, puts its classes.jar and libs/*.jar on the classpath (unpacked into target/classes), and compiles
the manifest and resources, with every aar's, with Debian's aapt into the resources apk that Robolectric
reads, with an R class for each library. The app's own R is the committed one: aapt's is dropped.

Usage: aapt.py TARGET_DIR FRAMEWORK_RES_APK"""
import glob
import os
import re
import subprocess
import sys
import zipfile

target, framework = sys.argv[1:3]
classes = os.path.join(target, "classes")
gen = os.path.join(target, "generated-sources", "aapt")
res, packages = [], []
for aar in sorted(glob.glob(os.path.join(target, "aar-files", "*.aar"))):
    out = os.path.join(target, "aars", os.path.basename(aar)[:-len(".aar")])
    with zipfile.ZipFile(aar) as z:
        z.extractall(out)
    for jar in glob.glob(os.path.join(out, "classes.jar")) + glob.glob(os.path.join(out, "libs", "*.jar")):
        with zipfile.ZipFile(jar) as z:
            z.extractall(classes)
    if os.path.isdir(os.path.join(out, "res")):
        res += ["-S", os.path.join(out, "res")]
    with open(os.path.join(out, "AndroidManifest.xml")) as manifest:
        packages.append(re.search(r'\spackage="([^"]+)"', manifest.read()).group(1))

os.makedirs(gen, exist_ok=True)
subprocess.run(["aapt", "package", "-f", "-m", "--auto-add-overlay", "-M", "src/main/AndroidManifest.xml",
                "-S", "src/main/res", *res, "-I", framework, "-F", os.path.join(target, "resources.apk"),
                "-J", gen, "--extra-packages", ":".join(packages)], check=True)
os.remove(os.path.join(gen, "com", "raltenor", "io", "R.java"))
