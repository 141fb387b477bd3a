package com.raltenor.io;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.raltenor.io.Login.LoginActivity;
import com.raltenor.io.api.DataFetcher;
import com.raltenor.io.api.config;
import com.raltenor.io.spin.after_spin;
import com.raltenor.io.spin.music.MusicPlayer;
import com.google.android.material.navigation.NavigationView;
import com.onesignal.OneSignal;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity {
    Button addmoney, withdrawbtn;

    CardView deposite, withdraw, card50, card100, card150, card200, card250;
    RadioButton paytmRadio, upiRadio, bankRadio;
    RadioGroup radioGroups;

    TextView depositamount, winningamount, randomtext, tv_randomphon;
    EditText tv_deposite, paytmEditText, upiEditText;

    LinearLayout bankLayout;


    private Button btnSpin;
    private ImageView ivWheel;
    private Handler handler;
    private Random random;
    DrawerLayout drawerLayout;
    NavigationView nav;
    View item_deposite, item_withdraw, spin_wheel;
    private static final int REQUEST_CODE_PERMISSION = 100;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main_drawer);


        btnSpin = findViewById(R.id.btnSpin);
        ivWheel = findViewById(R.id.ivWheel);


        deposite = findViewById(R.id.more_spin);
        depositamount = findViewById(R.id.tv_Deposits);
        winningamount = findViewById(R.id.winning_balance);
        item_deposite = findViewById(R.id.item_deposit);
        spin_wheel = findViewById(R.id.spinsystem);

        withdraw = findViewById(R.id.card_withdraw);
        item_withdraw = findViewById(R.id.item_withdraw);
        radioGroups = findViewById(R.id.radioGroup);
        paytmRadio = findViewById(R.id.paytmRadio);
        upiRadio = findViewById(R.id.upiRadio);
        bankRadio = findViewById(R.id.bankRadio);
        withdrawbtn = findViewById(R.id.with_button);


        tv_deposite = findViewById(R.id.edit_Deposits);
        addmoney = findViewById(R.id.addmoney);

        randomtext = findViewById(R.id.randomamount);
        tv_randomphon = findViewById(R.id.randomphone);
        handler = new Handler(Looper.getMainLooper());
        random = new Random();



        paytmEditText = findViewById(R.id.paytmEditText);
        upiEditText = findViewById(R.id.upiEditText);
        bankLayout = findViewById(R.id.bankLayout);
// Option choose methods_______________________________________________________________________________________
        TextView textView60 = findViewById(R.id.textView60);
        TextView textView100 = findViewById(R.id.textView100);
        TextView textView150 = findViewById(R.id.textView150);
        TextView textView200 = findViewById(R.id.textView200);
        TextView textView250 = findViewById(R.id.textView250);
