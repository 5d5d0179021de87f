// Stand-in for the app's REST server, which can't be had here: a small HTTP server on 127.0.0.1 that serves
// every path the app's Restapi classes post to. It reads the JSON in the form field "data", answers
// {status, message, record}, and keeps in memory the users, coins, gift requests and invite codes that the app
// sends. A data file given at start holds the OAuth consumer key and secret, the config, the seeded accounts and
// each user's earnings (offer networks credit those; the app never posts them). A request whose Authorization
// header carries no OAuth 1.0 HMAC-SHA1 signature that verifies with the consumer key and secret is refused.
package restserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * The constructor parses the data file into Data with Gson and binds one handler for every path.
 * Because handle is synchronized, requests touch the shared lists one at a time. Each request is
 * checked by verified first, and a failure answers 401 without reading the body. Otherwise the
 * last "data=" pair of the form body is URL-decoded and parsed as JSON, and route switches on the
 * path; a null from route means an unknown path and gives 404. Rows are string maps found by a
 * linear scan in find, and answer wraps every reply as status, message and record.
 */
public class RestServer {

    /** The data file: every row is a map of strings, as the app reads them. */
    static class Data {
        String consumer_key;
        String consumer_secret;
        Map<String, String> config = new LinkedHashMap<>();
        List<Map<String, String>> users = new ArrayList<>();
        List<Map<String, String>> earnings = new ArrayList<>();
        List<Map<String, String>> requests = new ArrayList<>();
    }

    private static final Pattern OAUTH_PARAM = Pattern.compile("(\\w+)=\"([^\"]*)\"");

    private final Gson gson = new Gson();
    private final Data data;
    private final HttpServer http;

    public RestServer(int port, File dataFile) throws IOException {
        data = gson.fromJson(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8), Data.class);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws IOException {
        RestServer server = new RestServer(Integer.parseInt(args[0]), new File(args[1]));
        System.out.println("REST server stand-in on http://127.0.0.1:" + server.getPort());
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, Object> answer;
        int code = 200;
        if (!verified(exchange, path)) {
            code = 401;
            answer = answer("0", "Invalid signature", null);
        } else {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            JsonObject request = new JsonObject();
            for (String pair : body.split("&")) {
                if (pair.startsWith("data=")) {
                    request = JsonParser.parseString(URLDecoder.decode(pair.substring(5), "UTF-8")).getAsJsonObject();
                }
            }
            answer = route(path, request);
            if (answer == null) {
                code = 404;
                answer = answer("0", "Not found", null);
            }
        }
        byte[] out = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private Map<String, Object> route(String path, JsonObject request) {
        Map<String, String> user = find(data.users, "user_id", field(request, "user_id"));
        switch (path) {
            case "/config":
                return answer("1", "", data.config);
            case "/register":
                if (find(data.users, "email", field(request, "email")) != null) {
                    return answer("0", "This email is already registered", null);
                }
                Map<String, String> created = new LinkedHashMap<>();
                created.put("user_id", String.valueOf(data.users.size() + 1));
                created.put("email", field(request, "email"));
                created.put("password", field(request, "password"));
                created.put("status", field(request, "status"));
                created.put("coins", "0");
                created.put("unique_code", field(request, "unique_code"));
                created.put("invite_code", "0");
                data.users.add(created);
                return answer("1", "Registered", account(created));
            case "/login":
                Map<String, String> known = find(data.users, "email", field(request, "username"));
                if (known == null || !known.get("password").equals(field(request, "password"))) {
                    return answer("0", "Wrong email or password", null);
                }
                return answer("1", "Logged in", account(known));
            case "/getconversation":
                return answer("1", "", newestFirst(data.earnings, user));
            case "/gethistory":
                return answer("1", "", newestFirst(data.requests, user));
            case "/updatepoint_home":
                user.put("coins", field(request, "coins"));
                Map<String, String> giftRequest = new LinkedHashMap<>();
                giftRequest.put("user_id", user.get("user_id"));
                giftRequest.put("gift", field(request, "gift"));
                giftRequest.put("time", field(request, "date_request"));
                giftRequest.put("coins", field(request, "coins_request"));
                giftRequest.put("status", "Pending");
                data.requests.add(giftRequest);
                return answer("1", "Request saved", null);
            case "/checkinvitecode_home":
                return answer("1", "", Collections.singletonMap("invite_code", user.get("invite_code")));
            case "/updateinvitecode_home":
                String inviteCode = field(request, "invite_code");
                Map<String, String> inviter = find(data.users, "unique_code", inviteCode);
                if (!"0".equals(user.get("invite_code"))) {
                    return answer("0", "You have entered an invite code already", null);
                } else if (inviter == null || inviter == user) {
                    return answer("0", "This invite code does not exist", null);
                }
                user.put("invite_code", inviteCode);
                int coins = Integer.parseInt(user.get("coins")) + Integer.parseInt(field(request, "coins"));
                user.put("coins", String.valueOf(coins));
                return answer("1", "You got " + field(request, "coins") + " coins", null);
            default:
                return null;
        }
    }

    private static Map<String, Object> answer(String status, String message, Object record) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("status", status);
        answer.put("message", message);
        answer.put("record", record);
        return answer;
    }

