/*
 * Stand-in for the app's REST API, which can't be had here: a small working server on 127.0.0.1
 * that answers the paths under AppGlobal.ApiUrl that the app calls, from state kept in memory and
 * loaded at start from stubs/seed.tsv. Uploaded photos are saved in a temporary folder and served
 * under UploadedImages/ServiceImage/. Run: java stubs/ApiServer.java [port] [seed file]
 */
package com.velvora.android.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static java.nio.charset.StandardCharsets.UTF_8;

public class ApiServer {
    /** The tables of the seed file (users, cars, bookings, services) and images, errors, request URIs. */
    public final Map<String, List<Map<String, String>>> tables = new HashMap<>();
    private final Path images = Files.createTempDirectory("velvora-images");
    private final HttpServer server;

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18181;
        new ApiServer(port, args.length > 1 ? args[1] : "stubs/seed.tsv");
        System.out.println("API stub listening on http://127.0.0.1:" + port + "/");
    }

    public ApiServer(int port, String seedFile) throws IOException {
        for (String line : Files.readAllLines(Paths.get(seedFile), UTF_8)) {
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            String[] cells = line.split("\t");
            Map<String, String> row = new LinkedHashMap<>();
            for (int i = 1; i < cells.length; i++) {
                int eq = cells[i].indexOf('=');
                row.put(cells[i].substring(0, eq), cells[i].substring(eq + 1));
            }
            table(cells[0]).add(row);
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public List<Map<String, String>> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        table("requests").add(Map.of("uri", exchange.getRequestURI().toString()));
        String type = "application/json";
        byte[] body;
        if (path.startsWith("/UploadedImages/ServiceImage/")) {
            Path file = images.resolve(Paths.get(path).getFileName().toString());
            if (!Files.isRegularFile(file)) {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
            body = Files.readAllBytes(file);
            type = "image/jpeg";
        } else {
            Map<String, String> query = form(exchange.getRequestURI().getRawQuery());
            query.putAll(form(new String(exchange.getRequestBody().readAllBytes(), UTF_8)));
            body = json(answer(path.replaceFirst("^/api/", "").toLowerCase(Locale.ROOT), query)).getBytes(UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private Map<String, Object> answer(String route, Map<String, String> query) throws IOException {
        Map<String, Object> out = status("Success");
        switch (route) {
            case "account/login": {
                Map<String, String> user = find("users", "Email", query.get("Email"));
                if (user == null || !user.get("Password").equals(query.get("Password"))) {
                    return status("Invalid Email or Password");
                }
                out.putAll(user);
                out.remove("Password");
                return out;
            }
            case "account/employee_forgotpassword":
                return status(find("users", "MobileNo", query.get("Mobile")) == null
                        ? "Mobile number not found" : "Password sent to be in your mobile number");
            case "customercar/get": {
                List<Object> cars = new ArrayList<>();
                for (Map<String, String> car : rows("cars", "CustomerID", query.get("CustomerID"))) {
                    Map<String, String> row = new LinkedHashMap<>(car);
                    row.put("BookingStatus", "0");
                    for (Map<String, String> booking : rows("bookings", "CustomerCarID", car.get("CustomerCarID"))) {
                        row.put("BookingStatus", booking.get("Status"));
                    }
                    cars.add(row);
                }
                out.put("CustomerCarList", cars);
                return out;
            }
            case "customercar/getbyid": {
                Map<String, String> car = find("cars", "CustomerCarID", query.get("CustomerCarID"));
                if (car == null) {
                    return status("Not found");
                }
                out.put("CustomerCar", car);
                return out;
            }
            case "customercar/addedit": {
                Map<String, String> car = find("cars", "CustomerCarID", query.get("CustomerCarID"));
                if (car == null) {
                    car = new LinkedHashMap<>();
                    car.put("CustomerCarID", nextId("cars", "CustomerCarID"));
                    car.put("Photo", "");
                    table("cars").add(car);
                }
                for (String key : new String[]{"CustomerID", "CarModel", "CarNumber", "Address", "PinCode"}) {
                    car.put(key, query.getOrDefault(key, ""));
                }
                out.put("CustomerCarID", car.get("CustomerCarID"));
                return out;
            }
            case "customercar/delete":
                return table("cars").remove(find("cars", "CustomerCarID", query.get("id"))) ? out : status("Not found");
            case "booking/add": {
                Map<String, String> booking = new LinkedHashMap<>();
                booking.put("BookingID", nextId("bookings", "BookingID"));
                for (String key : new String[]{"CustomerID", "CustomerCarID", "Status", "EmployeeID", "Remarks"}) {
                    booking.put(key, query.getOrDefault(key, ""));
                }
                table("bookings").add(booking);
                out.put("BookingID", booking.get("BookingID"));
                return out;
            }
            case "customercar/getbyemployee":
                out.put("CustomerCarList", services("EmployeeID", query.get("EmployeeID"), false));
                return out;
            case "customercar/getbyemployeeworkend":
                out.put("CustomerCarList", services("EmployeeID", query.get("EmployeeID"), true));
                return out;
            case "customercar/getbycustomerworkend":
                out.put("CustomerCarList", services("CustomerID", query.get("CustomerID"), true));
                return out;
            case "serviceimage/add": {
                Map<String, String> image = new LinkedHashMap<>();
                image.put("ServiceImageID", nextId("images", "ServiceImageID"));
                image.put("CarServiceID", query.getOrDefault("CarServiceID", ""));
                image.put("ImageType", query.getOrDefault("ImageType", ""));
                image.put("ImageName", image.get("ServiceImageID") + ".jpg");
                Files.write(images.resolve(image.get("ImageName")), Base64.getDecoder().decode(query.getOrDefault("Image", "")));
                table("images").add(image);
                out.put("ImageName", image.get("ImageName"));
                return out;
            }
            case "carservice/addedit": {
                Map<String, String> service = find("services", "CarServiceID", query.get("CarServiceID"));
                if (service == null) {
                    return status("Not found");
                }
                String status = query.getOrDefault("CarSarviceStatus", "");
                service.put("CarSarviceStatus", status);
                String now = new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss", Locale.ENGLISH).format(new Date());
                if (status.equals("2")) {
                    service.put("CarServiceStartDate", now);
                } else if (status.equals("3")) {
                    service.put("CarServiceStopDate", now);
                }
                return out;
            }
            case "serviceimage/getbycustomercarid": {
                List<Object> visits = new ArrayList<>();
                for (Map<String, String> service : services("CustomerCarID", query.get("CustomerCarID"), true)) {
                    Map<String, Object> visit = new LinkedHashMap<>();
                    visit.put("StartDateTime", service.get("CarServiceStartDate"));
                    visit.put("StopDatetime", service.get("CarServiceStopDate"));
                    visit.put("tblServices", rows("images", "CarServiceID", service.get("CarServiceID")));
                    visits.add(visit);
                }
                out.put("ServiceImageList", visits);
                return out;
            }
            case "errorlog/add":
                table("errors").add(query);
                return out;
            default:
                return status("Not found");
        }
    }

    /** Each car service with its car's fields, where key has value; cleaned (status 3) ones only if asked. */
    private List<Map<String, String>> services(String key, String value, boolean cleaned) {
        List<Map<String, String>> list = new ArrayList<>();
        for (Map<String, String> service : table("services")) {
            Map<String, String> booking = find("bookings", "BookingID", service.get("BookingID"));
            Map<String, String> car = booking == null ? null : find("cars", "CustomerCarID", booking.get("CustomerCarID"));
            if (car == null) {
                continue;
            }
            Map<String, String> row = new LinkedHashMap<>(car);
            row.putAll(service);
            if (row.get(key).equals(value) && (!cleaned || row.get("CarSarviceStatus").equals("3"))) {
                list.add(row);
            }
        }
        return list;
    }

    private List<Map<String, String>> rows(String table, String key, String value) {
        List<Map<String, String>> list = new ArrayList<>();
        for (Map<String, String> row : table(table)) {
            if (row.get(key).equals(value)) {
                list.add(row);
            }
        }
        return list;
    }

    private Map<String, String> find(String table, String key, String value) {
        List<Map<String, String>> list = rows(table, key, value);
        return list.isEmpty() ? null : list.get(0);
    }

    private String nextId(String table, String key) {
        int max = 0;
        for (Map<String, String> row : table(table)) {
            max = Math.max(max, Integer.parseInt(row.get(key)));
        }
        return String.valueOf(max + 1);
    }

    private static Map<String, Object> status(String status) {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("Status", status);
        return out;
    }

    private static Map<String, String> form(String text) {
        Map<String, String> pairs = new HashMap<>();
        if (text != null && !text.isEmpty()) {
            for (String pair : text.split("&")) {
                int eq = pair.indexOf('=');
                pairs.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), UTF_8),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), UTF_8));
            }
        }
        return pairs;
    }

    private static String json(Object value) {
        StringBuilder out = new StringBuilder();
        if (value instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                out.append(out.length() == 0 ? "{" : ",").append(json(entry.getKey())).append(':').append(json(entry.getValue()));
            }
            return out.length() == 0 ? "{}" : out.append('}').toString();
        }
        if (value instanceof List) {
            for (Object item : (List<?>) value) {
                out.append(out.length() == 0 ? "[" : ",").append(json(item));
            }
            return out.length() == 0 ? "[]" : out.append(']').toString();
        }
        out.append('"');
        for (char c : String.valueOf(value).toCharArray()) {
            out.append(c == '"' || c == '\\' ? "\\" + c : c < ' ' ? String.format("\\u%04x", (int) c) : String.valueOf(c));
        }
        return out.append('"').toString();
    }
}