// paytm custom tab_______________________________________________________________________________________
        handler = new Handler(Looper.getMainLooper()); // Initialize the handler property
        customTabHelper = new CustomTabHelper();
        customTabHelper.bindCustomTabsService(this, "com.android.chrome");

        GifImageView gifBackground = findViewById(R.id.gifBackground);
        gifBackground.setGifResource(R.drawable.video);

        Collections.reverse(Arrays.asList(sector));
        balncefetch fetchBalance = balncefetch.getInstance(this, (walletAmount, earnedAmount) -> {
            // Update UI with fetched values
            depositamount.setText(walletAmount);
            config.setWallet(this, walletAmount);
            winningamount.setText(earnedAmount);
        });
        fetchBalance.fetchOnce();

        setSideBar();
        perm();
        setupUrlChangeReceiver();

        OneSignal.initWithContext(this);
        OneSignal.setAppId(ONESIGNAL_APP_ID);

        addmoney.setOnClickListener(v -> {
            String amountText = tv_deposite.getText().toString().trim();
            if (!amountText.isEmpty()) {
                int addamount = 0;
                try {
                    addamount = Integer.parseInt(amountText);
                } catch (NumberFormatException e) {
                    Log.e("NUMBER_FORMAT", "Error parsing deposit amount.", e);
                }
                if (addamount >= 60) {
                    String name = config.adminname;
                    String upiid = config.adminupi;
                    String upicode = config.admincode;
                    String note = "Just Pay For Playing Game";
                    String amount = String.valueOf(addamount);
                    String userId = config.getUserId(this);
                    String phone = config.mobileNumber;
                    String userName = config.userName;
                    String pn = config.adminname;
                    String cu = "INR";

                    fetchPaymentOptions(name, upiid, note, amount, upicode, pn, cu, userId, phone, userName);
                } else {
                    Toast.makeText(getApplicationContext(), "Amount should be at least 60", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(getApplicationContext(), "Please enter an amount", Toast.LENGTH_SHORT).show();
            }
        });


        // Set up click listeners for each card view
        findViewById(R.id.cardView60).setOnClickListener(view -> updateTextView(textView60, 60));
        findViewById(R.id.cardView100).setOnClickListener(view -> updateTextView(textView100, 100));
        findViewById(R.id.cardView150).setOnClickListener(view -> updateTextView(textView150, 150));
        findViewById(R.id.cardView200).setOnClickListener(view -> updateTextView(textView200, 200));
        findViewById(R.id.cardView250).setOnClickListener(view -> updateTextView(textView250, 250));
        // anyOptionChoose_________________________________________________________________________________________

        paytmRadio.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                upiRadio.setChecked(false);
                bankRadio.setChecked(false);
                paytmEditText.setVisibility(View.VISIBLE); // Show Paytm layout
                upiEditText.setVisibility(View.GONE); // Hide UPI layout
                bankLayout.setVisibility(View.GONE); // Hide Bank layout
            }
        });

        upiRadio.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                paytmRadio.setChecked(false);
                bankRadio.setChecked(false);
                upiEditText.setVisibility(View.VISIBLE); // Show UPI layout
                paytmEditText.setVisibility(View.GONE); // Hide Paytm layout
                bankLayout.setVisibility(View.GONE); // Hide Bank layout
            }

        });

        bankRadio.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                paytmRadio.setChecked(false);
                upiRadio.setChecked(false);
                bankLayout.setVisibility(View.VISIBLE); // Show Bank layout

                paytmEditText.setVisibility(View.GONE); // Hide Paytm layout
                upiEditText.setVisibility(View.GONE); // Hide UPI layout

            }
        });

        withdrawbtn.setOnClickListener(v -> {
            Toast.makeText(this, "Minimum Winning Amount Should Be 500..", Toast.LENGTH_SHORT).show();
        });
        deposite.setOnClickListener(v -> {
            item_deposite.setVisibility(View.VISIBLE);
            item_withdraw.setVisibility(View.GONE);
            spin_wheel.setVisibility(View.GONE);
        });


        withdraw.setOnClickListener(v -> {
            item_withdraw.setVisibility(View.VISIBLE);
            item_deposite.setVisibility(View.GONE);
            spin_wheel.setVisibility(View.GONE);
        });

        btnSpin.setOnClickListener(v -> {
            if (!isInternetAvailable()) {
                Toast.makeText(this, "No internet connection available", Toast.LENGTH_SHORT).show();
                return;
            }

            // Validate wallet amount
            int walletAmount = 0;
            try {
                walletAmount = Integer.parseInt(config.getWallet(this));
            } catch (NumberFormatException e) {
                Log.e("NUMBER_FORMAT", "Error parsing wallet amount.", e);
            }

            if (walletAmount < 10) {
                // If amount is less than 10, display a toast message
                Toast.makeText(this, "Your balance is low", Toast.LENGTH_SHORT).show();
            } else {
                // If amount is at least 10, proceed with spin wheel logic

                // Deduct amount from wallet
                balancekat balanceKat = new balancekat(this);
                balanceKat.deductAmount();

                decideSpinFunction();
                btnSpin.setEnabled(false);

                balncefetch fetchBalance1 = balncefetch.getInstance(this, (walletAmount1, earnedAmount) -> {
                    // Update UI with fetched values
                    depositamount.setText(walletAmount1);
                    config.setWallet(this, walletAmount1);
                    winningamount.setText(earnedAmount);
                });
                fetchBalance1.fetchOnce();
            }
        });
    }

    private void startUpdatingTask() {

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                int randomNumber1 = generateRandomNumber(500, 999);
                int randomNumber2 = generateRandomNumber(1000, 9999);

                randomtext.setText(randomNumber1 + "\u20b9  ");
                tv_randomphon.setText(String.valueOf(randomNumber2));

                handler.postDelayed(this, 2000);
            }
        }, 2000);
    }

    private int generateRandomNumber(int min, int max) {
        return random.nextInt((max - min) + 1) + min;
    }

    private void perm() {
        int permissionNotif;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permissionNotif = ActivityCompat.checkSelfPermission(this, android.Manifest.permission.POST_NOTIFICATIONS);
            if (permissionNotif != PackageManager.PERMISSION_GRANTED) {
                String[] NOTIF_PERM = {android.Manifest.permission.POST_NOTIFICATIONS};
                ActivityCompat.requestPermissions(MainActivity.this, NOTIF_PERM, REQUEST_CODE_PERMISSION);
            }
        }
    }

    private void decideSpinFunction() {
        // Refresh earned wallet amount
        refreshEarnedWalletAmount();

        int earnedWalletAmount = 0;
        try {
            earnedWalletAmount = Integer.parseInt(winningamount.getText().toString().trim());
        } catch (NumberFormatException e) {
            Log.e("DEBUG", "Error parsing earned wallet amount", e);
        }
        Log.d("DEBUG", "Earned Wallet Amount:" + earnedWalletAmount);

        if (earnedWalletAmount >= 350) {
            spinWheel();
            Toast.makeText(this, "spinWheel__1", Toast.LENGTH_SHORT).show();
        } else {
            spinwheelg();
            Toast.makeText(this, "spinWheel___2", Toast.LENGTH_SHORT).show();
        }
    }

    private void refreshEarnedWalletAmount() {
        balncefetch fetchBalance = balncefetch.getInstance(this, (walletAmount, earnedAmount) -> {
            // Update UI with fetched values
            depositamount.setText(walletAmount);
            config.setWallet(this, walletAmount);
            winningamount.setText(earnedAmount);
        });
        fetchBalance.fetchOnce();
    }

    public void spinwheelg() {
        int degree = new Random().nextInt(149) + 1; // Random degree between 1 and 149

        // Keep the degree within one turn
        degree = (degree % 360);

        // Create a RotateAnimation
        RotateAnimation rotateAnimation = new RotateAnimation(0, 360 * 2 + degree, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(3000);
        rotateAnimation.setFillAfter(true);
        rotateAnimation.setInterpolator(new DecelerateInterpolator());
        final int finalDegree = degree;
        rotateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                CalculatePointg(finalDegree);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        ivWheel.startAnimation(rotateAnimation);

        MusicPlayer.getSpinInstance(this);
        MusicPlayer.playSpinMusic();


    }

    private void CalculatePointg(int degree) {
        int initialPoint = 0, endPoint = 30, index = 0;
        String res = null;
        // Each sector covers 30 degrees
        do {
            if (degree >= initialPoint && degree < endPoint) {
                res = sector[index];
            }
            initialPoint += 30;
            endPoint += 30;
            index++;
        } while (res == null);

        Toast.makeText(this, "Result: " + res, Toast.LENGTH_SHORT).show();

        MusicPlayer.stopSpinMusic();
        MusicPlayer.getCongraInstance(MainActivity.this);
        MusicPlayer.playCongraMusic();

        // Prepare AddEarnWallet instance
        balance_add balanceAddToEarnWallet = new balance_add(this, config.getUserId(this), res, "earn_wallet");
        balanceAddToEarnWallet.addAmount();
        // refresh active amount and earn amount
        balncefetch fetchBalance = balncefetch.getInstance(this, (walletAmount, earnedAmount) -> {
            // Update UI with fetched values
            depositamount.setText(walletAmount);
            config.setWallet(this, walletAmount);
            winningamount.setText(earnedAmount);
        });
        fetchBalance.fetchOnce();
        if (!isFinishing()) {  // Ensure the activity is not finishing before showing the dialog
            after_spin.showWinDialog(MainActivity.this, res, view -> {
                // Custom action when dialog is dismissed
                after_spin.dismissWinDialog();
                MusicPlayer.stopCongraMusic();
                btnSpin.setEnabled(true); // Re-enable the spin button

                balncefetch fetchBalance1 = balncefetch.getInstance(this, (walletAmount, earnedAmount) -> {
                    // Update UI with fetched values
                    depositamount.setText(walletAmount);
                    config.setWallet(this, walletAmount);
                    winningamount.setText(earnedAmount);
                });
                fetchBalance1.fetchOnce();
            });
        } else {
            Toast.makeText(this, "Dialog is Not Showing", Toast.LENGTH_SHORT).show();
        }
    }

    final String[] sector = {"70", "0", "-11", "50", "-20", "111", "77", "87", "55", "35", "85", "51"};

    public void spinWheel() {
        // Specific valid degree range for jackpot
        int[] validDegrees = new int[60];
        for (int i = 0; i < 30; i++) {
            validDegrees[i] = i + 210; // Degrees from 210 to 239 (210/30 = 7)
        }
        for (int i = 30; i < 60; i++) {
            validDegrees[i] = i + 270 - 30; // Degrees from 270 to 299 (270/30 = 9)
        }

        Random rr = new Random();
        int degree = validDegrees[rr.nextInt(validDegrees.length)];

        // Add multiple full rotations to the degree
        int finalDegree = degree + (rr.nextInt(2) + 1) * 360;

        // Create a RotateAnimation
        RotateAnimation rotateAnimation = new RotateAnimation(0, finalDegree, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(3000);
        rotateAnimation.setFillAfter(true);
        rotateAnimation.setInterpolator(new DecelerateInterpolator());

        rotateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // Animation started
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Calculate the effective degree to normalize
                int effectiveDegree = finalDegree % 360;
                CalculatePoint(effectiveDegree);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                // Animation repeated
            }
        });
        ivWheel.startAnimation(rotateAnimation);
        MusicPlayer.getSpinInstance(this);
        MusicPlayer.playSpinMusic();
    }

    private void CalculatePoint(int degree) {
        // Calculate result based on the degree
        String res;
        int index;
        if (degree >= 210 && degree < 240) {
            index = 7; // Degrees between 210-239
        } else if (degree >= 270 && degree < 300) {
            index = 9; // Degrees between 270-299
        } else {
            // Unexpected degree value: show a toast message
            Toast.makeText(this, "Invalid degree", Toast.LENGTH_SHORT).show();
            return; // Exit the method if degree is invalid
        }
        res = sector[index];
        Toast.makeText(this, "Result: " + res, Toast.LENGTH_SHORT).show();

        MusicPlayer.stopSpinMusic();
        MusicPlayer.getCongraInstance(MainActivity.this);
        MusicPlayer.playCongraMusic();

        // Prepare AddEarnWallet instance
        balance_add balanceAddToEarnWallet = new balance_add(this, config.getUserId(this), res, "earn_wallet");
        balanceAddToEarnWallet.addAmount();
        // refresh active amount and earn amount
        balncefetch fetchBalance = balncefetch.getInstance(this, (walletAmount, earnedAmount) -> {
            // Update UI with fetched values
            depositamount.setText(walletAmount);
            config.setWallet(this, walletAmount);
            winningamount.setText(earnedAmount);
        });
        fetchBalance.fetchOnce();

        if (!isFinishing()) {  // Ensure the activity is not finishing before showing the dialog
            after_spin.showWinDialog(MainActivity.this, res, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Custom action when dialog is dismissed
                    after_spin.dismissWinDialog();
                    MusicPlayer.stopCongraMusic();
                    btnSpin.setEnabled(true); // Re-enable the spin button

                    balncefetch fetchBalance = balncefetch.getInstance(MainActivity.this, (walletAmount, earnedAmount) -> {
                        // Update UI with fetched values
                        depositamount.setText(walletAmount);
                        config.setWallet(MainActivity.this, walletAmount);
                        winningamount.setText(earnedAmount);
                    });
                    fetchBalance.fetchOnce();
                }
            });
        } else {
            Toast.makeText(this, "Dialog Is Not Prepared", Toast.LENGTH_SHORT).show();
        }
    }

    private void startUPIPayment(String name, String upiId, String note, String amount, String upiCode, String pn, String cu) {
        String randomNum = String.valueOf(UUID.randomUUID().hashCode());
        String timeStamp = String.valueOf(System.currentTimeMillis());
        String transactionRef = randomNum + timeStamp;

        Uri uri = Uri.parse("upi://pay").buildUpon()
                .appendQueryParameter("pa", upiId)            // payee address
                .appendQueryParameter("pn", name)             // payee name
                .appendQueryParameter("mc", upiCode)          // merchant code
                .appendQueryParameter("tid", transactionRef)   // transaction id
                .appendQueryParameter("tr", transactionRef)    // transaction ref id
                .appendQueryParameter("tn", note)             // transaction note
                .appendQueryParameter("am", amount)           // amount
                .appendQueryParameter("cu", cu)               // currency
                .build();

        Intent upiPayIntent = new Intent(Intent.ACTION_VIEW);
        upiPayIntent.setData(uri);

        Intent chooser = Intent.createChooser(upiPayIntent, "Pay with");
        if (chooser.resolveActivity(getPackageManager()) != null) {
            startActivityForResult(chooser, UPI_PAYMENT);
        } else {
            Toast.makeText(this, "No UPI app found, please install one to continue", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case UPI_PAYMENT:
                if ((RESULT_OK == resultCode) || (resultCode == 11)) {
                    if (data != null) {
                        String response = data.getStringExtra("response");
                        if (response != null) {
                            Log.d("UPI", "onActivityResult: " + response);
                            String[] lines = response.split("&");
                            Map<String, String> responseMap = new HashMap<>();
                            for (String s : lines) {
                                String[] keyValue = s.split("=");
                                if (keyValue.length >= 2) {
                                    responseMap.put(keyValue[0], keyValue[1]);
                                }
                            }
                            if (responseMap.get("Status") != null && responseMap.get("Status").toLowerCase().contains("success")) {
                                // Credit the deposited amount to the wallet
                                balance_add balanceAddToWallet = new balance_add(this, config.getUserId(this), tv_deposite.getText().toString(), "wallet");
                                balanceAddToWallet.addAmount();

                                balncefetch fetchBalance = balncefetch.getInstance(this, (walletAmount, earnedAmount) -> {
                                    // Update UI with fetched values
                                    depositamount.setText(walletAmount);
                                    config.setWallet(this, walletAmount);
                                    winningamount.setText(earnedAmount);
                                });
                                fetchBalance.fetchOnce();

                                Toast.makeText(this, "Transaction Successful.", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(this, "Transaction Failed.", Toast.LENGTH_SHORT).show();

                            }
                        } else {
                            Toast.makeText(this, "Transaction Cancelled or Failed.", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(this, "Transaction Cancelled or Failed.", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(this, "Transaction Cancelled or Failed.", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
// side bar_xml set_____________________________________________________________________________________________

    private void setSideBar() {

        nav = findViewById(R.id.nav_view);
        drawerLayout = findViewById(R.id.drawer_layout);

        nav.setNavigationItemSelectedListener(menuItem -> {
            int itemId = menuItem.getItemId();

            if (itemId == R.id.home) {
                spin_wheel.setVisibility(View.VISIBLE);
                item_deposite.setVisibility(View.GONE);
                item_withdraw.setVisibility(View.GONE);
            } else if (itemId == R.id.withdraw) {
                item_withdraw.setVisibility(View.VISIBLE);
                item_deposite.setVisibility(View.GONE);
                spin_wheel.setVisibility(View.GONE);
            } else if (itemId == R.id.addcoins) {
                item_deposite.setVisibility(View.VISIBLE);
                item_withdraw.setVisibility(View.GONE);
                spin_wheel.setVisibility(View.GONE);
            } else if (itemId == R.id.privacy) {
                Intent intent = new Intent(MainActivity.this, Webview.class);
                intent.putExtra("url", config.privacy);
                startActivity(intent);
            } else if (itemId == R.id.terms) {
                Intent intent = new Intent(MainActivity.this, Webview.class);
                intent.putExtra("url", config.terms);
                startActivity(intent);
            } else if (itemId == R.id.whatsapp) {
                String contactAdminUrl = "https://wa.me/" + config.contactadmin;

                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage("Are you sure you want to proceed to WhatsApp?")
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                Intent intent = new Intent(MainActivity.this, Webview.class);
                                intent.putExtra("url", contactAdminUrl);
                                startActivity(intent);
                            }
                        })

                        .setNegativeButton("Cancel", (dialog, id) -> {
                            // Do nothing
                        });

                AlertDialog dialog = builder.create();
                dialog.show();

            } else if (itemId == R.id.refer) {
                String textToShare = "Refer and earn up to \u20b9500 per day! Start now at \n https://rewardwheel.example/";
                shareText(textToShare, this);

            } else if (itemId == R.id.exit) {

                final AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage("Are you sure you want to exit this app?")
                        .setCancelable(false)
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                finishAffinity();
                            }
                        })
                        .setNegativeButton("Cancel", (dialog, id) -> dialog.cancel());
                AlertDialog alert = builder.create();
                alert.show();

            } else {
                return false;
            }

            drawerLayout.closeDrawer(nav);
            return true;
        });

        ImageView openNav = findViewById(R.id.openNav);
        openNav.setOnClickListener(v -> {
            if (drawerLayout != null) {
                if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
                    drawerLayout.closeDrawer(GravityCompat.START);
                } else {
                    drawerLayout.openDrawer(GravityCompat.START);
                }
            }
        });

    }

    @Override
    public void onBackPressed() {
        if (item_deposite.getVisibility() == View.VISIBLE) {
            item_deposite.setVisibility(View.GONE);
            spin_wheel.setVisibility(View.VISIBLE);
        } else if (item_withdraw.getVisibility() == View.VISIBLE) {
            item_withdraw.setVisibility(View.GONE);
            spin_wheel.setVisibility(View.VISIBLE);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The ticker that onPause stops starts again
        startUpdatingTask();
        balncefetch fetchBalance = balncefetch.getInstance(this, (walletAmount, earnedAmount) -> {
            // Log fetched values
            Log.d("Wallet_Amount", walletAmount);
            Log.d("Earn_Amount", earnedAmount);
        });
        fetchBalance.fetchOnce();
        if (config.isLoginCheck(this)) {
            DataFetcher.fetchWalletAndEarnAmount(this, config.getUserId(this), new DataFetcher.FetchDataListener() {
                @Override
                public void onFetchSuccessful() {

                }

                @Override
                public void onFetchSuccessful(String walletAmount, String earnedAmount) {
                    // Update UI based on fetched data
                    depositamount.setText(walletAmount);
                    winningamount.setText(earnedAmount);
                }

                @Override
                public void onFetchFailed() {
                    Toast.makeText(MainActivity.this, "Data fetch failed", Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            Toast.makeText(this, "Not Login Success", Toast.LENGTH_SHORT).show();
            openLoginActivity();
        }
    }

    private void openLoginActivity() {
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
        finish();
    }


    @Override
    protected void onPause() {
        super.onPause();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }

        customTabHelper.unbindCustomTabsService(this);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(urlChangeReceiver);

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        balncefetch fetchBalance = balncefetch.getInstance(this, (walletAmount, earnedAmount) -> {
            // Update UI with fetched values
            depositamount.setText(walletAmount);
            config.setWallet(this, walletAmount);
            winningamount.setText(earnedAmount);
        });
        fetchBalance.fetchOnce();
    }


    private boolean isInternetAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
            return activeNetwork != null && activeNetwork.isConnected();
        }
        return false;
    }

    // URL of the payment success page
    public static final String TARGET_URL = "https://rewardwheel.example/paymentsuccess.php";

    // CustomTabs helper for Chrome Custom Tabs
    private CustomTabHelper customTabHelper;

    private void openCustomTab(String userId, String phone, String amount, String userName) {
        // Construct the payment URL with query parameters
        String paymentUrl = config.pay_url + "/users/walletpayment.php?userid=" + Uri.encode(userId) + "&phone=" + Uri.encode(phone) + "&by_amount=" + Uri.encode(amount) + "&name=" + Uri.encode(userName);

        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();

        // Customise the Custom Tab appearance
        builder.setToolbarColor(ContextCompat.getColor(this, R.color.blue));
        builder.addDefaultShareMenuItem(); // Add default share option

        CustomTabsIntent customTabsIntent = builder.build();

        // Launch the Custom Tab with the constructed URL
        customTabsIntent.launchUrl(this, Uri.parse(paymentUrl));
    }


    // Define a custom action to close the tab
    static final String CLOSE_TAB_ACTION = "com.realpanda.io.CLOSE_TAB_ACTION";
    private BroadcastReceiver urlChangeReceiver;

    private void setupUrlChangeReceiver() {
        urlChangeReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (CLOSE_TAB_ACTION.equals(intent.getAction())) {
                    String url = intent.getStringExtra("url");
                    if (url != null && url.contains("firebase")) {
                        // Show toast and redirect to home activity after a delay
                        Toast.makeText(context, "Firebase detected, redirecting...", Toast.LENGTH_SHORT).show();
                        new Handler().postDelayed(() -> {
                            Intent homeIntent = new Intent(MainActivity.this, MainActivity.class);
                            homeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            startActivity(homeIntent);
                            finish(); // Finish current activity
                        }, 3000); // Delay of 3 seconds
                    }
                }
            }
        };
        LocalBroadcastManager.getInstance(this).registerReceiver(urlChangeReceiver, new IntentFilter(CLOSE_TAB_ACTION));
    }

    public static void shareText(String textShare, Context context) {
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(Intent.EXTRA_TEXT, textShare);
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name));
        context.startActivity(Intent.createChooser(sharingIntent, "Share using"));
    }

    private static final int UPI_PAYMENT = 0;
    private static final String ONESIGNAL_APP_ID = "YOUR_ONESIGNAL_APP_ID";

    private void fetchPaymentOptions(String name, String upiid, String note, String amount, String upicode, String pn, String cu, String userId, String phone, String userName) {
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, config.getpaymentoption, null,
                response -> {
                    try {
                        JSONArray options = response.getJSONArray("options");
                        boolean isUPIEnabled = false;
                        boolean isPhonePeEnabled = false;
                        String upiLabel = "";
                        String phonePeLabel = "";
                        int upiOrder = -1;
                        int phonePeOrder = -1;
                        String fetchedUPI = "";
                        String fetchedName = "";
                        String fetchedCode = "";

                        // Log the entire response for debugging
                        Log.d("PaymentOptions", "Response: " + response.toString());

                        // Loop through options and apply conditions
                        for (int i = 0; i < options.length(); i++) {
                            JSONObject option = options.getJSONObject(i);
                            String id = option.getString("id");
                            boolean enabled = option.getBoolean("enabled");
                            int order = option.getInt("order");
                            String label = option.getString("label");

                            // Log each payment option details for debugging
                            Log.d("PaymentOptions", "Option ID: " + id + ", Enabled: " + enabled + ", Order: " + order + ", Label: " + label);

                            if (id.equals("UPI")) {
                                isUPIEnabled = enabled;
                                upiOrder = order;
                                upiLabel = label;
                                if (enabled) {
                                    JSONObject upis = option.optJSONObject("upis");
                                    if (upis != null) {
                                        fetchedUPI = upis.optString("upi", "");
                                        fetchedName = upis.optString("name", "");
                                        fetchedCode = upis.optString("code", "");
                                    }
                                }
                            } else if (id.equals("PhonePe")) {
                                isPhonePeEnabled = enabled;
                                phonePeOrder = order;
                                phonePeLabel = label;
                            }
                        }

                        // Log fetched details for UPI and PhonePe
                        Log.d("PaymentOptions", "UPI Enabled: " + isUPIEnabled + ", PhonePe Enabled: " + isPhonePeEnabled);
                        Log.d("PaymentOptions", "Fetched UPI: " + fetchedUPI + ", Fetched Name: " + fetchedName + ", Fetched Code: " + fetchedCode);

                        // Show dialog only if both UPI and PhonePe are enabled
                        if (isUPIEnabled && isPhonePeEnabled) {
                            showPaymentOptionsDialog(fetchedName, fetchedUPI, note, amount, fetchedCode, pn, cu, userId, phone, userName, upiLabel, phonePeLabel, upiOrder, phonePeOrder);
                        } else if (isUPIEnabled) {
                            // If only UPI is enabled, start UPI payment directly
                            startUPIPayment(fetchedName, fetchedUPI, note, amount, fetchedCode, pn, cu);
                        } else if (isPhonePeEnabled) {
                            // If only PhonePe is enabled, open Custom Tab for PhonePe
                            openCustomTab(userId, phone, amount, userName);
                        } else {
                            Toast.makeText(getApplicationContext(), "No payment methods available", Toast.LENGTH_SHORT).show();
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(getApplicationContext(), "Error fetching payment options", Toast.LENGTH_SHORT).show();
                    }
                },
                error -> {
                    error.printStackTrace();
                    Toast.makeText(getApplicationContext(), "Error fetching payment options", Toast.LENGTH_SHORT).show();
                });

        config.getRequestQueue(this).add(jsonObjectRequest);
    }


    private void showPaymentOptionsDialog(String name, String upiid, String note, String amount, String upicode, String pn, String cu, String userId, String phone, String userName, String upiLabel, String phonePeLabel, int upiOrder, int phonePeOrder) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.dialog_payment_options, null);

        RadioGroup radioGroup = dialogView.findViewById(R.id.radioGroupPayment);
        radioGroup.removeAllViews(); // Clear any existing views

        // Create RadioButton for UPI
        RadioButton radioUPI = new RadioButton(this);
        radioUPI.setId(View.generateViewId());
        radioUPI.setText(upiLabel);

        // Create RadioButton for PhonePe
        RadioButton radioPhonePe = new RadioButton(this);
        radioPhonePe.setId(View.generateViewId());
        radioPhonePe.setText(phonePeLabel);

        // Add RadioButtons based on their order in the response
        if (upiOrder < phonePeOrder) {
            radioGroup.addView(radioUPI);
            radioGroup.addView(radioPhonePe);
        } else {
            radioGroup.addView(radioPhonePe);
            radioGroup.addView(radioUPI);
        }

        builder.setView(dialogView)
                .setTitle("Choose Payment Method")
                .setPositiveButton("OK", (di, i) -> {
                    int selectedId = radioGroup.getCheckedRadioButtonId();
                    if (selectedId == radioPhonePe.getId()) {
                        openCustomTab(userId, phone, amount, userName); // Open Custom Tab for PhonePe
                    } else if (selectedId == radioUPI.getId()) {
                        startUPIPayment(name, upiid, note, amount, upicode, pn, cu); // Start UPI payment
                        Toast.makeText(getApplicationContext(), "UPI Direct selected", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getApplicationContext(), "Please select a payment method", Toast.LENGTH_SHORT).show();
                    }
                })
                .setNegativeButton("Cancel", (dialog, which) -> dialog.dismiss());

        builder.create().show();
    }

    private void updateTextView(TextView textView, int baseValue) {
        int randomValue = random.nextInt(6) + baseValue;
        String text = String.valueOf(randomValue);
        textView.setText(text);
        tv_deposite.setText(text); // Update EditText with the same value
        textView.invalidate();
        textView.requestLayout();
        tv_deposite.invalidate();
        tv_deposite.requestLayout();
    }

}