    private static Map<String, String> account(Map<String, String> user) {
        Map<String, String> record = new LinkedHashMap<>();
        for (String key : new String[]{"user_id", "status", "coins", "unique_code"}) {
            record.put(key, user.get(key));
        }
        return record;
    }

    private static List<Map<String, String>> newestFirst(List<Map<String, String>> rows, Map<String, String> user) {
        List<Map<String, String>> mine = new ArrayList<>();
        for (Map<String, String> row : rows) {
            if (row.get("user_id").equals(user.get("user_id"))) {
                mine.add(0, row);
            }
        }
        return mine;
    }

    private static Map<String, String> find(List<Map<String, String>> rows, String key, String value) {
        for (Map<String, String> row : rows) {
            if (value != null && value.equals(row.get(key))) {
                return row;
            }
        }
        return null;
    }

    private static String field(JsonObject request, String name) {
        JsonElement value = request.get(name);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    /** Recomputes the OAuth 1.0 HMAC-SHA1 signature over the method, the URL and the oauth parameters. */
    private boolean verified(HttpExchange exchange, String path) {
        String header = exchange.getRequestHeaders().getFirst("Authorization");
        if (header == null || !header.startsWith("OAuth ")) {
            return false;
        }
        Map<String, String> params = new TreeMap<>();
        Matcher matcher = OAUTH_PARAM.matcher(header);
        while (matcher.find()) {
            params.put(decode(matcher.group(1)), decode(matcher.group(2)));
        }
        String signature = params.remove("oauth_signature");
        if (signature == null || !data.consumer_key.equals(params.get("oauth_consumer_key"))
                || !"HMAC-SHA1".equals(params.get("oauth_signature_method"))) {
            return false;
        }
        StringBuilder normalized = new StringBuilder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            normalized.append(normalized.length() == 0 ? "" : "&")
                    .append(encode(param.getKey())).append('=').append(encode(param.getValue()));
        }
        String url = "http://" + exchange.getRequestHeaders().getFirst("Host") + path;
        String baseString = exchange.getRequestMethod() + "&" + encode(url) + "&" + encode(normalized.toString());
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec((encode(data.consumer_secret) + "&").getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            byte[] expected = mac.doFinal(baseString.getBytes(StandardCharsets.UTF_8));
            return MessageDigest.isEqual(expected, Base64.getDecoder().decode(signature));
        } catch (Exception e) {
            return false;
        }
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8").replace("+", "%20").replace("*", "%2A").replace("%7E", "~");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String decode(String value) {
        try {
            return URLDecoder.decode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
