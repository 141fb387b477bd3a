/*
 * Stand-in for the game's server, which can't be had here: not the real server, only enough of it for the
 * app to run. It keeps its users and their two balances in memory and answers the app's calls under
 * config.mainurl from them, on loopback. Its admin UPI details and its payment options are its own settings.
 *
 * By hand: java stubs/gameserver/GameServer.java [port]   (prints the base URL to give config.mainurl)
 */
package gameserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class GameServer {
    private static final int SPIN_COST = 10;

    // Settings
    public String adminUpi = "admin@upi";
    public String adminName = "Admin";
    public String adminCode = "0000";
    public boolean upiEnabled = true;
    public boolean phonePeEnabled = true;
    public int upiOrder = 1;
    public int phonePeOrder = 2;

    private final HttpServer server;
    private final Map<String, String> idsByNumber = new HashMap<>();
    private final Map<String, int[]> balancesById = new HashMap<>(); // {wallet, earn_wallet}

    public GameServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String url() {
        return "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    // A new number makes a user with both balances at 0; answers the user's id
    public synchronized String register(String number) {
        return idsByNumber.computeIfAbsent(number, n -> {
            String id = String.valueOf(balancesById.size() + 1);
            balancesById.put(id, new int[2]);
            return id;
        });
    }

    // Forgets every user
    public synchronized void reset() {
        idsByNumber.clear();
        balancesById.clear();
    }

    // Adds the amount (it may be negative) to "wallet" or "earn_wallet"
    public synchronized void add(String id, String type, int amount) {
        balancesById.get(id)["earn_wallet".equals(type) ? 1 : 0] += amount;
    }

    public synchronized int wallet(String id) {
        return balancesById.get(id)[0];
    }

    public synchronized int earnWallet(String id) {
        return balancesById.get(id)[1];
    }

    // Answers a page of the server, or null where it has no such page
    private synchronized String answer(String path, Map<String, String> query) {
        String page = path.substring(path.lastIndexOf('/') + 1);
        if (page.equals("register.php")) {
            boolean known = idsByNumber.containsKey(query.get("number"));
            String id = register(query.get("number"));
            return "{\"message\":\"" + (known ? "User already exists" : "New user created successfully") + "\",\"id\":\"" + id + "\"}";
        }
        if (page.equals("getpaymentoption.php")) {
            return "{\"options\":[{\"id\":\"UPI\",\"enabled\":" + upiEnabled + ",\"order\":" + upiOrder + ",\"label\":\"UPI\",\"upis\":"
                    + admin() + "},{\"id\":\"PhonePe\",\"enabled\":" + phonePeEnabled + ",\"order\":" + phonePeOrder + ",\"label\":\"PhonePe\"}]}";
        }
        if (!page.matches("balancekat.php|balanceadd.php|coins.php|splashdata.php")) {
            return null;
        }
        String id = query.containsKey("id") ? query.get("id") : query.get("userid");
        int[] balances = balancesById.get(id);
        if (balances == null) {
            return "User not found";
        }
        if (page.equals("balancekat.php")) {
            add(id, "wallet", -SPIN_COST);
        } else if (page.equals("balanceadd.php")) {
            add(id, query.get("type"), Integer.parseInt(query.get("amount")));
        } else {
            String wallet = "{\"wallet\":\"" + balances[0] + "\",\"earn_wallet\":\"" + balances[1] + "\"}";
            return page.equals("coins.php") ? wallet : "{\"user_wallet\":" + wallet + ",\"admin_data\":[" + admin() + "]}";
        }
        return "{\"message\":\"Success\"}";
    }

    private String admin() {
        return "{\"upi\":\"" + adminUpi + "\",\"name\":\"" + adminName + "\",\"code\":\"" + adminCode + "\"}";
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                String[] keyValue = pair.split("=", 2);
                query.put(URLDecoder.decode(keyValue[0], StandardCharsets.UTF_8),
                        keyValue.length > 1 ? URLDecoder.decode(keyValue[1], StandardCharsets.UTF_8) : "");
            }
        }
        String body = answer(exchange.getRequestURI().getPath(), query);
        byte[] bytes = (body == null ? "Not found" : body).getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(body == null ? 404 : 200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        GameServer server = new GameServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println(server.url());
    }
}
