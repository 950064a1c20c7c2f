package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Shop server stand-in: the mine tab (user info, wallet and balance log, recharge, VIP, coupons,
 * daily sign-in). Seed: the "mine" key of shop.json.
 * <p>
 * Tables it owns: balanceLog {id, uid, type "1" income / "0" expense, amount "0.00", title,
 * createDate "yyyy-MM-dd HH:mm:ss"} (others append through {@link #logBalance});
 * coupons {couponId, uid, state "0" unused / "1" used / "2" expired, title, amount, condition
 * (least order sum), endDate "yyyy-MM-dd"} (a user gets the seeded kinds the first time
 * {@link #coupons} is asked for); rechargeOrders and vipOrders {orderId, uid, amount, state "0"
 * unpaid / "1" paid, ...}, made paid through State.paid; signs {id, uid, date "yyyy-MM-dd"}.
 * A sign-in gift is an order in CartOrder's "orders" (see {@link #sign}).
 */
class MineCommands {

    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    static void register(Map<String, Command> commands) {
        commands.put("userInfo", MineCommands::userInfo);
        commands.put("myBalance", MineCommands::myBalance);
        commands.put("balanceLog", MineCommands::balanceLog);
        commands.put("rechargeOptions", MineCommands::rechargeOptions);
        commands.put("recharge", MineCommands::recharge);
        commands.put("vipInfo", MineCommands::vipInfo);
        commands.put("buyVip", MineCommands::buyVip);
        commands.put("couponList", MineCommands::couponList);
        commands.put("signInfo", MineCommands::signInfo);
        commands.put("sign", MineCommands::sign);

        State.onPaid("rechargeOrders", order -> {
            if (paidOnce(order)) {
                JsonObject user = State.table("users").get(order.get("uid").getAsString());
                double added = order.get("price").getAsDouble() + order.get("gift").getAsDouble();
                user.addProperty("balance", user.get("balance").getAsDouble() + added);
                logBalance(user.get("uid").getAsString(), "1", added, "账户充值");
            }
        });
        State.onPaid("vipOrders", order -> {
            if (paidOnce(order)) {
                JsonObject user = State.table("users").get(order.get("uid").getAsString());
                LocalDate from = isVip(user) ? LocalDate.parse(user.get("vipEndDate").getAsString(), DAY) : LocalDate.now();
                user.addProperty("isVip", "1");
                user.addProperty("vipEndDate", from.plusMonths(order.get("months").getAsLong()).format(DAY));
            }
        });
    }

    /** Appends a balance move of the user: type "1" income, "0" expense; amount positive. */
    static void logBalance(String uid, String type, double amount, String title) {
        String id = State.newId();
        JsonObject log = new JsonObject();
        log.addProperty("id", id);
        log.addProperty("uid", uid);
        log.addProperty("type", type);
        log.addProperty("amount", money(amount));
        log.addProperty("title", title);
        log.addProperty("createDate", LocalDateTime.now().format(TIME));
        State.table("balanceLog").put(id, log);
    }

    /**
     * The user's coupons, newest first: gives the seeded kinds on the first call for a user and
     * marks unused ones past their endDate expired.
     */
    static List<JsonObject> coupons(String uid) {
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject coupon : State.table("coupons").values()) {
            if (uid.equals(coupon.get("uid").getAsString())) {
                mine.add(0, coupon);
            }
        }
        if (mine.isEmpty()) {
            for (JsonElement element : mine().getAsJsonArray("couponKinds")) {
                JsonObject kind = element.getAsJsonObject();
                String couponId = State.newId();
                JsonObject coupon = new JsonObject();
                coupon.addProperty("couponId", couponId);
                coupon.addProperty("uid", uid);
                coupon.addProperty("state", "0");
                coupon.addProperty("title", kind.get("title").getAsString());
                coupon.addProperty("amount", kind.get("amount").getAsString());
                coupon.addProperty("condition", kind.get("condition").getAsString());
                coupon.addProperty("endDate", LocalDate.now().plusDays(kind.get("days").getAsLong()).format(DAY));
                State.table("coupons").put(couponId, coupon);
                mine.add(0, coupon);
            }
        }
        String today = LocalDate.now().format(DAY);
        for (JsonObject coupon : mine) {
            if ("0".equals(coupon.get("state").getAsString()) && coupon.get("endDate").getAsString().compareTo(today) < 0) {
                coupon.addProperty("state", "2");
            }
        }
        return mine;
    }

    private static JsonObject userInfo(JsonObject req) throws ShopException {
        JsonObject user = State.user(req);
        coupons(user.get("uid").getAsString());
        JsonObject answer = new JsonObject();
        answer.addProperty("nickname", user.get("nickName").getAsString());
        answer.addProperty("icon", user.get("icon").getAsString());
        answer.addProperty("phone", user.get("phone").getAsString());
        answer.addProperty("sex", user.get("sex").getAsString());
        answer.addProperty("balance", money(user.get("balance").getAsDouble()));
        answer.addProperty("vip", isVip(user) ? "1" : "0");
        answer.addProperty("silence", user.get("silence").getAsString());
        answer.addProperty("payPassword", payPasswordSet(user));
        answer.addProperty("customer", mine().get("customer").getAsString());
        answer.addProperty("image", State.baseUrl() + mine().get("cooperateImage").getAsString());
        return answer;
    }

    private static JsonObject myBalance(JsonObject req) throws ShopException {
        JsonObject user = State.user(req);
        JsonObject answer = new JsonObject();
        answer.addProperty("balance", money(user.get("balance").getAsDouble()));
        answer.addProperty("payPassword", payPasswordSet(user));
        return answer;
    }

    /** type absent: all moves, "1" income, "0" expense; searchDate "yyyy-MM" keeps one month. */
    private static JsonObject balanceLog(JsonObject req) throws ShopException {
        String uid = State.user(req).get("uid").getAsString();
        String type = State.opt(req, "type", null);
        String month = State.opt(req, "searchDate", null);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject log : State.table("balanceLog").values()) {
            String date = log.get("createDate").getAsString();
            if (uid.equals(log.get("uid").getAsString())
                    && (type == null || type.equals(log.get("type").getAsString()))
                    && (month == null || date.startsWith(month))) {
                rows.add(0, log);
            }
        }
        JsonArray dataList = new JsonArray();
        Set<String> months = new LinkedHashSet<>();
        for (JsonObject log : page(rows, req)) {
            JsonObject row = log.deepCopy();
            row.addProperty("amount", money(log.get("amount").getAsDouble()));
            row.addProperty("months", log.get("createDate").getAsString().substring(0, 7));
            months.add(row.get("months").getAsString());
            dataList.add(row);
        }
        JsonArray monthList = new JsonArray();
        for (String m : months) {
            monthList.add(m);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("totalPage", String.valueOf(totalPage(rows.size(), req)));
        answer.add("months", monthList);
        answer.add("dataList", dataList);
        return answer;
    }

    private static JsonObject rechargeOptions(JsonObject req) {
        JsonObject answer = new JsonObject();
        answer.add("dataList", mine().getAsJsonArray("rechargeOptions").deepCopy());
        return answer;
    }

    private static JsonObject recharge(JsonObject req) throws ShopException {
        JsonObject user = State.user(req);
        String rechargeId = State.str(req, "rechargeId");
        JsonObject option = null;
        for (JsonElement element : mine().getAsJsonArray("rechargeOptions")) {
            if (rechargeId.equals(element.getAsJsonObject().get("rechargeId").getAsString())) {
                option = element.getAsJsonObject();
            }
        }
        if (option == null) {
            throw new ShopException("充值项不存在");
        }
        String orderId = State.newId();
        JsonObject order = new JsonObject();
        order.addProperty("orderId", orderId);
        order.addProperty("uid", user.get("uid").getAsString());
        order.addProperty("rechargeId", rechargeId);
        order.addProperty("price", option.get("price").getAsString());
        order.addProperty("gift", option.get("gift").getAsString());
        order.addProperty("amount", option.get("price").getAsString());
        order.addProperty("state", "0");
        order.addProperty("createDate", LocalDateTime.now().format(TIME));
        State.table("rechargeOrders").put(orderId, order);
        JsonObject answer = new JsonObject();
        answer.addProperty("orderId", orderId);
        answer.addProperty("amount", order.get("amount").getAsString());
        return answer;
    }

    private static JsonObject vipInfo(JsonObject req) throws ShopException {
        JsonObject user = State.user(req);
        JsonObject plan = mine().getAsJsonObject("vip");
        JsonObject answer = new JsonObject();
        answer.addProperty("price", plan.get("price").getAsString());
        answer.addProperty("months", plan.get("months").getAsString());
        answer.addProperty("image", State.baseUrl() + plan.get("image").getAsString());
        answer.addProperty("url", State.baseUrl() + "/fresh/vip.html");
        answer.addProperty("isVip", isVip(user) ? "1" : "0");
        if (isVip(user)) {
            answer.addProperty("vipNo", "VIP" + user.get("uid").getAsString());
            answer.addProperty("endDate", user.get("vipEndDate").getAsString());
        }
        return answer;
    }

    private static JsonObject buyVip(JsonObject req) throws ShopException {
        JsonObject user = State.user(req);
        JsonObject plan = mine().getAsJsonObject("vip");
        String orderId = State.newId();
        JsonObject order = new JsonObject();
        order.addProperty("orderId", orderId);
        order.addProperty("uid", user.get("uid").getAsString());
        order.addProperty("amount", plan.get("price").getAsString());
        order.addProperty("months", plan.get("months").getAsString());
        order.addProperty("state", "0");
        order.addProperty("createDate", LocalDateTime.now().format(TIME));
        State.table("vipOrders").put(orderId, order);
        JsonObject answer = new JsonObject();
        answer.addProperty("orderId", orderId);
        answer.addProperty("amount", order.get("amount").getAsString());
        answer.addProperty("balance", money(user.get("balance").getAsDouble()));
        answer.addProperty("payPassword", payPasswordSet(user));
        return answer;
    }

    /** state "0" unused, "1" used, "2" expired; no state: all. */
    private static JsonObject couponList(JsonObject req) throws ShopException {
        String uid = State.user(req).get("uid").getAsString();
        String state = State.opt(req, "state", null);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject coupon : coupons(uid)) {
            if (state == null || state.equals(coupon.get("state").getAsString())) {
                rows.add(coupon);
            }
        }
        JsonArray dataList = new JsonArray();
        for (JsonObject coupon : page(rows, req)) {
            dataList.add(coupon.deepCopy());
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("totalPage", String.valueOf(totalPage(rows.size(), req)));
        answer.add("dataList", dataList);
        return answer;
    }

    private static JsonObject signInfo(JsonObject req) throws ShopException {
        String uid = State.user(req).get("uid").getAsString();
        JsonObject gift = mine().getAsJsonObject("signGift");
        JsonObject product = giftProduct();
        LocalDate today = LocalDate.now();
        JsonArray createDate = new JsonArray();
        for (LocalDate day : signDays(uid)) {
            if (day.getYear() == today.getYear() && day.getMonth() == today.getMonth()) {
                createDate.add(day.getYear() + "-" + day.getMonthValue() + "-" + day.getDayOfMonth());
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("sign", signDays(uid).contains(today) ? "1" : "0");
        answer.addProperty("image", State.baseUrl() + gift.get("image").getAsString());
        answer.addProperty("productName", product.get("title").getAsString());
        answer.addProperty("signDays", String.valueOf(streak(uid)));
        answer.add("createDate", createDate);
        return answer;
    }

    /**
     * Once a day, at a pickup point; every giftDays days in a row earn the gift product: a paid
     * self-pickup order of it (state "2", to collect) at that point, in CartOrder's "orders".
     */
    private static JsonObject sign(JsonObject req) throws ShopException {
        String uid = State.user(req).get("uid").getAsString();
        String pickupId = State.opt(req, "pickupId", "");
        if (signDays(uid).contains(LocalDate.now())) {
            throw new ShopException("今日已签到");
        }
        JsonObject pickup = State.table("pickups").get(pickupId);
        if (pickup == null) {
            throw new ShopException("请先选择取货点");
        }
        String id = State.newId();
        JsonObject sign = new JsonObject();
        sign.addProperty("id", id);
        sign.addProperty("uid", uid);
        sign.addProperty("date", LocalDate.now().format(DAY));
        State.table("signs").put(id, sign);

        JsonObject answer = new JsonObject();
        JsonObject gift = mine().getAsJsonObject("signGift");
        if (streak(uid) % gift.get("giftDays").getAsInt() == 0) {
            JsonObject product = giftProduct();
            JsonObject row = new JsonObject();
            row.addProperty("productId", product.get("id").getAsString());
            row.addProperty("title", product.get("title").getAsString());
            row.addProperty("icon", product.get("icon").getAsString());
            row.addProperty("price", "0.00");
            row.addProperty("unit", product.get("unit").getAsString().replace("/", ""));
            row.addProperty("count", "1");
            JsonArray products = new JsonArray();
            products.add(row);
            String orderId = State.newId();
            String now = LocalDateTime.now().format(TIME);
            JsonObject order = new JsonObject();
            order.addProperty("orderId", orderId);
            order.addProperty("uid", uid);
            order.addProperty("state", "2");
            order.addProperty("sendtype", "2");
            order.addProperty("storeId", pickupId);
            for (String field : new String[]{"goodsMoney", "bagMoney", "amount", "price"}) {
                order.addProperty(field, "0.00");
            }
            order.addProperty("qty", "1");
            order.addProperty("createDate", now);
            order.addProperty("payDate", now);
            order.addProperty("title", pickup.get("title").getAsString());
            order.addProperty("pickupTitle", pickup.get("title").getAsString());
            order.addProperty("icon", pickup.get("icon").getAsString());
            order.addProperty("pickupIcon", pickup.get("icon").getAsString());
            order.addProperty("phone", pickup.get("phone").getAsString());
            order.addProperty("address", pickup.get("address").getAsString());
            order.add("products", products);
            State.table("orders").put(orderId, order);
            answer.addProperty("orderId", orderId);
            answer.addProperty("productName", row.get("title").getAsString());
            answer.addProperty("productIcon", row.get("icon").getAsString());
            answer.addProperty("pickupName", pickup.get("title").getAsString());
        }
        return answer;
    }

    private static JsonObject giftProduct() throws ShopException {
        JsonObject product = State.table("products").get(mine().getAsJsonObject("signGift").get("productId").getAsString());
        if (product == null) {
            throw new ShopException("商品不存在");
        }
        return product;
    }

    private static Set<LocalDate> signDays(String uid) {
        Set<LocalDate> days = new java.util.TreeSet<>();
        for (JsonObject sign : State.table("signs").values()) {
            if (uid.equals(sign.get("uid").getAsString())) {
                days.add(LocalDate.parse(sign.get("date").getAsString(), DAY));
            }
        }
        return days;
    }

    /** Days signed in a row up to today (or up to yesterday when not signed yet today). */
    private static int streak(String uid) {
        Set<LocalDate> days = signDays(uid);
        LocalDate day = days.contains(LocalDate.now()) ? LocalDate.now() : LocalDate.now().minusDays(1);
        int count = 0;
        while (days.contains(day)) {
            count++;
            day = day.minusDays(1);
        }
        return count;
    }

    private static boolean paidOnce(JsonObject order) {
        if ("1".equals(order.get("state").getAsString())) {
            return false;
        }
        order.addProperty("state", "1");
        return true;
    }

    static boolean isVip(JsonObject user) {
        return "1".equals(user.get("isVip").getAsString())
                && user.get("vipEndDate").getAsString().compareTo(LocalDate.now().format(DAY)) >= 0;
    }

    private static String payPasswordSet(JsonObject user) {
        return user.get("payPassword").getAsString().isEmpty() ? "0" : "1";
    }

    private static String money(double value) {
        return String.format(java.util.Locale.ROOT, "%.2f", value);
    }

    private static int pageCount(JsonObject req) {
        return Integer.parseInt(State.opt(req, "pageCount", "10"));
    }

    private static int totalPage(int size, JsonObject req) {
        return (size + pageCount(req) - 1) / pageCount(req);
    }

    private static List<JsonObject> page(List<JsonObject> rows, JsonObject req) {
        int from = (Integer.parseInt(State.opt(req, "nowPage", "1")) - 1) * pageCount(req);
        return rows.subList(Math.min(Math.max(from, 0), rows.size()), Math.min(Math.max(from, 0) + pageCount(req), rows.size()));
    }

    private static JsonObject mine() {
        return State.seed().getAsJsonObject("mine");
    }
}
