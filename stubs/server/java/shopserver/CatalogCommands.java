package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Shop server stand-in: catalogue commands (home page, cities and pickup points, categories,
 * product lists and search, product detail and collecting, flash sales). The "catalog" key of
 * shop.json is loaded on each reset into the tables "products" (id -> product), "categories"
 * (categoryId -> category, parentId "" for the first level), "pickups" (pickupId -> pickup point,
 * storeId = pickupId), "cities" and "purchaseTimes" (flash-sale slots of the day, start/end
 * "HH:mm", products [{productId, purchasePrice}]). Collecting writes "collections"
 * (collectId -> {collectId, uid, productId, createDate}).
 */
class CatalogCommands {

    static final int PAGE_SIZE = 10;

    static void register(Map<String, Command> commands) {
        load();
        commands.put("index", CatalogCommands::index);
        commands.put("pickupLocations", CatalogCommands::pickupLocations);
        commands.put("getOpenCityList", req -> list(values("cities")));
        commands.put("productCategoryList", req -> {
            JsonArray list = new JsonArray();
            for (JsonObject category : firstCategories()) {
                JsonObject item = new JsonObject();
                item.addProperty("categoryId", s(category, "categoryId"));
                item.addProperty("title", s(category, "title"));
                list.add(item);
            }
            return list(list);
        });
        commands.put("selectProductByCategory1", CatalogCommands::selectProductByCategory1);
        commands.put("selectProductByCateId", req -> {
            String categoryId = State.str(req, "categoryId");
            category(categoryId);
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject product : inCity(State.opt(req, "city", ""))) {
                if (inCategory(product, categoryId)) {
                    found.add(product);
                }
            }
            return page(req, found, "dataList", true);
        });
        commands.put("selectProductByHot", req -> {
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject product : inCity(State.opt(req, "city", ""))) {
                if ("1".equals(s(product, "flag1"))) {
                    found.add(product);
                }
            }
            found.sort((a, b) -> b.get("sales").getAsInt() - a.get("sales").getAsInt());
            return page(req, found, "dataList", false);
        });
        commands.put("selectProductByName", req -> {
            String name = State.str(req, "name").trim();
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject product : inCity(State.opt(req, "city", ""))) {
                if (s(product, "title").contains(name) || s(product, "subtitle").contains(name)) {
                    found.add(product);
                }
            }
            return page(req, found, "productList", true);
        });
        commands.put("hotKeywordList", req -> list(catalog().getAsJsonArray("hotKeywords").deepCopy()));
        commands.put("getProductById", CatalogCommands::getProductById);
        commands.put("collect", req -> {
            JsonObject user = State.user(req);
            String uid = s(user, "uid");
            String productId = s(product(State.str(req, "id")), "id");
            JsonObject answer = new JsonObject();
            Map<String, JsonObject> collections = State.table("collections");
            JsonObject collection = collection(uid, productId);
            if (collection != null) {
                collections.remove(s(collection, "collectId"));
                answer.addProperty("resultNote", "已取消收藏");
            } else {
                collection = new JsonObject();
                String collectId = State.newId();
                collection.addProperty("collectId", collectId);
                collection.addProperty("uid", uid);
                collection.addProperty("productId", productId);
                collection.addProperty("createDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
                collections.put(collectId, collection);
                answer.addProperty("resultNote", "收藏成功");
            }
            return answer;
        });
        commands.put("getPurchaseTimesList", req -> {
            JsonArray list = new JsonArray();
            for (JsonObject slot : values("purchaseTimes")) {
                JsonObject item = new JsonObject();
                item.addProperty("id", s(slot, "id"));
                item.addProperty("time", s(slot, "start"));
                item.addProperty("status", status(slot));
                list.add(item);
            }
            return list(list);
        });
        commands.put("getPurchaseProductList", req -> {
            JsonObject slot = State.table("purchaseTimes").get(State.str(req, "id"));
            if (slot == null) {
                throw new ShopException("秒杀场次不存在");
            }
            String city = State.opt(req, "city", "");
            JsonArray list = new JsonArray();
            for (JsonElement element : slot.getAsJsonArray("products")) {
                JsonObject product = State.table("products").get(s(element.getAsJsonObject(), "productId"));
                if (product != null && soldIn(product, city)) {
                    JsonObject item = goods(product, true);
                    item.addProperty("price", s(element.getAsJsonObject(), "purchasePrice"));
                    item.addProperty("oldPrice", s(product, "price"));
                    list.add(item);
                }
            }
            return list(list);
        });
    }

    /** Loads the catalogue of shop.json into the tables. */
    private static void load() {
        JsonObject catalog = catalog();
        fill("cities", catalog, "id");
        fill("categories", catalog, "categoryId");
        fill("pickups", catalog, "pickupId");
        fill("products", catalog, "id");
        fill("purchaseTimes", catalog, "id");
        for (JsonObject product : values("products")) {
            product.addProperty("icon", State.baseUrl() + "/fresh/img/" + s(product, "id") + ".png");
        }
        for (JsonObject pickup : values("pickups")) {
            pickup.addProperty("icon", State.baseUrl() + "/fresh/img/pickup_" + s(pickup, "pickupId") + ".png");
        }
    }

    private static void fill(String table, JsonObject catalog, String key) {
        Map<String, JsonObject> rows = State.table(table);
        for (JsonElement element : catalog.getAsJsonArray(table)) {
            JsonObject row = element.getAsJsonObject().deepCopy();
            rows.put(s(row, key), row);
        }
    }

    private static JsonObject catalog() {
        return State.seed().getAsJsonObject("catalog");
    }

    private static JsonObject index(JsonObject req) {
        String city = State.opt(req, "city", "");
        JsonObject answer = new JsonObject();
        answer.addProperty("flag", unread(State.opt(req, "uid", "")) ? "1" : "0");
        answer.add("bannerList", catalog().getAsJsonArray("banners").deepCopy());
        answer.add("adList", catalog().getAsJsonArray("ads").deepCopy());

        JsonArray categoryList = new JsonArray();
        JsonArray iconList = new JsonArray();
        for (JsonObject category : firstCategories()) {
            JsonObject item = new JsonObject();
            item.addProperty("categoryId", s(category, "categoryId"));
            item.addProperty("categoryTitle", s(category, "title"));
            categoryList.add(item);
            iconList.add("/fresh/img/category_" + s(category, "categoryId") + ".png");
        }
        // the app appends five fixed entries to the categories and reads their icons from here too
        iconList.addAll(catalog().getAsJsonArray("tagIcons"));
        answer.add("categoryList", categoryList);
        answer.add("iconList", iconList);

        JsonArray noteceList = new JsonArray();
        JsonObject infoMerchant = State.seed().getAsJsonObject("infoMerchant");
        if (infoMerchant != null && infoMerchant.has("notices")) {
            for (JsonElement notice : infoMerchant.getAsJsonArray("notices")) {
                JsonObject item = new JsonObject();
                for (String field : new String[]{"title", "image", "url", "createDate"}) {
                    item.addProperty(field, s(notice.getAsJsonObject(), field));
                }
                noteceList.add(item);
            }
        }
        answer.add("noteceList", noteceList);

        List<JsonObject> products = inCity(city);
        JsonArray zoneList = new JsonArray();
        for (JsonElement element : catalog().getAsJsonArray("zones")) {
            JsonObject zone = element.getAsJsonObject().deepCopy();
            JsonArray productList = new JsonArray();
            for (JsonObject product : products) {
                if (inCategory(product, s(zone, "categoryId"))) {
                    productList.add(goods(product, false));
                }
            }
            zone.add("productList", productList);
            zoneList.add(zone);
        }
        answer.add("zoneList", zoneList);

        JsonArray hotProductList = new JsonArray();
        for (JsonObject product : products) {
            if ("1".equals(s(product, "flag1"))) {
                hotProductList.add(goods(product, false));
            }
        }
        answer.add("hotProductList", hotProductList);

        JsonArray purchaseProductList = new JsonArray();
        JsonObject slot = currentSlot();
        if (slot != null) {
            answer.addProperty("timeId", s(slot, "id"));
            answer.addProperty("purchaseTime", String.valueOf(millisLeft(slot)));
            for (JsonElement element : slot.getAsJsonArray("products")) {
                JsonObject product = State.table("products").get(s(element.getAsJsonObject(), "productId"));
                if (product != null && soldIn(product, city)) {
                    JsonObject item = new JsonObject();
                    item.addProperty("id", s(product, "id"));
                    item.addProperty("image", s(product, "icon"));
                    purchaseProductList.add(item);
                }
            }
        }
        answer.add("purchaseProductList", purchaseProductList);
        return answer;
    }

    /**
     * Whether the user has a message not read yet: one in "messages" not marked "isRead" "1", or
     * the welcome message getMsgList gives a user who never opened the list ("msgWelcomed").
     */
    private static boolean unread(String uid) {
        if (!State.table("users").containsKey(uid)) {
            return false;
        }
        if (!State.table("msgWelcomed").containsKey(uid)) {
            return true;
        }
        for (JsonObject message : values("messages")) {
            if (uid.equals(s(message, "uid")) && !"1".equals(s(message, "isRead"))) {
                return true;
            }
        }
        return false;
    }

    private static JsonObject pickupLocations(JsonObject req) throws ShopException {
        String city = State.opt(req, "city", "");
        double lon = number(State.opt(req, "lon", ""));
        double lat = number(State.opt(req, "lat", ""));
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject pickup : values("pickups")) {
            if (city.isEmpty() || city.equals(s(pickup, "city"))) {
                JsonObject item = pickup.deepCopy();
                if (!Double.isNaN(lon) && !Double.isNaN(lat)) {
                    double km = distance(lat, lon, number(s(pickup, "lat")), number(s(pickup, "lon")));
                    item.addProperty("distance", String.format("%.2f", km));
                    item.addProperty("km", km);
                }
                found.add(item);
            }
        }
        if (!Double.isNaN(lon) && !Double.isNaN(lat)) {
            found.sort((a, b) -> Double.compare(a.get("km").getAsDouble(), b.get("km").getAsDouble()));
        }
        for (JsonObject item : found) {
            item.remove("km");
        }
        int nowPage = nowPage(req);
        JsonObject answer = new JsonObject();
        answer.addProperty("totalPage", String.valueOf(totalPage(found.size())));
        JsonArray list = new JsonArray();
        for (int i = (nowPage - 1) * PAGE_SIZE; i < found.size() && i < nowPage * PAGE_SIZE; i++) {
            list.add(found.get(i));
        }
        answer.add("dataList", list);
        return answer;
    }

    private static JsonObject selectProductByCategory1(JsonObject req) throws ShopException {
        String categoryId = State.str(req, "categoryId");
        category(categoryId);
        List<JsonObject> products = inCity(State.opt(req, "city", ""));
        JsonArray list = new JsonArray();
        for (JsonObject child : values("categories")) {
            if (!categoryId.equals(s(child, "parentId"))) {
                continue;
            }
            JsonArray productList = new JsonArray();
            for (JsonObject product : products) {
                if (s(child, "categoryId").equals(s(product, "category"))) {
                    productList.add(goods(product, true));
                }
            }
            if (productList.size() > 0) {
                JsonObject group = new JsonObject();
                group.addProperty("title", s(child, "title"));
                group.addProperty("childId", s(child, "categoryId"));
                group.add("productList", productList);
                list.add(group);
            }
        }
        return list(list);
    }

    private static JsonObject getProductById(JsonObject req) throws ShopException {
        JsonObject product = product(State.str(req, "id"));
        String id = s(product, "id");
        JsonObject answer = new JsonObject();
        JsonArray imageList = new JsonArray();
        imageList.add(s(product, "icon"));
        imageList.add(State.baseUrl() + "/fresh/img/" + id + "_2.png");
        answer.add("imageList", imageList);
        for (String field : new String[]{"title", "subtitle", "unit", "price", "oldPrice", "vipPrice",
                "weight", "settlement", "flag1", "flag2", "flag3", "restriction"}) {
            answer.addProperty(field, s(product, field));
        }
        answer.addProperty("url", State.baseUrl() + "/fresh/goods.html?id=" + id);
        String uid = State.opt(req, "uid", "");
        JsonObject user = State.table("users").get(uid);
        answer.addProperty("vip", user != null && "1".equals(s(user, "isVip")) ? "1" : "0");
        answer.addProperty("collect", collection(uid, id) != null ? "1" : "0");
        answer.addProperty("type", "1");
        JsonObject slot = currentSlot();
        if ("2".equals(State.opt(req, "status", "")) && slot != null) {
            for (JsonElement element : slot.getAsJsonArray("products")) {
                if (id.equals(s(element.getAsJsonObject(), "productId"))) {
                    answer.addProperty("type", "2");
                    answer.addProperty("time", String.valueOf(millisLeft(slot)));
                    answer.addProperty("purchasePrice", s(element.getAsJsonObject(), "purchasePrice"));
                }
            }
        }
        return answer;
    }

    /** A product as the list beans read it: "productId"/"icon" or, for GoodsBean, "id"/"image". */
    private static JsonObject goods(JsonObject product, boolean productId) {
        JsonObject item = new JsonObject();
        item.addProperty(productId ? "productId" : "id", s(product, "id"));
        item.addProperty(productId ? "icon" : "image", s(product, "icon"));
        for (String field : new String[]{"title", "unit", "price", "oldPrice", "flag1", "flag2", "flag3", "restriction"}) {
            item.addProperty(field, s(product, field));
        }
        return item;
    }

    private static JsonObject page(JsonObject req, List<JsonObject> found, String listName, boolean productId) {
        int nowPage = nowPage(req);
        JsonArray list = new JsonArray();
        for (int i = (nowPage - 1) * PAGE_SIZE; i < found.size() && i < nowPage * PAGE_SIZE; i++) {
            list.add(goods(found.get(i), productId));
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("totalPage", String.valueOf(totalPage(found.size())));
        answer.add(listName, list);
        return answer;
    }

    private static int nowPage(JsonObject req) {
        try {
            return Math.max(1, Integer.parseInt(State.opt(req, "nowPage", "1")));
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    private static int totalPage(int count) {
        return (count + PAGE_SIZE - 1) / PAGE_SIZE;
    }

    private static JsonObject list(JsonArray dataList) {
        JsonObject answer = new JsonObject();
        answer.add("dataList", dataList);
        return answer;
    }

    private static JsonObject list(List<JsonObject> rows) {
        JsonArray array = new JsonArray();
        for (JsonObject row : rows) {
            array.add(row.deepCopy());
        }
        return list(array);
    }

    private static JsonObject product(String id) throws ShopException {
        JsonObject product = State.table("products").get(id);
        if (product == null) {
            throw new ShopException("商品不存在");
        }
        return product;
    }

    private static JsonObject category(String categoryId) throws ShopException {
        JsonObject category = State.table("categories").get(categoryId);
        if (category == null) {
            throw new ShopException("分类不存在");
        }
        return category;
    }

    private static List<JsonObject> firstCategories() {
        List<JsonObject> first = new ArrayList<>();
        for (JsonObject category : values("categories")) {
            if (s(category, "parentId").isEmpty()) {
                first.add(category);
            }
        }
        return first;
    }

    /** The product is of the category or of one of its children. */
    private static boolean inCategory(JsonObject product, String categoryId) {
        String category = s(product, "category");
        if (category.equals(categoryId)) {
            return true;
        }
        JsonObject row = State.table("categories").get(category);
        return row != null && categoryId.equals(s(row, "parentId"));
    }

    /** The products sold in the city (all of them for an empty city). */
    private static List<JsonObject> inCity(String city) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject product : values("products")) {
            if (soldIn(product, city)) {
                found.add(product);
            }
        }
        return found;
    }

    private static boolean soldIn(JsonObject product, String city) {
        if (city.isEmpty()) {
            return true;
        }
        for (JsonElement element : product.getAsJsonArray("city")) {
            if (city.equals(element.getAsString())) {
                return true;
            }
        }
        return false;
    }

    private static JsonObject collection(String uid, String productId) {
        for (JsonObject collection : values("collections")) {
            if (uid.equals(s(collection, "uid")) && productId.equals(s(collection, "productId"))) {
                return collection;
            }
        }
        return null;
    }

    /** Flash-sale slot status now: 1 ended, 2 running, 3 not started. */
    private static String status(JsonObject slot) {
        int now = minuteOfDay(Calendar.getInstance());
        if (minutes(s(slot, "end")) <= now) {
            return "1";
        }
        return minutes(s(slot, "start")) <= now ? "2" : "3";
    }

    private static JsonObject currentSlot() {
        for (JsonObject slot : values("purchaseTimes")) {
            if ("2".equals(status(slot))) {
                return slot;
            }
        }
        return null;
    }

    private static long millisLeft(JsonObject slot) {
        Calendar now = Calendar.getInstance();
        long startOfMinute = now.get(Calendar.SECOND) * 1000L + now.get(Calendar.MILLISECOND);
        return (minutes(s(slot, "end")) - minuteOfDay(now)) * 60000L - startOfMinute;
    }

    private static int minuteOfDay(Calendar calendar) {
        return calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE);
    }

    private static int minutes(String hhmm) {
        String[] parts = hhmm.split(":");
        return Integer.parseInt(parts[0]) * 60 + Integer.parseInt(parts[1]);
    }

    /** Great-circle distance in km. */
    private static double distance(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private static double number(String text) {
        try {
            return Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return Double.NaN;
        }
    }

    private static List<JsonObject> values(String table) {
        return new ArrayList<>(State.table(table).values());
    }

    private static String s(JsonObject object, String field) {
        JsonElement value = object.get(field);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }
}
