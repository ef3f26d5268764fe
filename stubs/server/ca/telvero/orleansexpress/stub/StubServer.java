/*
 * Stand-in for the three servers the app talks to and that can't be had here: its ticketing and
 * account API (KAPI, under /kapi/), its push-notification service (Carma, under /carma/) and its
 * website (GET /wv/<route>, /fr/<path>, /en/<path>, the PDF of GET /wv/getOrderInvoice?orderId=,
 * the signed-in client's GET /wv/purchase-history and /wv/account, known by the "@c@<clientId>@"
 * of the Authorization header; POST /wv/search-itinerary,
 * /wv/change-reservation, /wv/refund-reservation). One JDK HttpServer on 127.0.0.1, Gson for the
 * JSON, state in memory, seeded from seed.json beside this class, where dates are relative to the
 * server's start. What it "e-mails" (order PINs, temporary passwords) goes to an outbox that
 * GET /outbox returns; GET /carma/tokens returns the registered push tokens; GET
 * /carma/track/obs/<id> shows a notification as a page.
 * A refund takes the posted passengers off the leg; a change marks their ticket no longer editable.
 * Run alone: java -cp <test class path> ca.telvero.orleansexpress.stub.StubServer [port]
 */
package ca.telvero.orleansexpress.stub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StubServer {
    private static final Map<Integer, StubServer> RUNNING = new HashMap<>();
    private static final Pattern RELATIVE_DATE = Pattern.compile("@([dm])([+-]?\\d+)(?: (\\d\\d):(\\d\\d))?");
    /** The signed-in client's part of an Authorization header, once decoded. */
    private static final Pattern CLIENT_ID = Pattern.compile("@c@(\\d+)@");
    private static final String SEED = "seed.json";

    private final HttpServer server;
    private final int port;
    private final String base;
    private final Date start = new Date();
    private static final String STOP_KEY = "stub.server.stop.";
    private final JsonObject seed;
    private final JsonArray outbox = new JsonArray();
    private final Map<String, TreeSet<String>> tokens = new TreeMap<>();
    private final SecureRandom random = new SecureRandom();

    private record Reply(int status, String type, String body) { }

    private StubServer(int port) throws IOException {
        this.port = port;
        this.base = "http://127.0.0.1:" + port;
        this.seed = (JsonObject) resolveDates(JsonParser.parseReader(openSeed()));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /**
     * Starts the server on the port, or returns the one this class already runs there. Robolectric
     * loads this class once per sandbox; a copy from another sandbox that holds the port is
     * stopped first (its stop is kept in the system properties, which all sandboxes share).
     */
    public static synchronized StubServer start(int port) {
        return RUNNING.computeIfAbsent(port, p -> {
            Object other = System.getProperties().get(STOP_KEY + p);
            if (other instanceof Runnable) {
                ((Runnable) other).run();
            }
            try {
                StubServer server = new StubServer(p);
                System.getProperties().put(STOP_KEY + p, (Runnable) server::stop);
                return server;
            } catch (IOException e) {
                throw new IllegalStateException("stand-in server can't start on port " + p, e);
            }
        });
    }

    public void stop() {
        synchronized (StubServer.class) {
            RUNNING.remove(port);
            System.getProperties().remove(STOP_KEY + port);
        }
        server.stop(0);
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("stub.port", 18080);
        StubServer server = start(port);
        System.out.println("Stand-in server on " + server.base + " (/kapi/, /carma/, /wv/, GET /outbox); Ctrl-C stops it");
    }

    private static Reader openSeed() throws IOException {
        InputStream in = StubServer.class.getResourceAsStream(SEED);
        if (in == null) {
            in = Files.newInputStream(Path.of("stubs/server/ca/telvero/orleansexpress/stub", SEED));
        }
        return new InputStreamReader(in, StandardCharsets.UTF_8);
    }

    // ----- dates -----

    private String dateTime(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(date);
    }

    /** Replaces every "@d+N HH:mm", "@m+N" and "@d+N" string of the seed by a date. */
    private JsonElement resolveDates(JsonElement element) {
        if (element.isJsonObject()) {
            for (Map.Entry<String, JsonElement> e : element.getAsJsonObject().entrySet()) {
                e.setValue(resolveDates(e.getValue()));
            }
        } else if (element.isJsonArray()) {
            JsonArray array = element.getAsJsonArray();
            for (int i = 0; i < array.size(); i++) {
                array.set(i, resolveDates(array.get(i)));
            }
        } else if (element.isJsonPrimitive() && element.getAsJsonPrimitive().isString()) {
            Matcher m = RELATIVE_DATE.matcher(element.getAsString());
            if (m.matches()) {
                Calendar c = Calendar.getInstance();
                c.setTime(start);
                c.set(Calendar.SECOND, 0);
                int n = Integer.parseInt(m.group(2).replace("+", ""));
                if (m.group(1).equals("m")) {
                    c.add(Calendar.MINUTE, n);
                    return new JsonPrimitive(dateTime(c.getTime()));
                }
                c.add(Calendar.DATE, n);
                if (m.group(3) == null) {
                    return new JsonPrimitive(new SimpleDateFormat("yyyy-MM-dd").format(c.getTime()));
                }
                c.set(Calendar.HOUR_OF_DAY, Integer.parseInt(m.group(3)));
                c.set(Calendar.MINUTE, Integer.parseInt(m.group(4)));
                return new JsonPrimitive(dateTime(c.getTime()));
            }
        }
        return element;
    }

    // ----- HTTP -----

    private void handle(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            synchronized (this) {
                reply = route(exchange.getRequestMethod(), exchange.getRequestURI().getPath(),
                        form(exchange.getRequestURI().getRawQuery()), body, exchange.getRequestHeaders().getFirst("Authorization"));
            }
        } catch (RuntimeException e) {
            reply = error(400, 1000, "Requête invalide", "Bad request: " + e.getMessage());
        }
        byte[] bytes = reply.body().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", reply.type() + "; charset=utf-8");
        exchange.sendResponseHeaders(reply.status(), bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private Reply route(String method, String path, Map<String, List<String>> query, String body, String authorization) {
        String[] parts = path.replaceAll("^/+|/+$", "").split("/");
        String rest = String.join("/", java.util.Arrays.copyOfRange(parts, 1, parts.length));
        switch (parts[0]) {
            case "kapi":
                return kapi(method + " " + rest.replaceAll("\\d+", "{id}"), parts, query, body);
            case "carma":
                return carma(method + " " + rest.replaceAll("\\d+", "{id}"), parts, query, body);
            case "outbox":
                return json(200, outbox);
            case "wv":
            case "fr":
            case "en":
                return web(method, parts[0], rest, query, form(body), authorization);
            default:
                return error(404, 1404, "Introuvable", "Not found: " + path);
        }
    }

    private static Map<String, List<String>> form(String raw) {
        Map<String, List<String>> map = new LinkedHashMap<>();
        if (raw != null && !raw.isEmpty()) {
            for (String pair : raw.split("&")) {
                String[] kv = pair.split("=", 2);
                String key = URLDecoder.decode(kv[0], StandardCharsets.UTF_8).replace("[]", "");
                String value = kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "";
                map.computeIfAbsent(key, k -> new ArrayList<>()).add(value);
            }
        }
        return map;
    }

    private static String first(Map<String, List<String>> form, String key) {
        List<String> values = form.get(key);
        return values == null ? "" : values.get(0);
    }

    private static Reply json(int status, JsonElement body) {
        return new Reply(status, "application/json", body.toString());
    }

    /** A KAPIError body. */
    private static Reply error(int status, int id, String fr, String en) {
        JsonObject error = new JsonObject();
        error.addProperty("Id", id);
        error.addProperty("MessageFr", fr);
        error.addProperty("MessageEn", en);
        return json(status, error);
    }

    /** An array of one KAPISimpleResponse. */
    private static Reply simple(String fr, String en) {
        JsonObject response = new JsonObject();
        response.addProperty("id", 1);
        response.addProperty("messageFr", fr);
        response.addProperty("messageEn", en);
        JsonArray array = new JsonArray();
        array.add(response);
        return json(200, array);
    }

    private void mail(String to, String subject, String body) {
        JsonObject mail = new JsonObject();
        mail.addProperty("to", to);
        mail.addProperty("subject", subject);
        mail.addProperty("body", body);
        outbox.add(mail);
    }

    private static JsonObject object(String body) {
        return body.isEmpty() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
    }

    private static String text(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    // ----- KAPI -----

    private Reply kapi(String route, String[] parts, Map<String, List<String>> query, String body) {
        int id = parts.length > 2 && parts[2].matches("\\d+") ? Integer.parseInt(parts[2]) : -1;
        switch (route) {
            case "POST clients/signin":
                return signIn(object(body));
            case "POST clients":
                return signUp(object(body));
            case "GET clients/{id}": {
                JsonObject account = accountById(id);
                return account == null ? error(404, 1001, "Client introuvable", "Client not found")
                        : json(200, account.get("client"));
            }
            case "GET clients/{id}/orders": {
                JsonArray orders = clientOrders(id);
                return orders.isEmpty() ? error(404, 1010, "Aucune commande", "No orders") : json(200, orders);
            }
            case "GET orders/{id}": {
                JsonObject order = order(id);
                if (order == null || !text(order, "pin").equals(first(query, "pin"))) {
                    return error(404, 1011, "Commande ou NIP invalide", "Unknown order or wrong PIN");
                }
                return json(200, renderOrder(order));
            }
            case "GET orders/{id}/pin":
                return sendPin(order(id), first(query, "email"), first(query, "lang"));
            case "POST clients/password/forgot":
                return forgotPassword(first(query, "email"), first(query, "lang"));
            case "PUT clients/{id}/password":
                return changePassword(accountById(id), object(body));
            case "GET countries":
                return json(200, seed.get("countries"));
            case "GET stops":
                return json(200, seed.get("stops"));
            case "GET messages":
                return json(200, seed.get("messages"));
            default:
                return error(404, 1404, "Introuvable", "Not found: " + route);
        }
    }

    private JsonObject account(String username) {
        for (JsonElement account : seed.getAsJsonArray("accounts")) {
            JsonObject auth = account.getAsJsonObject().getAsJsonObject("client").getAsJsonObject("authenticationData");
            if (text(auth, "username").equalsIgnoreCase(username.trim())) {
                return account.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject accountById(int id) {
        for (JsonElement account : seed.getAsJsonArray("accounts")) {
            if (account.getAsJsonObject().getAsJsonObject("client").get("clientId").getAsInt() == id) {
                return account.getAsJsonObject();
            }
        }
        return null;
    }

    /** The client's orders as the app gets them. */
    private JsonArray clientOrders(int id) {
        JsonArray orders = new JsonArray();
        for (JsonElement order : seed.getAsJsonArray("orders")) {
            JsonElement owner = order.getAsJsonObject().get("clientId");
            if (owner != null && owner.getAsInt() == id) {
                orders.add(renderOrder(order.getAsJsonObject()));
            }
        }
        return orders;
    }

    private static void setPassword(JsonObject account, String password, boolean temporary) {
        account.addProperty("password", password);
        account.getAsJsonObject("client").getAsJsonObject("authenticationData").addProperty("isTempPassword", temporary);
    }

    private Reply signIn(JsonObject body) {
        JsonObject account = account(text(body, "username"));
        if (account == null) {
            return error(404, 1001, "Aucun compte pour ce courriel", "No account for this e-mail");
        }
        if (!text(account, "password").equals(text(body, "password"))) {
            return error(401, 1002, "Mot de passe invalide", "Wrong password");
        }
        return json(200, account.get("client"));
    }

    private Reply signUp(JsonObject body) {
        String username = text(body, "username").trim();
        if (username.isEmpty() || text(body, "password").isEmpty()) {
            return error(400, 1003, "Courriel et mot de passe requis", "E-mail and password are required");
        }
        if (account(username) != null) {
            return error(409, 1004, "Ce courriel a déjà un compte", "This e-mail already has an account");
        }
        int id = 0;
        for (JsonElement account : seed.getAsJsonArray("accounts")) {
            id = Math.max(id, account.getAsJsonObject().getAsJsonObject("client").get("clientId").getAsInt());
        }
        JsonObject auth = new JsonObject();
        auth.addProperty("createDate", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
        auth.addProperty("username", username);
        auth.addProperty("isTempPassword", false);
        JsonObject client = new JsonObject();
        client.addProperty("clientId", id + 1);
        client.addProperty("firstName", text(body, "firstName"));
        client.addProperty("lastName", text(body, "lastName"));
        client.add("authenticationData", auth);
        client.add("address", body.get("address"));
        client.add("contactInformation", body.get("contactInformation"));
        client.add("expressMeters", new JsonArray());
        client.addProperty("totalClientCredit", 0);
        client.addProperty("totalCredit", 0);
        client.addProperty("IsActive", true);
        client.addProperty("clientType", text(body, "clientType"));
        client.addProperty("PreferedWayContact", text(body, "preferedWayContact"));
        client.addProperty("createDate", dateTime(new Date()));
        JsonObject account = new JsonObject();
        account.addProperty("password", text(body, "password"));
        account.add("client", client);
        seed.getAsJsonArray("accounts").add(account);
        return json(200, client);
    }

    private Reply forgotPassword(String email, String lang) {
        JsonObject account = account(email);
        if (account == null) {
            return error(404, 1001, "Aucun compte pour ce courriel", "No account for this e-mail");
        }
        String password = Long.toString(78364164096L + random.nextLong(2742745743360L), 36);
        setPassword(account, password, true);
        boolean fr = "fr".equals(lang);
        mail(email, fr ? "Mot de passe temporaire" : "Temporary password",
                (fr ? "Votre mot de passe temporaire : " : "Your temporary password: ") + password);
        return simple("Un mot de passe temporaire a été envoyé à " + email, "A temporary password was sent to " + email);
    }

    private Reply changePassword(JsonObject account, JsonObject body) {
        if (account == null) {
            return error(404, 1001, "Client introuvable", "Client not found");
        }
        if (!text(account, "password").equals(text(body, "OldPassword"))) {
            return error(401, 1002, "Ancien mot de passe invalide", "Wrong old password");
        }
        if (text(body, "Password").isEmpty()) {
            return error(400, 1003, "Nouveau mot de passe requis", "A new password is required");
        }
        setPassword(account, text(body, "Password"), false);
        return simple("Mot de passe changé", "Password changed");
    }

    private JsonObject order(int id) {
        for (JsonElement order : seed.getAsJsonArray("orders")) {
            if (order.getAsJsonObject().get("orderId").getAsInt() == id) {
                return order.getAsJsonObject();
            }
        }
        return null;
    }

    private Reply sendPin(JsonObject order, String email, String lang) {
        if (order == null || !text(order, "email").equalsIgnoreCase(email.trim())) {
            return error(404, 1012, "Commande introuvable pour ce courriel", "No such order for this e-mail");
        }
        boolean fr = "fr".equals(lang);
        String number = order.get("orderId").getAsString();
        mail(email, (fr ? "NIP de la commande " : "PIN of order ") + number,
                (fr ? "Votre NIP : " : "Your PIN: ") + text(order, "pin"));
        return json(200, new JsonObject());
    }

    private JsonObject stop(int id) {
        for (JsonElement stop : seed.getAsJsonObject("stops").getAsJsonArray("allStops")) {
            if (stop.getAsJsonObject().get("stopId").getAsInt() == id) {
                return stop.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject stopByCode(String code) {
        for (JsonElement stop : seed.getAsJsonObject("stops").getAsJsonArray("allStops")) {
            if (text(stop.getAsJsonObject(), "code").equals(code)) {
                return stop.getAsJsonObject();
            }
        }
        return null;
    }

    /** A KapiOrder: legs with their passengers (refunded ones left out) and boarding passes. */
    private JsonObject renderOrder(JsonObject order) {
        JsonArray legs = new JsonArray();
        boolean underCondition = false;
        String firstCode = null;
        int number = 0;
        for (JsonElement element : order.getAsJsonArray("legs")) {
            JsonObject leg = element.getAsJsonObject();
            number++;
            firstCode = firstCode == null ? text(leg, "scheduleCode") : firstCode;
            JsonObject origin = stop(leg.get("originStopId").getAsInt());
            JsonObject destination = stop(leg.get("destinationStopId").getAsInt());
            JsonArray passengers = new JsonArray();
            for (JsonElement p : leg.getAsJsonArray("passengers")) {
                JsonObject passenger = p.getAsJsonObject().deepCopy();
                if (passenger.has("refunded")) {
                    continue;
                }
                JsonObject pass = new JsonObject();
                pass.add("departureScheduleDateTime", leg.get("departure"));
                pass.add("arrivalScheduleDateTime", leg.get("arrival"));
                pass.add("barcode", passenger.remove("barcode"));
                pass.add("scheduleCode", leg.get("scheduleCode"));
                pass.add("isUnderCondition", leg.get("isUnderCondition"));
                pass.add("legType", leg.get("legType"));
                pass.addProperty("myNumberLeg", number);
                pass.add("originStop", origin);
                pass.add("destinationStop", destination);
                JsonArray passes = new JsonArray();
                passes.add(pass);
                passenger.addProperty("firstScheduleCode", firstCode);
                passenger.add("boardingPassResults", passes);
                passengers.add(passenger);
            }
            if (passengers.isEmpty()) {
                continue;
            }
            JsonObject out = new JsonObject();
            out.add("departureDateTime", leg.get("departure"));
            out.add("arrivalDateTime", leg.get("arrival"));
            out.add("origin", origin.get("name"));
            out.add("destination", destination.get("name"));
            out.add("legType", leg.get("legType"));
            out.add("passengers", passengers);
            legs.add(out);
            underCondition |= leg.get("isUnderCondition").getAsBoolean();
        }
        JsonObject out = new JsonObject();
        out.add("orderId", order.get("orderId"));
        out.add("tripType", order.get("tripType"));
        out.addProperty("isUnderCondition", underCondition);
        out.add("legDepartures", legs);
        return out;
    }

    // ----- Carma -----

    private Reply carma(String route, String[] parts, Map<String, List<String>> query, String body) {
        switch (route) {
            case "GET messages/history": {
                JsonElement list = seed.getAsJsonObject("notifications").get(first(query, "username"));
                if (list == null || list.getAsJsonArray().isEmpty()) {
                    return error(404, 2001, "Aucun message", "No messages");
                }
                JsonArray messages = new JsonArray();
                for (JsonElement n : list.getAsJsonArray()) {
                    messages.add(renderNotification(n.getAsJsonObject()));
                }
                return json(200, messages);
            }
            case "GET track/read/{id}":
            case "GET track/obs/{id}":
                for (JsonElement list : seed.getAsJsonObject("notifications").asMap().values()) {
                    for (JsonElement n : list.getAsJsonArray()) {
                        JsonObject message = n.getAsJsonObject();
                        if (message.get("id").getAsString().equals(parts[3])) {
                            message.addProperty("opened", true);
                            // The app opens obs in its web view for a message without a link of its own.
                            return parts[2].equals("obs") ? page(200, "fr", text(message, "alert"),
                                    "<p>" + escape(text(message, "info")) + "</p>") : json(200, new JsonObject());
                        }
                    }
                }
                return error(404, 2002, "Message introuvable", "No such message");
            case "PUT tokens": {
                JsonObject put = object(body);
                TreeSet<String> set = tokens.computeIfAbsent(text(put, "originalId"), k -> new TreeSet<>());
                for (JsonElement info : put.getAsJsonArray("deviceInfo")) {
                    String token = text(info.getAsJsonObject(), "devicetoken");
                    if (info.getAsJsonObject().has("invalidationType")) {
                        set.remove(token);
                    } else {
                        set.add(token);
                    }
                }
                return json(200, new JsonObject());
            }
            case "GET tokens":
                return json(200, new Gson().toJsonTree(tokens));
            default:
                return error(404, 2404, "Introuvable", "Not found: " + route);
        }
    }

    /** A CarmaMessage: textContent is itself a JSON string. */
    private JsonObject renderNotification(JsonObject n) {
        JsonObject content = new JsonObject();
        content.add("alert", n.get("alert"));
        content.add("info", n.get("info"));
        content.add("customData", n.get("customData"));
        JsonObject actions = new JsonObject();
        actions.addProperty("recieved", true);
        actions.add("opened", n.get("opened"));
        actions.addProperty("clicked", false);
        actions.addProperty("unsubscribed", false);
        actions.addProperty("converted", false);
        JsonObject message = new JsonObject();
        message.addProperty("textContent", content.toString().replace("{web}", base));
        message.addProperty("obsurl", base + "/carma/track/obs/" + n.get("id").getAsString());
        message.addProperty("pushreadurl", base + "/carma/track/read/" + n.get("id").getAsString());
        message.addProperty("sentTimestamp", start.getTime() - n.get("minutesAgo").getAsLong() * 60_000);
        message.add("actions", actions);
        return message;
    }

    // ----- website -----

    private Reply web(String method, String prefix, String route, Map<String, List<String>> query, Map<String, List<String>> form,
            String authorization) {
        String lang = prefix.equals("wv") ? first(query, "language") : prefix;
        lang = lang.equals("fr") ? "fr" : "en";
        if (method.equals("GET") && route.equals("getOrderInvoice")) {
            return invoice(first(query, "orderId"));
        }
        if (method.equals("GET") && (route.equals("purchase-history") || route.equals("account"))) {
            return clientPage(lang, route, authorization);
        }
        if (method.equals("GET")) {
            return page(200, lang, route, "<p>Page " + escape(route) + " (" + lang + ")</p>");
        }
        switch (route) {
            case "search-itinerary":
                return search(lang, form);
            case "change-reservation":
                return reservation(lang, form, false);
            case "refund-reservation":
                return reservation(lang, form, true);
            default:
                return page(404, lang, "Not found", "<p>No page " + escape(route) + "</p>");
        }
    }

    private static Reply page(int status, String lang, String title, String content) {
        return new Reply(status, "text/html", "<!DOCTYPE html><html lang=\"" + lang + "\"><head><meta charset=\"utf-8\"><title>"
                + escape(title) + "</title></head><body><h1>" + escape(title) + "</h1>" + content + "</body></html>");
    }

    /** The signed-in client's purchases (orders and their trips) or settings (name, e-mail, address). */
    private Reply clientPage(String lang, String route, String authorization) {
        String header = authorization == null ? "" : authorization.replaceFirst("^Basic ", "");
        Matcher m = CLIENT_ID.matcher(new String(java.util.Base64.getMimeDecoder().decode(header), StandardCharsets.UTF_8));
        if (!m.find()) {
            return page(401, lang, route, "<p>Sign in to see this page.</p>");
        }
        JsonObject account = accountById(Integer.parseInt(m.group(1)));
        if (account == null) {
            return page(404, lang, route, "<p>No such client.</p>");
        }
        JsonObject client = account.getAsJsonObject("client");
        StringBuilder html = new StringBuilder();
        if (route.equals("account")) {
            JsonObject address = client.get("address") instanceof JsonObject a ? a : new JsonObject();
            List<String> lines = new ArrayList<>();
            for (String key : new String[] {"Street", "City", "ProvinceName", "ZipCode", "CountryName"}) {
                if (!text(address, key).isEmpty()) {
                    lines.add(text(address, key));
                }
            }
            html.append("<p class=\"name\">").append(escape(text(client, "firstName") + " " + text(client, "lastName")))
                    .append("</p><p class=\"email\">").append(escape(text(client.getAsJsonObject("authenticationData"), "username")))
                    .append("</p><p class=\"address\">").append(escape(String.join(", ", lines))).append("</p>");
            return page(200, lang, route, html.toString());
        }
        for (JsonElement element : clientOrders(client.get("clientId").getAsInt())) {
            JsonObject order = element.getAsJsonObject();
            html.append("<h2>Order ").append(order.get("orderId")).append("</h2><ul>");
            for (JsonElement leg : order.getAsJsonArray("legDepartures")) {
                JsonObject trip = leg.getAsJsonObject();
                html.append("<li class=\"trip\">").append(escape(text(trip, "legType") + ": " + text(trip, "origin") + " → "
                        + text(trip, "destination") + ", " + text(trip, "departureDateTime"))).append("</li>");
            }
            html.append("</ul>");
        }
        return page(200, lang, route, html.length() == 0 ? "<p>No purchases.</p>" : html.toString());
    }

    /** The invoice of an order: a one-page PDF naming the order and its trips. */
    private Reply invoice(String orderId) {
        JsonObject order = orderId.matches("\\d+") ? order(Integer.parseInt(orderId)) : null;
        if (order == null) {
            return page(404, "en", "getOrderInvoice", "<p>No such order.</p>");
        }
        String text = "BT /F1 12 Tf 20 50 Td (Invoice of order " + orderId + ", " + order.getAsJsonArray("legs").size() + " trip(s)) Tj ET";
        return new Reply(200, "application/pdf", "%PDF-1.4\n1 0 obj<</Type/Catalog/Pages 2 0 R>>endobj\n"
                + "2 0 obj<</Type/Pages/Kids[3 0 R]/Count 1>>endobj\n3 0 obj<</Type/Page/Parent 2 0 R/MediaBox[0 0 300 100]/Contents 4 0 R"
                + "/Resources<</Font<</F1<</Type/Font/Subtype/Type1/BaseFont/Helvetica>>>>>>>>endobj\n4 0 obj<</Length " + text.length()
                + ">>stream\n" + text + "\nendstream endobj\ntrailer<</Root 1 0 R>>\n%%EOF\n");
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private Reply search(String lang, Map<String, List<String>> form) {
        JsonObject origin = stopByCode(first(form, "o"));
        JsonObject destination = stopByCode(first(form, "d"));
        List<String> passengers = form.getOrDefault("passengersDetails", List.of());
        String date = "\\d{4}/\\d\\d/\\d\\d";
        if (origin == null || destination == null || !first(form, "outboundDate").matches(date)
                || !first(form, "returnDate").matches("|" + date) || passengers.isEmpty()) {
            return page(400, lang, "search-itinerary", "<p>Origin, destination, date (yyyy/MM/dd) and passengers are required.</p>");
        }
        double rate = 0;
        for (String type : passengers) {
            rate += seed.getAsJsonObject("fareRates").get(type).getAsDouble();
        }
        String title = "Trips " + text(origin, "name") + " - " + text(destination, "name");
        StringBuilder html = new StringBuilder("<p>" + passengers.size() + " passenger(s)"
                + ("true".equals(first(form, "attendant")) ? ", with an attendant" : "") + "</p>");
        html.append(trips(origin, destination, first(form, "outboundDate"), rate));
        if (!first(form, "returnDate").isEmpty()) {
            html.append(trips(destination, origin, first(form, "returnDate"), rate));
        }
        return page(200, lang, title, html.toString());
    }

    /** The day's timetable between two stops, without the trips already gone, priced for the passengers. */
    private String trips(JsonObject from, JsonObject to, String date, double rate) {
        LocalDate day = LocalDate.parse(date, DateTimeFormatter.ofPattern("yyyy/MM/dd"));
        StringBuilder html = new StringBuilder("<h2>" + escape(text(from, "name")) + " → " + escape(text(to, "name")) + ", " + date + "</h2><ul>");
        int found = 0;
        for (JsonElement element : seed.getAsJsonArray("timetable")) {
            JsonObject trip = element.getAsJsonObject();
            if (trip.get("originStopId").equals(from.get("stopId")) && trip.get("destinationStopId").equals(to.get("stopId"))
                    && day.atTime(LocalTime.parse(text(trip, "departure"))).isAfter(java.time.LocalDateTime.now())) {
                found++;
                html.append(String.format(java.util.Locale.CANADA, "<li class=\"trip\">%s %s → %s: %.2f $</li>", text(trip, "scheduleCode"),
                        text(trip, "departure"), text(trip, "arrival"), trip.get("fare").getAsDouble() * rate));
            }
        }
        return html.append("</ul>").append(found == 0 ? "<p>No trip on that day.</p>" : "").toString();
    }

    private Reply reservation(String lang, Map<String, List<String>> form, boolean refund) {
        String what = refund ? "refund-reservation" : "change-reservation";
        JsonObject order = first(form, "orderId").matches("\\d+") ? order(Integer.parseInt(first(form, "orderId"))) : null;
        JsonObject leg = null;
        for (JsonElement element : order == null ? new JsonArray() : order.getAsJsonArray("legs")) {
            if (text(element.getAsJsonObject(), "legType").equalsIgnoreCase(first(form, "tripType"))) {
                leg = element.getAsJsonObject();
            }
        }
        if (leg == null) {
            return page(404, lang, what, "<p>No such order or trip.</p>");
        }
        List<String> ids = form.getOrDefault("passengers", List.of());
        List<String> names = new ArrayList<>();
        for (JsonElement element : leg.getAsJsonArray("passengers")) {
            JsonObject passenger = element.getAsJsonObject();
            if (ids.contains(passenger.get("passengerId").getAsString()) && !passenger.has("refunded")) {
                if (refund) {
                    passenger.addProperty("refunded", true);
                } else {
                    passenger.addProperty("isEditable", false);
                }
                names.add(text(passenger, "passengerName"));
            }
        }
        if (names.isEmpty()) {
            return page(400, lang, what, "<p>None of these passengers travels on that trip.</p>");
        }
        return page(200, lang, what, "<p>Order " + order.get("orderId") + ", " + escape(text(leg, "legType")) + " trip: "
                + (refund ? "refunded" : "changed") + " for " + escape(String.join(", ", names)) + ".</p>");
    }
}
