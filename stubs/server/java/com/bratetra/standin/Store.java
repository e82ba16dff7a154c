// The server stand-in: the app servers' data, read from stubs/server/data/*.json and kept in memory.
package com.bratetra.standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * Tables of records: each table is the JSON array of data/NAME.json, loaded on first use (property
 * standin.data, default stubs/server/data); what jobs submit is added in memory. Also the uploaded files.
 */
public final class Store {
    private Store() {
    }

    private static final Map<String, List<JSONObject>> TABLES = new HashMap<>();
    private static final Map<String, byte[]> UPLOADS = new ConcurrentHashMap<>();

    static Path dir() {
        return Paths.get(System.getProperty("standin.data", "stubs/server/data")).toAbsolutePath();
    }

    /** A copy of the table's records (the records themselves are live). */
    public static synchronized List<JSONObject> table(String name) {
        return new ArrayList<>(load(name));
    }

    public static synchronized List<JSONObject> where(String name, Predicate<JSONObject> test) {
        return load(name).stream().filter(test).collect(Collectors.toList());
    }

    /** The first record whose field has this value, or null. */
    public static JSONObject find(String name, String field, Object value) {
        List<JSONObject> found = where(name, r -> Objects.equals(String.valueOf(r.get(field)), String.valueOf(value)));
        return found.isEmpty() ? null : found.get(0);
    }

    /** Stores a record; gives it the next "id" when it has none. */
    public static synchronized JSONObject add(String name, JSONObject record) {
        List<JSONObject> t = load(name);
        if (!record.containsKey("id")) {
            record.put("id", t.stream().mapToLong(r -> r.getLongValue("id")).max().orElse(0) + 1);
        }
        t.add(record);
        return record;
    }

    /** Takes a record out of its table (a test's own record, once the test is done). */
    public static synchronized boolean remove(String name, JSONObject record) {
        return load(name).remove(record);
    }

    /** Stores an uploaded file and returns its URL (served back on any *.example host). */
    public static String saveUpload(byte[] data, String fileName) {
        String ext = fileName != null && fileName.contains(".") ? fileName.substring(fileName.lastIndexOf('.')) : ".jpg";
        String path = "/resources/upload/" + (UPLOADS.size() + 1) + "-" + System.currentTimeMillis() + ext;
        UPLOADS.put(path, data);
        return "https://images.example" + path;
    }

    static byte[] upload(String path) {
        return UPLOADS.entrySet().stream().filter(e -> path.endsWith(e.getKey())).map(Map.Entry::getValue)
                .findFirst().orElse(null);
    }

    static String contentType(String path) {
        return path.endsWith(".png") ? "image/png" : path.endsWith(".mp4") ? "video/mp4" : "image/jpeg";
    }

    public static String today() {
        return LocalDate.now().toString();
    }

    public static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }

    private static List<JSONObject> load(String name) {
        return TABLES.computeIfAbsent(name, n -> {
            Path file = dir().resolve(n + ".json");
            List<JSONObject> records = new ArrayList<>();
            if (Files.exists(file)) {
                try {
                    for (Object o : (List<?>) JSON.parse(new String(Files.readAllBytes(file), StandardCharsets.UTF_8), Feature.OrderedField)) {
                        records.add((JSONObject) o);
                    }
                } catch (IOException e) {
                    throw new IllegalStateException(e);
                }
            }
            return records;
        });
    }
}
