// Stand-in for the recharge portal, which can't be had here: a small HTTP server that keeps its
// accounts, transactions and balance moves in memory and answers the commands the app sends
// (Mob=<mobile>&message=<command>, on any path, GET or POST). Point the app at it with the JVM's
// proxy setting: -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=<port>.
// Start: java stubs/portal/RechargePortal.java 8080 9876543210:1234:500 9000000000:0000:500
package portal;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RechargePortal {

    static class Account {
        String name, pin;
        long balance;
        boolean active = true;
        final List<String> credits = new ArrayList<>(), debits = new ArrayList<>();
    }

    private static final Pattern COMPACT_RECHARGE = Pattern.compile("([RDPS])([A-Z]{2})(\\d+)A(\\d+)");
    private static final Pattern COMPACT_MOVE = Pattern.compile("([TE])(\\d+)A(\\d+)");
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private final Map<String, Account> accounts = new HashMap<>();
    private final List<String[]> transactions = new ArrayList<>();
    private final Map<Integer, String> complaints = new LinkedHashMap<>();
    private final Random random = new Random();
    private int nextId = 1001;
    private HttpServer server;
    /** Each request as "<mobile> <command>", in the order they came. */
    public final List<String> received = new ArrayList<>();

    public static void main(String[] args) throws IOException {
        RechargePortal portal = start(Integer.parseInt(args[0]), java.util.Arrays.copyOfRange(args, 1, args.length));
        System.out.println("Recharge portal on 127.0.0.1:" + portal.port());
    }

    /** Starts on 127.0.0.1:port (0 for any free port) with accounts given as mobile:pin:balance. */
    public static RechargePortal start(int port, String... accounts) throws IOException {
        RechargePortal portal = new RechargePortal();
        for (String spec : accounts) {
            String[] parts = spec.split(":");
            Account account = new Account();
            account.name = parts[0];
            account.pin = parts[1];
            account.balance = Long.parseLong(parts[2]);
            portal.accounts.put(parts[0], account);
        }
        portal.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        portal.server.createContext("/", portal::handle);
        portal.server.start();
        return portal;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        String mob = query.getOrDefault("Mob", ""), message = query.getOrDefault("message", "").trim();
        String answer;
        synchronized (this) {
            received.add(mob + " " + message);
            System.out.println(mob + " " + message.replaceAll("^Auth .*", "Auth ****"));
            answer = answer(mob, message);
        }
        byte[] body = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    String answer(String mob, String message) {
        Account me = accounts.get(mob);
        if (me == null) {
            return "Error: unknown account " + mob;
        }
        String[] w = message.split("\\s+");
        String command = w[0];
        Matcher recharge = COMPACT_RECHARGE.matcher(message), move = COMPACT_MOVE.matcher(message);
        if (recharge.matches()) {
            return recharge(me, mob, recharge.group(2), recharge.group(3), recharge.group(4));
        }
        if (move.matches()) {
            return move.group(1).equals("T") ? transfer(me, mob, move.group(2), move.group(3))
                    : revert(me, mob, move.group(2), move.group(3));
        }
        switch (command) {
            case "Auth":
                return me.active && w.length > 1 && w[1].equals(me.pin)
                        ? "Login true: welcome " + me.name : "Login refused: wrong mobile number or PIN";
            case "Rr": case "DTH": case "PP": case "STV":
                return w.length < 4 ? "Error: " + command + " needs operator, number and amount"
                        : recharge(me, mob, w[1], w[2], w[3]);
            case "Bal":
                return "Balance: " + me.balance;
            case "TxId":
                for (String[] t : transactions) {
                    if (w.length > 1 && t[1].equals(w[1]) && t[9].equals(mob)) {
                        return "Txn ID " + t[1] + ": " + t[0] + ", " + t[3] + " " + t[2] + " Rs " + t[5] + " on " + t[8];
                    }
                }
                return "Error: no transaction " + (w.length > 1 ? w[1] : "");
            case "Last5": case "Last": case "srcmob":
                List<String> rows = new ArrayList<>();
                for (int i = transactions.size() - 1; i >= 0 && rows.size() < 5; i--) {
                    String[] t = transactions.get(i);
                    if (t[9].equals(mob) && (!command.equals("srcmob") || w.length > 1 && t[2].equals(w[1]))) {
                        rows.add(String.join("*", java.util.Arrays.copyOf(t, 9)));
                    }
                }
                return list(rows, "transactions");
            case "TFR":
                return w.length < 3 ? "Error: TFR needs mobile and amount" : transfer(me, mob, w[1], w[2]);
            case "RET":
                return w.length < 3 ? "Error: RET needs mobile and amount" : revert(me, mob, w[1], w[2]);
            case "crlist":
                return list(me.credits, "credits");
            case "dblist":
                return list(me.debits, "debits");
            case "RegAc":
                if (w.length < 3 || !w[2].matches("\\d{10}")) {
                    return "Error: RegAc needs a name and a 10-digit mobile number";
                }
                if (accounts.containsKey(w[2])) {
                    return "Error: account " + w[2] + " already exists";
                }
                Account account = new Account();
                account.name = w[1];
                account.pin = String.format("%04d", random.nextInt(10000));
                accounts.put(w[2], account);
                return "User " + w[1] + " created: mobile " + w[2] + ", PIN " + account.pin;
            case "Act": case "Deact": case "Chk": case "rpin": case "dal":
                Account other = w.length > 1 ? accounts.get(w[1]) : null;
                if (other == null) {
                    return "Error: unknown account " + (w.length > 1 ? w[1] : "");
                }
                if (command.equals("Act") || command.equals("Deact")) {
                    other.active = command.equals("Act");
                    return "User " + w[1] + (other.active ? " activated" : " deactivated");
                }
                if (command.equals("rpin")) {
                    other.pin = String.format("%04d", random.nextInt(10000));
                    return "PIN of " + w[1] + " reset to " + other.pin;
                }
                return command.equals("dal") ? "Balance of " + w[1] + ": " + other.balance
                        : "User " + w[1] + ": " + other.name + ", " + (other.active ? "active" : "inactive")
                        + ", balance " + other.balance;
            case "com":
                int id = nextId++;
                complaints.put(id, message.substring(3).trim());
                return "Complaint " + id + " registered";
            case "comstatus": case "coms":
                String complaint = w.length > 1 && w[1].matches("\\d+") ? complaints.get(Integer.parseInt(w[1])) : null;
                return complaint == null ? "Error: no complaint " + (w.length > 1 ? w[1] : "")
                        : "Complaint " + w[1] + " is open: " + complaint;
            case "MM":
                if (w.length < 5 || !w[2].matches("\\d+")) {
                    return "Error: MM needs IFSC, amount, account and receiver";
                }
                long amount = Long.parseLong(w[2]);
                if (amount > me.balance) {
                    return "Money transfer refused: balance " + me.balance + " is less than " + amount;
                }
                me.balance -= amount;
                return "Money transfer " + (nextId++) + ": Rs " + amount + " to account " + w[3] + " (" + w[1]
                        + ") for " + w[4] + ", balance " + me.balance;
            default:
                return "Error: unknown command " + command;
        }
    }

    private String recharge(Account me, String mob, String operator, String number, String amountText) {
        if (!amountText.matches("\\d+")) {
            return "Error: amount " + amountText + " is not a number";
        }
        long amount = Long.parseLong(amountText);
        if (amount > me.balance) {
            return "Recharge refused: balance " + me.balance + " is less than " + amount;
        }
        long opening = me.balance;
        me.balance -= amount;
        String id = String.valueOf(nextId++);
        transactions.add(new String[] {"SUCCESS", id, number, operator, String.valueOf(opening), amountText,
                String.valueOf(me.balance), "0", LocalDateTime.now().format(TIME), mob});
        return "Recharge done: Txn ID " + id + ", " + operator + " " + number + " Rs " + amount + ", balance " + me.balance;
    }

    private String transfer(Account from, String fromMob, String toMob, String amountText) {
        return move(from, fromMob, toMob, amountText, "Transfer", "Transferred");
    }

    // Takes back from a downline account what was transferred to it
    private String revert(Account me, String mob, String fromMob, String amountText) {
        Account from = accounts.get(fromMob);
        return from == null ? "Error: unknown account " + fromMob : move(from, fromMob, mob, amountText, "Revert", "Reverted");
    }

    private String move(Account from, String fromMob, String toMob, String amountText, String type, String done) {
        Account to = accounts.get(toMob);
        if (to == null) {
            return "Error: unknown account " + toMob;
        }
        if (!amountText.matches("\\d+")) {
            return "Error: amount " + amountText + " is not a number";
        }
        long amount = Long.parseLong(amountText);
        if (amount > from.balance) {
            return type + " refused: balance of " + fromMob + " is " + from.balance;
        }
        from.balance -= amount;
        to.balance += amount;
        String time = LocalDateTime.now().format(TIME);
        from.debits.add(amount + "*" + from.balance + "*Debit*" + toMob + "*" + type + "*" + time + "*to " + toMob);
        to.credits.add(amount + "*" + to.balance + "*Credit*" + fromMob + "*" + type + "*" + time + "*from " + fromMob);
        return done + " Rs " + amount + " from " + fromMob + " to " + toMob + ", balance of " + fromMob + ": "
                + from.balance;
    }

    // Each row ends in <br>
    private static String list(List<String> rows, String what) {
        StringBuilder sb = new StringBuilder();
        for (String row : rows) {
            sb.append(row).append("<br>");
        }
        return rows.isEmpty() ? "No " + what : sb.toString();
    }
}
