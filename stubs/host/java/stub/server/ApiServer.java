/*
 * Stands in for the app maker's servers: the catalogue API (ApiUtils.urlApi), the share service
 * (ApiUtils.GET_URL_*), the admin servers (AdsUtils.URL_JSON, ApiUtils.URL_JSON_UPDATE) and the file
 * host that the items' URLs name. Every answer is computed from /stub/server/data.json (on the class
 * path); the server listens on 127.0.0.1 only. Run on its own: java stub.server.ApiServer [port].
 */
package stub.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ApiServer {
    // Scan order: a file named by several items is made from the first one (a mod's zip from the mod).
    private static final String[] SECTIONS = {"mod", "maps", "livery", "lagu", "telolet", "radio"};

    private final Map<String, List<JSONObject>> items = new HashMap<>();
    private final Map<String, JSONObject> owners = new HashMap<>();
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
    private JSONObject data;
    private HttpServer server;

    public static void main(String[] args) throws Exception {
        ApiServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("ApiServer on " + s.base());
    }

    /** Loads the data and listens on 127.0.0.1:port (0 = a free port). */
    public static ApiServer start(int port) throws Exception {
        ApiServer s = new ApiServer();
        s.load();
        s.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        s.server.createContext("/", s::handle);
        s.server.start();
        return s;
    }

    public String base() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** Path and query of every request received, in order. */
    public List<String> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    private void load() throws Exception {
        try (InputStream in = ApiServer.class.getResourceAsStream("/stub/server/data.json")) {
            data = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
        for (String s : SECTIONS) {
            JSONArray a = data.getJSONArray(s);
            List<JSONObject> list = new ArrayList<>();
            for (int i = 0; i < a.length(); i++) {
                JSONObject item = a.getJSONObject(i);
                list.add(item);
                for (Iterator<String> k = item.keys(); k.hasNext(); ) {
                    String key = k.next();
                    if (isFileKey(key) && !item.getString(key).contains("://")) {
                        owners.putIfAbsent(item.getString(key), item);
                    }
                }
            }
            items.put(s, list);
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String raw = ex.getRequestURI().getRawQuery();
        requests.add(raw == null ? path : path + "?" + raw);
        try {
            Map<String, String> q = query(raw);
            if (path.startsWith("/files/")) {
                String name = path.substring("/files/".length());
                byte[] body = file(name);
                if (body == null) {
                    send(ex, 404, "text/plain", "tidak ada".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(ex, 200, type(name), body);
                }
                return;
            }
            String json;
            if (path.equals("/api")) {
                json = api(q);
            } else if (path.equals("/share")) {
                json = share(q.get("get_url"), q.get("id"));
            } else if (path.equals("/api-ads.php")) {
                json = new JSONObject().put("data", new JSONArray().put(data.getJSONObject("ads"))).toString();
            } else if (path.equals("/api-update.php")) {
                json = new JSONObject(data.getJSONObject("update").toString()).put("package_name", q.get("package_name")).toString();
            } else {
                send(ex, 404, "text/plain", "tidak ada".getBytes(StandardCharsets.UTF_8));
                return;
            }
            send(ex, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private synchronized String api(Map<String, String> q) throws Exception {
        if (q.containsKey("kategori_mod")) return list(filter("mod", "kategori_mod", q.get("kategori_mod")));
        if (q.containsKey("kategori_livery")) return list(filter("livery", "kategori_livery", q.get("kategori_livery")));
        String s = null;
        for (String name : SECTIONS) {
            if (q.containsKey(name)) s = name;
        }
        if (s == null) return fail();
        if (q.containsKey("id")) return one(s, q);
        if (q.containsKey("all_jenis")) {
            Set<String> types = new LinkedHashSet<>();
            for (JSONObject m : items.get(s)) types.add(m.getString("jenis_mod"));
            List<JSONObject> out = new ArrayList<>();
            for (String t : types) out.add(new JSONObject().put("jenis_mod", t));
            return list(out);
        }
        if (q.containsKey("jenis")) return list(filter(s, "jenis_mod", q.get("jenis")));
        List<JSONObject> all = new ArrayList<>(items.get(s));
        if (q.containsKey("terbaru")) {
            String idKey = "id_" + s;
            all.sort((a, b) -> Long.compare(b.optLong(idKey), a.optLong(idKey)));
            String limit = q.get("limit");
            if (limit != null && !limit.isEmpty()) {
                all = all.subList(0, Math.min(all.size(), Integer.parseInt(limit)));
            }
        }
        return list(all);
    }

    /** One item; with updateview / updatedl its count goes up by one and the answer is an array. */
    private String one(String s, Map<String, String> q) throws Exception {
        JSONObject item = find(s, q.get("id"));
        String count = q.containsKey("updateview") ? "dilihat_" + s
                : q.containsKey("updatedl") ? (s.equals("maps") ? "didownload_maps" : "diunduh_" + s) : null;
        if (count != null) {
            if (item == null) return "[]";
            item.put(count, String.valueOf(Long.parseLong(item.optString(count, "0")) + 1));
            return new JSONArray().put(out(item)).toString();
        }
        if (item == null) return fail();
        JSONObject o = out(item);
        if (s.equals("mod")) {
            o.put("jumlah_livery", filter("livery", "kategori_livery", item.getString("kategori_mod")).size());
        }
        return new JSONObject().put("success", true).put("data", o).toString();
    }

    private synchronized String share(String s, String id) throws Exception {
        JSONObject item = s == null || !data.getJSONObject("share").has(s) ? null : find(s, id);
        if (item == null) return fail();
        String text = String.format(data.getJSONObject("share").getString(s), item.getString("nama_" + s));
        JSONObject url = new JSONObject().put("url", base() + "/id_" + s + "-" + id).put("text", text);
        return new JSONObject().put("success", true).put("url", url).toString();
    }

    private JSONObject find(String s, String id) {
        for (JSONObject item : items.get(s)) {
            if (item.optString("id_" + s).equals(id)) return item;
        }
        return null;
    }

    private List<JSONObject> filter(String s, String key, String value) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject item : items.get(s)) {
            if (item.optString(key).equals(value)) out.add(item);
        }
        return out;
    }

    private String list(List<JSONObject> list) throws Exception {
        JSONArray a = new JSONArray();
        for (JSONObject item : list) a.put(out(item));
        return new JSONObject().put("success", true).put("data", a).toString();
    }

    private static String fail() throws Exception {
        return new JSONObject().put("success", false).toString();
    }

    /** A copy of the item with file names turned into URLs here, and size_X for every url_X. */
    private JSONObject out(JSONObject item) throws Exception {
        JSONObject o = new JSONObject(item.toString());
        for (Iterator<String> k = item.keys(); k.hasNext(); ) {
            String key = k.next();
            String value = item.getString(key);
            if (!isFileKey(key) || value.contains("://")) continue;
            o.put(key, base() + "/files/" + value);
            byte[] body = file(value);
            if (key.startsWith("url_") && body != null) o.put("size_" + key.substring(4), String.valueOf(body.length));
        }
        return o;
    }

    private static boolean isFileKey(String key) {
        return key.startsWith("url_") || key.startsWith("gambar_") || key.startsWith("img_");
    }

    /** The bytes of a file the data names, made on first use; null if the data names no such file. */
    private byte[] file(String name) {
        JSONObject item = owners.get(name);
        if (item == null) return null;
        return files.computeIfAbsent(name, n -> make(n, item));
    }

    private static byte[] make(String name, JSONObject item) {
        CRC32 crc = new CRC32();
        crc.update(name.getBytes(StandardCharsets.UTF_8));
        int hash = (int) crc.getValue();
        try {
            if (name.endsWith(".png")) return png(96, 54, hash & 0xFFFFFF);
            if (name.endsWith(".wav")) return wav(330 + Math.floorMod(hash, 550), 1 + Math.floorMod(hash >> 10, 20) / 10.0);
            if (name.endsWith(".zip")) return zip(name.substring(0, name.length() - 4), item);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        return null;
    }

    /** An archive of the game files for a mod or map: the vehicle/map file, a model and a readme. */
    private static byte[] zip(String stem, JSONObject item) throws IOException {
        StringBuilder info = new StringBuilder();
        String title = "";
        for (Iterator<String> k = item.keys(); k.hasNext(); ) {
            String key = k.next();
            if (key.startsWith("nama_") || key.startsWith("jenis_") || key.startsWith("kategori_")) {
                info.append(key).append('=').append(item.optString(key)).append('\n');
                if (key.startsWith("nama_")) title = item.optString(key);
            }
        }
        Map<String, String> entries = new LinkedHashMap<>();
        entries.put(stem + (item.has("id_maps") ? ".bussidmap" : ".bussidvehicle"), info.toString());
        entries.put(stem + ".obj", "# " + title + "\no " + stem + "\nv 0 0 0\nv 2.5 0 0\nv 2.5 3.2 0\nv 0 3.2 0\nf 1 2 3 4\n");
        entries.put(stem + ".txt", title + "\nCara pasang: salin isi arsip ini ke folder BUSSID/Mods lalu buka game.\n");
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            for (Map.Entry<String, String> e : entries.entrySet()) {
                ZipEntry entry = new ZipEntry(e.getKey());
                entry.setTime(0L);
                zip.putNextEntry(entry);
                zip.write(e.getValue().getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
            }
        }
        return bytes.toByteArray();
    }

    /** A w x h PNG of one colour (8-bit RGB). */
    private static byte[] png(int w, int h, int rgb) throws IOException {
        ByteArrayOutputStream pixels = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(pixels)) {
            for (int y = 0; y < h; y++) {
                z.write(0);
                for (int x = 0; x < w; x++) {
                    z.write(rgb >> 16);
                    z.write(rgb >> 8);
                    z.write(rgb);
                }
            }
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(h).put((byte) 8).put((byte) 2).array());
        chunk(out, "IDAT", pixels.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return bytes.toByteArray();
    }

    private static void chunk(DataOutputStream out, String type, byte[] body) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(body);
        out.writeInt(body.length);
        out.write(t);
        out.write(body);
        out.writeInt((int) crc.getValue());
    }

    /** A 16-bit mono PCM WAV (8000 Hz) of a sine tone, 1 to 3 seconds. */
    private static byte[] wav(int hz, double seconds) {
        int rate = 8000;
        int n = (int) (rate * seconds);
        ByteBuffer b = ByteBuffer.allocate(44 + 2 * n).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + 2 * n).put("WAVE".getBytes(StandardCharsets.US_ASCII));
        b.put("fmt ".getBytes(StandardCharsets.US_ASCII)).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(rate).putInt(rate * 2).putShort((short) 2).putShort((short) 16);
        b.put("data".getBytes(StandardCharsets.US_ASCII)).putInt(2 * n);
        for (int i = 0; i < n; i++) {
            b.putShort((short) (8000 * Math.sin(2 * Math.PI * hz * i / rate)));
        }
        return b.array();
    }

    private static String type(String name) {
        return name.endsWith(".png") ? "image/png" : name.endsWith(".wav") ? "audio/wav" : "application/zip";
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        for (String part : raw.split("&")) {
            int eq = part.indexOf('=');
            String key = eq < 0 ? part : part.substring(0, eq);
            String value = eq < 0 ? "" : part.substring(eq + 1);
            q.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
        return q;
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
