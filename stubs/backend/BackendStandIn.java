// Stands in for the app's game backend (the server behind app.core.ServerUrl), which cannot be had.
// It answers the calls the app posts (a form field "data" holding a JSON object) with BaseBean JSON
// {"code","data","msg"}, computed from the request, the per-user state kept here and data.json.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public final class BackendStandIn {

    /** Every app URL is host + path + this suffix (ServerUrl.getUrl). */
    static final String SUFFIX = "/com.old.friend.app";

    static final class User {
        int id;
        String name;
        int score;
        int stamina;
        long staminaAt;
        long jarStart;
        /** cur_answer_id -> keyword of the round last handed out and not yet answered. */
        Map<Integer, String> round = new LinkedHashMap<>();
    }

    private final HttpServer server;
    private final JsonObject data;
    private final Random random;
    private final Map<String, User> users = new HashMap<>(); // by access token and by device id
    private final Map<String, User> byOauth = new HashMap<>();
    private final List<User> all = new ArrayList<>();
    private int nextAnswerId = 1;

    private BackendStandIn(int port) throws IOException {
        try (InputStream in = BackendStandIn.class.getResourceAsStream("data.json")) {
            if (in == null) throw new IOException("backend/data.json is not on the class path");
            data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        random = new Random(data.get("seed").getAsLong());
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts on 127.0.0.1 on a free port. */
    public static BackendStandIn start() throws IOException {
        return new BackendStandIn(0);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The value for the api.host system property, e.g. http://127.0.0.1:40123 */
    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        server.stop(0);
    }

    /** Starts the stand-in (on the port given as the first argument, else a free one) and prints its URL. */
    public static void main(String[] args) throws IOException {
        BackendStandIn s = new BackendStandIn(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(s.baseUrl());
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        JsonObject answer;
        int status = 200;
        if (!path.endsWith(SUFFIX)) {
            status = 404;
            answer = fail(-1, "unknown path " + path);
        } else {
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            try {
                synchronized (this) {
                    answer = dispatch(path.substring(0, path.length() - SUFFIX.length()), body);
                }
            } catch (RuntimeException e) {
                answer = fail(-1, "服务器错误");
            }
            if (answer == null) {
                status = 404;
                answer = fail(-1, "unknown path " + path);
            }
        }
        byte[] out = answer.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private JsonObject dispatch(String path, String body) {
        String raw = null;
        for (String pair : body.split("&")) {
            if (pair.startsWith("data=")) raw = pair.substring(5);
        }
        if (raw == null) return fail(1000, "参数错误");
        JsonObject req;
        try {
            raw = URLDecoder.decode(raw, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return fail(1001, "参数解码失败");
        }
        try {
            req = JsonParser.parseString(raw).getAsJsonObject();
        } catch (RuntimeException e) {
            return fail(1002, "参数解码后转成json格式失败");
        }
        long now = System.currentTimeMillis();
        if (path.equals("/api/v1/group_chat/login")) return login(req, now);
        User u = userOf(req, now);
        if (u == null) return fail(1022, "access_token错误");
        switch (path) {
            case "/api/v1/group_chat/proverb/physical_strength": return physical(u, req, now);
            case "/api/v1/group_chat/proverb/data": return round(u, now);
            case "/api/v1/group_chat/proverb/answer": return answer(u, req, now);
            case "/api/v1/group_chat/proverb/give_up": u.round.clear(); return ok(new JsonObject());
            case "/api/v1/group_chat/proverb/ranking/cur": return ranking(u);
            case "/api/v1/group_chat/save_jar/query": return savingPot(u, now);
            case "/api/v1/group_chat/chat/family_msg": return family(u, req);
            case "": return withdrawRecords(req, now);
            default: return null;
        }
    }

    // ---- users ----

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static int num(JsonObject o, String key, int dflt) {
        try {
            return o.has(key) ? o.get(key).getAsInt() : dflt;
        } catch (RuntimeException e) {
            return dflt;
        }
    }

    /** The user of the access token, else of the device id (made on first sight of the device). */
    private User userOf(JsonObject req, long now) {
        User u = users.get(str(req, "access_token"));
        if (u != null) return u;
        String device = str(req, "device_id");
        if (device.isEmpty()) return null;
        u = users.get(device);
        if (u == null) {
            u = new User();
            u.id = 10001 + all.size();
            u.name = data.get("user_name_prefix").getAsString() + u.id;
            u.stamina = data.get("stamina_full").getAsInt();
            u.staminaAt = now;
            u.jarStart = now;
            all.add(u);
            users.put(device, u);
        }
        return u;
    }

    /** A fresh token for the device's user; the server's device id also names the user from now on. */
    private JsonObject login(JsonObject req, long now) {
        User u = userOf(req, now);
        if (u == null) return fail(1000, "参数错误");
        String oauth = str(req, "oauth_code");
        if (!oauth.isEmpty()) {
            User bound = byOauth.putIfAbsent(oauth, u);
            if (bound != null && bound != u) return fail(3100, "当前微信账号已登录其他手机");
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        String deviceId = "u" + u.id;
        users.put(token, u);
        users.put(deviceId, u);
        JsonObject r = new JsonObject();
        r.addProperty("access_token", token);
        r.addProperty("user_device_id", deviceId);
        r.addProperty("user_status", 1);
        return ok(r);
    }

    // ---- stamina ----

    private long intervalMs() {
        return data.get("stamina_interval_seconds").getAsLong() * 1000;
    }

    /** One point comes back every interval until full. */
    private void regen(User u, long now) {
        int full = data.get("stamina_full").getAsInt();
        if (u.stamina >= full) {
            u.staminaAt = now;
            return;
        }
        long gained = (now - u.staminaAt) / intervalMs();
        u.stamina = (int) Math.min(full, u.stamina + gained);
        u.staminaAt = u.stamina >= full ? now : u.staminaAt + gained * intervalMs();
    }

    private int secondsToNext(User u, long now) {
        if (u.stamina >= data.get("stamina_full").getAsInt()) return 0;
        return (int) ((intervalMs() - (now - u.staminaAt) + 999) / 1000);
    }

    /** is_video 1 (a watched video) adds stamina_per_video points; 2 only reads. */
    private JsonObject physical(User u, JsonObject req, long now) {
        regen(u, now);
        if (num(req, "is_video", 2) == 1) {
            u.stamina = Math.min(data.get("stamina_full").getAsInt(), u.stamina + data.get("stamina_per_video").getAsInt());
            regen(u, now);
        }
        JsonObject r = new JsonObject();
        r.addProperty("physicalStrength", u.stamina);
        r.addProperty("physical_time", secondsToNext(u, now));
        return ok(r);
    }

    // ---- rounds ----

    /** A round of crossing idiom pairs: two idioms sharing one character (once in each), the blank. */
    private JsonObject round(User u, long now) {
        regen(u, now);
        if (u.stamina < data.get("stamina_per_round").getAsInt()) return fail(1006, "体力不足");
        List<String> idioms = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("idioms")) idioms.add(e.getAsString());
        List<int[]> pairs = new ArrayList<>(); // {idiom a, idiom b, index in a, index in b}
        for (int a = 0; a < idioms.size(); a++) {
            for (int b = a + 1; b < idioms.size(); b++) {
                String x = idioms.get(a), y = idioms.get(b);
                for (int i = 0; i < x.length(); i++) {
                    char c = x.charAt(i);
                    if (x.indexOf(c) == x.lastIndexOf(c) && y.indexOf(c) >= 0 && y.indexOf(c) == y.lastIndexOf(c)) {
                        pairs.add(new int[]{a, b, i, y.indexOf(c)});
                    }
                }
            }
        }
        Collections.shuffle(pairs, random);
        LinkedHashSet<Character> chars = new LinkedHashSet<>();
        for (String s : idioms) for (char c : s.toCharArray()) chars.add(c);
        List<Character> pool = new ArrayList<>(chars);
        u.round.clear();
        JsonArray list = new JsonArray();
        Set<Character> used = new HashSet<>();
        for (int[] p : pairs) {
            if (list.size() == data.get("round_size").getAsInt()) break;
            String key = String.valueOf(idioms.get(p[0]).charAt(p[2]));
            if (!used.add(key.charAt(0))) continue;
            boolean firstVertical = random.nextBoolean();
            JsonArray pair = new JsonArray();
            pair.add(idiom(p[0], idioms.get(p[0]), p[2], firstVertical));
            pair.add(idiom(p[1], idioms.get(p[1]), p[3], !firstVertical));
            List<String> options = new ArrayList<>();
            options.add(key);
            while (options.size() < data.get("option_count").getAsInt()) {
                String o = String.valueOf(pool.get(random.nextInt(pool.size())));
                if (!options.contains(o)) options.add(o);
            }
            Collections.shuffle(options, random);
            JsonArray opts = new JsonArray();
            options.forEach(opts::add);
            int answerId = nextAnswerId++;
            u.round.put(answerId, key);
            JsonObject info = new JsonObject();
            info.addProperty("cur_answer_id", answerId);
            info.add("idioms", pair);
            info.addProperty("keyWord", key);
            info.add("options", opts);
            JsonObject wrap = new JsonObject();
            wrap.add("gameInfo", info);
            list.add(wrap);
        }
        JsonObject r = new JsonObject();
        r.addProperty("user_id", u.id);
        r.addProperty("user_score", u.score);
        r.addProperty("physicalStrength", u.stamina);
        r.addProperty("physicalStrengthTotal", data.get("stamina_full").getAsInt());
        r.addProperty("physical_time", secondsToNext(u, now));
        r.addProperty("time", now);
        r.add("data", list);
        return ok(r);
    }

    /** direction 1 is vertical; the character at position is left blank for the player. */
    private static JsonObject idiom(int id, String text, int position, boolean vertical) {
        JsonArray proverb = new JsonArray();
        for (int i = 0; i < text.length(); i++) proverb.add(i == position ? "" : String.valueOf(text.charAt(i)));
        JsonObject o = new JsonObject();
        o.addProperty("direction", vertical ? 1 : 0);
        o.addProperty("id", id);
        o.addProperty("position", position);
        o.add("proverb", proverb);
        return o;
    }

    /** Scores the answers against the round's keywords; a normal round (is_task 0) handed out costs stamina. */
    private JsonObject answer(User u, JsonObject req, long now) {
        JsonArray answers;
        try {
            JsonElement e = req.get("answers");
            answers = (e.isJsonArray() ? e : JsonParser.parseString(e.getAsString())).getAsJsonArray();
        } catch (RuntimeException e) {
            return fail(1000, "参数错误");
        }
        boolean played = !u.round.isEmpty();
        int right = 0;
        for (JsonElement e : answers) {
            JsonObject a = e.getAsJsonObject();
            String key = u.round.remove(num(a, "cur_answer_id", -1));
            if (key != null && key.equals(str(a, "answer_word"))) right++;
        }
        u.round.clear();
        if (played && num(req, "is_task", 0) == 0) {
            regen(u, now);
            u.stamina = Math.max(0, u.stamina - data.get("stamina_per_round").getAsInt());
        }
        int gained = right * data.get("score_per_right").getAsInt();
        u.score += gained;
        JsonObject r = new JsonObject();
        r.addProperty("answer_right_num", right);
        r.addProperty("answer_right_score", gained);
        r.addProperty("user_score", u.score);
        return ok(r);
    }

    // ---- ranking ----

    /** The asking user's row first, then everybody else by score (ties by id). */
    private JsonObject ranking(User u) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("players")) rows.add(e.getAsJsonObject().deepCopy());
        for (User o : all) {
            JsonObject row = new JsonObject();
            row.addProperty("user_id", o.id);
            row.addProperty("user_name", o.name);
            row.addProperty("user_score", o.score);
            rows.add(row);
        }
        rows.sort((a, b) -> a.get("user_score").getAsInt() != b.get("user_score").getAsInt()
                ? b.get("user_score").getAsInt() - a.get("user_score").getAsInt()
                : a.get("user_id").getAsInt() - b.get("user_id").getAsInt());
        JsonArray rewards = data.getAsJsonArray("rewards_by_rank");
        JsonArray list = new JsonArray();
        for (int i = 0; i < rows.size(); i++) {
            JsonObject row = rows.get(i);
            row.addProperty("user_ranking", String.valueOf(i + 1));
            row.addProperty("user_reward", i < rewards.size() ? rewards.get(i).getAsInt() : 0);
            row.addProperty("user_avatar", avatar(row.get("user_id").getAsInt()));
            if (row.get("user_id").getAsInt() == u.id) list.add(row);
        }
        for (JsonObject row : rows) if (row.get("user_id").getAsInt() != u.id) list.add(row);
        return ok(list);
    }

    // ---- saving pot ----

    /** The jar fills by coins_per_minute (up to max_coins) through a period; a new period starts at its end. */
    private JsonObject savingPot(User u, long now) {
        JsonObject pot = data.getAsJsonObject("saving_pot");
        long period = pot.get("period_minutes").getAsLong() * 60_000;
        long cycle = (now - u.jarStart) / period;
        long start = u.jarStart + cycle * period;
        int coins = (int) Math.min(pot.get("max_coins").getAsInt(), (now - start) / 60_000 * pot.get("coins_per_minute").getAsInt());
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        JsonObject r = new JsonObject();
        r.addProperty("is_get_coin", coins > 0 ? 1 : 0);
        r.addProperty("red_id", u.id * 1000 + (int) cycle);
        r.addProperty("red_packet_coin", coins);
        r.addProperty("red_subtype", pot.get("red_subtype").getAsInt());
        r.addProperty("red_type", pot.get("red_type").getAsInt());
        r.addProperty("timing_now", f.format(new Date(now)));
        r.addProperty("timing_end", f.format(new Date(start + period)));
        return ok(r);
    }

    // ---- family chat ----

    /** The messages of the asked step ("from" 0 is the user's own, position 1); past the last step none. */
    private JsonObject family(User u, JsonObject req) {
        JsonArray steps = data.getAsJsonArray("family_steps");
        int step = num(req, "step", 1);
        JsonArray msgs = new JsonArray();
        if (step >= 1 && step <= steps.size()) {
            JsonArray src = steps.get(step - 1).getAsJsonArray();
            for (int i = 0; i < src.size(); i++) {
                JsonObject m = src.get(i).getAsJsonObject();
                int from = m.get("from").getAsInt();
                JsonObject who = from == 0 ? null : data.getAsJsonObject("family_members").getAsJsonObject(String.valueOf(from));
                int type = m.get("msg_type").getAsInt();
                JsonObject o = new JsonObject();
                o.addProperty("msg_type", type);
                o.addProperty("red_id", type == 2 ? step * 100 + i : 0);
                o.addProperty("step", step);
                o.addProperty("user_id", from == 0 ? u.id : from);
                o.addProperty("user_name", from == 0 ? u.name : who.get("user_name").getAsString());
                o.addProperty("user_photo", from == 0 ? avatar(u.id) : dataUri(png(8, 8, who.get("color").getAsString(), null)));
                o.addProperty("position", from == 0 ? 1 : 0);
                if (type == 1) {
                    JsonArray c = m.getAsJsonArray("image");
                    o.addProperty("user_msg", dataUri(png(32, 24, c.get(0).getAsString(), c.get(1).getAsString())));
                } else {
                    o.addProperty("user_msg", m.get("user_msg").getAsString());
                }
                msgs.add(o);
            }
        }
        JsonObject r = new JsonObject();
        r.add("msg", msgs);
        r.addProperty("next_step", msgs.size() > 0 ? step + 1 : step);
        return ok(r);
    }

    // ---- withdraw records ----

    /** The data file's records, page by page (page from 1); an empty list past the end. */
    private JsonObject withdrawRecords(JsonObject req, long now) {
        JsonObject w = data.getAsJsonObject("withdraw");
        JsonArray records = w.getAsJsonArray("records");
        int page = num(req, "page", 1), size = num(req, "page_size", 10);
        if (page < 1 || size < 1) return fail(1000, "参数错误");
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        SimpleDateFormat day = new SimpleDateFormat("yyyyMMdd");
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(records.size(), page * size); i++) {
            JsonObject rec = records.get(i).getAsJsonObject();
            Date when = new Date(now - rec.get("days_ago").getAsLong() * 86_400_000L);
            String status = rec.get("status_num").getAsString();
            JsonObject o = new JsonObject();
            o.addProperty("serial_number", "TX" + day.format(when) + String.format("%04d", i + 1));
            o.addProperty("coin", rec.get("coin").getAsString());
            o.addProperty("money", new BigDecimal(rec.get("coin").getAsLong())
                    .divide(new BigDecimal(w.get("coins_per_yuan").getAsLong())).stripTrailingZeros().toPlainString());
            o.addProperty("status_num", rec.get("status_num").getAsInt());
            o.addProperty("status", w.getAsJsonObject("status").get(status).getAsString());
            o.addProperty("status_tip", str(w.getAsJsonObject("status_tip"), status));
            o.addProperty("create_date", f.format(when));
            list.add(o);
        }
        return ok(list);
    }

    // ---- answers and pictures ----

    private static JsonObject ok(JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", 1);
        o.add("data", data);
        o.addProperty("msg", "success");
        return o;
    }

    private static JsonObject fail(int code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        return o;
    }

    private static String dataUri(byte[] png) {
        return "data:image/png;base64," + Base64.getEncoder().encodeToString(png);
    }

    /** A plain avatar whose colour follows the user id. */
    private static String avatar(int userId) {
        return dataUri(png(8, 8, String.format("#%06X", (userId * 0x9E3779) & 0xFFFFFF), null));
    }

    /** An RGB PNG: the top half in colour top, the bottom half in bottom (or top when null). */
    static byte[] png(int w, int h, String top, String bottom) {
        int a = Integer.parseInt(top.substring(1), 16), b = bottom == null ? a : Integer.parseInt(bottom.substring(1), 16);
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < h; y++) {
            raw.write(0); // filter: none
            int c = y < h / 2 ? a : b;
            for (int x = 0; x < w; x++) {
                raw.write(c >> 16);
                raw.write(c >> 8);
                raw.write(c);
            }
        }
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        try (DeflaterOutputStream d = new DeflaterOutputStream(z)) {
            raw.writeTo(d);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(h).put((byte) 8).put((byte) 2).put((byte) 0).put((byte) 0).put((byte) 0).array());
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] body) {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(body);
        out.writeBytes(ByteBuffer.allocate(4).putInt(body.length).array());
        out.writeBytes(t);
        out.writeBytes(body);
        out.writeBytes(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }
}
