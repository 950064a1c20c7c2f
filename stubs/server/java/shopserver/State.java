package shopserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

/**
 * Shop server stand-in: the in-memory state of the shop server (tables of records, the seed data
 * from shop.json, paid-order hooks). All access runs under {@link #LOCK}.
 */
public class State {

    /** Commands, reset and tests that read the tables synchronize on this lock. */
    public static final Object LOCK = new Object();

    private static final Map<String, Map<String, JsonObject>> tables = new HashMap<>();
    private static final Map<String, List<Consumer<JsonObject>>> paidHooks = new HashMap<>();
    private static JsonObject seed;
    private static long lastId = 10000;

    /** The data of stubs/server/data/shop.json (read afresh on each reset). */
    public static JsonObject seed() {
        synchronized (LOCK) {
            if (seed == null) {
                InputStream in = State.class.getResourceAsStream("/shop.json");
                if (in == null) {
                    throw new IllegalStateException("shop.json not on the class path");
                }
                try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                    seed = JsonParser.parseReader(reader).getAsJsonObject();
                } catch (java.io.IOException e) {
                    throw new IllegalStateException(e);
                }
            }
            return seed;
        }
    }

    /** Table name: id -> record, in insertion order; emptied on reset. */
    public static Map<String, JsonObject> table(String name) {
        synchronized (LOCK) {
            return tables.computeIfAbsent(name, k -> new LinkedHashMap<>());
        }
    }

    /** A unique id, increasing over the whole run. */
    public static String newId() {
        synchronized (LOCK) {
            return String.valueOf(++lastId);
        }
    }

    /** The required field of the request as a String. */
    public static String str(JsonObject req, String field) throws ShopException {
        JsonElement value = req.get(field);
        if (value == null || value.isJsonNull()) {
            throw new ShopException("缺少参数 " + field);
        }
        return value.isJsonPrimitive() ? value.getAsString() : value.toString();
    }

    /** The optional field of the request as a String, or def. */
    public static String opt(JsonObject req, String field, String def) {
        JsonElement value = req.get(field);
        if (value == null || value.isJsonNull()) {
            return def;
        }
        return value.isJsonPrimitive() ? value.getAsString() : value.toString();
    }

    /** The users record of the request's "uid". */
    public static JsonObject user(JsonObject req) throws ShopException {
        JsonObject user = table("users").get(opt(req, "uid", ""));
        if (user == null) {
            throw new ShopException("用户不存在");
        }
        return user;
    }

    /** Creates and stores a user record. */
    public static JsonObject newUser(String phone, String md5Password) {
        synchronized (LOCK) {
            String uid = newId();
            JsonObject user = new JsonObject();
            user.addProperty("uid", uid);
            user.addProperty("phone", phone);
            user.addProperty("password", md5Password);
            user.addProperty("payPassword", "");
            user.addProperty("nickName", phone.length() > 4 ? "用户" + phone.substring(phone.length() - 4) : "用户" + uid);
            user.addProperty("icon", "");
            user.addProperty("sex", "0");
            user.addProperty("balance", 0.0);
            user.addProperty("silence", "0");
            user.addProperty("isVip", "0");
            user.addProperty("vipEndDate", "");
            user.addProperty("inviteCode", "YQ" + uid);
            table("users").put(uid, user);
            return user;
        }
    }

    /** Base of the URLs the stand-in serves itself (uploads, images). */
    public static String baseUrl() {
        return "http://app.shop.example";
    }

    /** Registers what happens when an order of the table is paid. */
    public static void onPaid(String table, Consumer<JsonObject> hook) {
        synchronized (LOCK) {
            paidHooks.computeIfAbsent(table, k -> new ArrayList<>()).add(hook);
        }
    }

    /** Runs the hooks registered for the table on the paid order. */
    public static void paid(String table, JsonObject order) {
        List<Consumer<JsonObject>> hooks;
        synchronized (LOCK) {
            hooks = new ArrayList<>(paidHooks.getOrDefault(table, new ArrayList<>()));
        }
        for (Consumer<JsonObject> hook : hooks) {
            hook.accept(order);
        }
    }

    /** Empties all tables (keeping the maps), hooks and the seed (ShopServer.reset registers the groups again). */
    static void clear() {
        synchronized (LOCK) {
            for (Map<String, JsonObject> table : tables.values()) {
                table.clear();
            }
            paidHooks.clear();
            seed = null;
        }
    }
}
