package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Shop server stand-in: cart, addresses, confirm order and balance pay.
 *
 * Tables written here (fields other groups may read):
 *   carts     cartId, uid, storeId, productId, qty
 *   addresses id, uid, name, phone, province_city_town, address, isdefault ("1" default, else "0")
 *   orders    orderId, uid, state, sendtype ("1" delivery, "2" self pickup), storeId,
 *             goodsMoney, bagId, bag (name), bagMoney, couponId, couponMoney,
 *             amount = price (goods + bag - coupon, "0.00"), qty (pieces), createDate,
 *             bookDate, bookTime, senddate ("bookDate bookTime"),
 *             title/pickupTitle, icon/pickupIcon, phone, address (the pickup point),
 *             addressId, addressname, addressphone, useraddress (delivery address or ""),
 *             payDate, payType ("3" balance), takeDate, commentDate, commentId, qrCode (all "" until set),
 *             products [{productId, title, icon, price, unit, count}]
 *   order state (as MyOrderFragment / GetFragment / OrderDetailActivity read it):
 *             "1" unpaid; paid: "2" to collect (self pickup) or "9" to deliver (delivery);
 *             then "4" to comment, "5" done, "6" refunding, "7" refunded, "8" cancelled (AfterSale).
 *   coupons (Mine's): a user coupon {couponId, uid, title, amount, condition, endDate, state "0"
 *             unused / "1" used / "2" expired}; saveOrder sets the chosen one's state to "1".
 * Products: Catalog's table "products" (id -> {title, icon, price, unit "/斤", ...}); cart rows and
 * order products carry the unit without its "/". Pickups: Catalog's "pickups" (storeId = pickupId).
 * payByBalance takes "uid", "amount" and "state" of the order in any table (unpaid: "1" in
 * "orders", "0" in merchantOrders/rechargeOrders/vipOrders), sets its payType "3" and payDate
 * ("orders": state as above), appends a balanceLog expense through MineCommands.logBalance and then
 * runs State.paid(table, order) for the owner's hook.
 */
class CartOrderCommands {

    static void register(Map<String, Command> commands) {
        commands.put("addCart", CartOrderCommands::addCart);
        commands.put("cartList", CartOrderCommands::cartList);
        commands.put("cartTotal", req -> {
            String uid = State.user(req).get("uid").getAsString();
            int count = 0;
            for (JsonObject cart : carts(uid, State.opt(req, "storeId", ""))) {
                count += cart.get("qty").getAsInt();
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("count", String.valueOf(count));
            return answer;
        });
        commands.put("editCartCount", req -> {
            String uid = State.user(req).get("uid").getAsString();
            JsonObject cart = ownCart(uid, State.str(req, "cartId"));
            cart.addProperty("qty", count(State.str(req, "count")));
            return null;
        });
        commands.put("delCart", req -> {
            String uid = State.user(req).get("uid").getAsString();
            List<String> ids = ids(req, "cartIds");
            if (ids.isEmpty()) {
                throw new ShopException("请选择商品");
            }
            for (String id : ids) {
                ownCart(uid, id);
            }
            for (String id : ids) {
                State.table("carts").remove(id);
            }
            return null;
        });
        commands.put("getDefaultAddress", req -> {
            String uid = State.user(req).get("uid").getAsString();
            for (JsonObject address : addresses(uid)) {
                if ("1".equals(address.get("isdefault").getAsString())) {
                    return address.deepCopy();
                }
            }
            return null;
        });
        commands.put("getAddressList", req -> {
            JsonArray list = new JsonArray();
            for (JsonObject address : addresses(State.user(req).get("uid").getAsString())) {
                list.add(address.deepCopy());
            }
            JsonObject answer = new JsonObject();
            answer.add("dataList", list);
            return answer;
        });
        commands.put("addAddress", req -> {
            String uid = State.user(req).get("uid").getAsString();
            JsonObject address = new JsonObject();
            fillAddress(address, req);
            String id = State.newId();
            address.addProperty("id", id);
            address.addProperty("uid", uid);
            boolean first = addresses(uid).isEmpty();
            State.table("addresses").put(id, address);
            if (first) {
                address.addProperty("isdefault", "1");
            }
            onlyDefault(address);
            return null;
        });
        commands.put("editAddress", req -> {
            String uid = State.user(req).get("uid").getAsString();
            JsonObject address = State.table("addresses").get(State.str(req, "id"));
            if (address == null || !uid.equals(address.get("uid").getAsString())) {
                throw new ShopException("地址不存在");
            }
            fillAddress(address, req);
            onlyDefault(address);
            return null;
        });
        commands.put("deleteAddress", req -> {
            JsonObject address = State.table("addresses").remove(State.str(req, "id"));
            if (address == null) {
                throw new ShopException("地址不存在");
            }
            List<JsonObject> rest = addresses(address.get("uid").getAsString());
            if ("1".equals(address.get("isdefault").getAsString()) && !rest.isEmpty()) {
                rest.get(0).addProperty("isdefault", "1");
            }
            return null;
        });
        commands.put("getUserTimeList", req -> {
            JsonArray list = new JsonArray();
            int id = 0;
            for (JsonElement times : seed().getAsJsonArray("times")) {
                JsonObject row = new JsonObject();
                row.addProperty("id", String.valueOf(++id));
                row.addProperty("times", times.getAsString());
                list.add(row);
            }
            JsonObject answer = new JsonObject();
            answer.add("dataList", list);
            return answer;
        });
        commands.put("getBagList", req -> {
            JsonObject answer = new JsonObject();
            answer.add("dataList", seed().getAsJsonArray("bags").deepCopy());
            return answer;
        });
        commands.put("getUseCouponList", CartOrderCommands::useCouponList);
        commands.put("saveOrder", CartOrderCommands::saveOrder);
        commands.put("payByBalance", CartOrderCommands::payByBalance);
    }

    private static JsonObject seed() {
        return State.seed().getAsJsonObject("cartOrder");
    }

    private static JsonObject addCart(JsonObject req) throws ShopException {
        String uid = State.user(req).get("uid").getAsString();
        String storeId = State.opt(req, "storeId", "");
        String productId = State.str(req, "productId");
        product(productId);
        int count = count(State.opt(req, "count", "1"));
        for (JsonObject cart : carts(uid, storeId)) {
            if (productId.equals(cart.get("productId").getAsString())) {
                cart.addProperty("qty", cart.get("qty").getAsInt() + count);
                return null;
            }
        }
        JsonObject cart = new JsonObject();
        String cartId = State.newId();
        cart.addProperty("cartId", cartId);
        cart.addProperty("uid", uid);
        cart.addProperty("storeId", storeId);
        cart.addProperty("productId", productId);
        cart.addProperty("qty", count);
        State.table("carts").put(cartId, cart);
        return null;
    }

    private static JsonObject cartList(JsonObject req) throws ShopException {
        String uid = State.user(req).get("uid").getAsString();
        JsonArray list = new JsonArray();
        for (JsonObject cart : carts(uid, State.opt(req, "storeId", ""))) {
            JsonObject product = State.table("products").get(cart.get("productId").getAsString());
            if (product == null) {
                continue;
            }
            JsonObject row = new JsonObject();
            row.addProperty("cartId", cart.get("cartId").getAsString());
            row.addProperty("productId", cart.get("productId").getAsString());
            for (String field : new String[]{"title", "icon", "price"}) {
                row.addProperty(field, str(product, field));
            }
            row.addProperty("unit", unit(product));
            row.addProperty("qty", cart.get("qty").getAsString());
            list.add(row);
        }
        JsonObject answer = new JsonObject();
        answer.add("dataList", list);
        return answer;
    }

    private static JsonObject useCouponList(JsonObject req) throws ShopException {
        String uid = State.user(req).get("uid").getAsString();
        double total = goodsMoney(ownCarts(uid, ids(req, "cartIds")));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject coupon : MineCommands.coupons(uid)) {
            if ("0".equals(str(coupon, "state"))) {
                JsonObject row = new JsonObject();
                for (String field : new String[]{"couponId", "title", "amount", "condition", "endDate"}) {
                    row.addProperty(field, str(coupon, field));
                }
                row.addProperty("flag", total >= number(coupon, "condition") ? "1" : "0");
                rows.add(row);
            }
        }
        int page = 1;
        try {
            page = Math.max(1, Integer.parseInt(State.opt(req, "nowPage", "1")));
        } catch (NumberFormatException ignored) {
        }
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * 10; i < rows.size() && i < page * 10; i++) {
            list.add(rows.get(i));
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("totalPage", String.valueOf((rows.size() + 9) / 10));
        answer.add("dataList", list);
        return answer;
    }

    private static JsonObject saveOrder(JsonObject req) throws ShopException {
        JsonObject user = State.user(req);
        String uid = user.get("uid").getAsString();
        List<JsonObject> carts = ownCarts(uid, ids(req, "cartIds"));
        if (carts.isEmpty()) {
            throw new ShopException("请选择商品");
        }
        String sendtype = State.opt(req, "sendtype", "");
        if (!"1".equals(sendtype) && !"2".equals(sendtype)) {
            throw new ShopException("请选择配送方式");
        }
        JsonObject address = null;
        if ("1".equals(sendtype)) {
            address = State.table("addresses").get(State.opt(req, "addressId", ""));
            if (address == null || !uid.equals(address.get("uid").getAsString())) {
                throw new ShopException("请选择收货地址");
            }
        }
        String storeId = State.opt(req, "storeId", "");
        if (storeId.isEmpty()) {
            throw new ShopException("请先选择提货点");
        }
        String bookDate = State.opt(req, "arrivalDate", "");
        if (bookDate.isEmpty()) {
            throw new ShopException("请选择提货日期");
        }
        String bookTime = State.opt(req, "time", "");

        double goods = goodsMoney(carts);
        JsonObject bag = null;
        String bagId = State.opt(req, "bagId", "");
        if (!bagId.isEmpty()) {
            for (JsonElement each : seed().getAsJsonArray("bags")) {
                if (bagId.equals(str(each.getAsJsonObject(), "id"))) {
                    bag = each.getAsJsonObject();
                }
            }
            if (bag == null) {
                throw new ShopException("购物袋不存在");
            }
        }
        double bagMoney = bag == null ? 0 : number(bag, "price");
        JsonObject coupon = null;
        String couponId = State.opt(req, "userCouponId", "");
        if (!couponId.isEmpty()) {
            MineCommands.coupons(uid);
            coupon = State.table("coupons").get(couponId);
            if (coupon == null || !uid.equals(str(coupon, "uid")) || !"0".equals(str(coupon, "state"))
                    || goods < number(coupon, "condition")) {
                throw new ShopException("优惠券不可用");
            }
        }
        double couponMoney = coupon == null ? 0 : number(coupon, "amount");
        double amount = Math.max(0, goods + bagMoney - couponMoney);

        JsonObject pickup = State.table("pickups").get(storeId);
        JsonObject order = new JsonObject();
        String orderId = State.newId();
        order.addProperty("orderId", orderId);
        order.addProperty("uid", uid);
        order.addProperty("state", "1");
        order.addProperty("sendtype", sendtype);
        order.addProperty("storeId", storeId);
        order.addProperty("goodsMoney", money(goods));
        order.addProperty("bagId", bagId);
        order.addProperty("bag", bag == null ? "" : str(bag, "name"));
        order.addProperty("bagMoney", money(bagMoney));
        order.addProperty("couponId", couponId);
        order.addProperty("couponMoney", coupon == null ? "" : money(couponMoney));
        order.addProperty("amount", money(amount));
        order.addProperty("price", money(amount));
        order.addProperty("createDate", now());
        order.addProperty("bookDate", bookDate);
        order.addProperty("bookTime", bookTime);
        order.addProperty("senddate", (bookDate + " " + bookTime).trim());
        order.addProperty("pickupTitle", pickup == null ? "" : str(pickup, "title"));
        order.addProperty("pickupIcon", pickup == null ? "" : str(pickup, "icon"));
        order.addProperty("title", str(order, "pickupTitle"));
        order.addProperty("icon", str(order, "pickupIcon"));
        order.addProperty("phone", pickup == null ? "" : str(pickup, "phone"));
        order.addProperty("address", pickup == null ? "" : str(pickup, "address"));
        order.addProperty("addressId", address == null ? "" : str(address, "id"));
        order.addProperty("addressname", address == null ? "" : str(address, "name"));
        order.addProperty("addressphone", address == null ? "" : str(address, "phone"));
        order.addProperty("useraddress", address == null ? ""
                : (str(address, "province_city_town") + " " + str(address, "address")).trim());
        for (String field : new String[]{"payDate", "payType", "takeDate", "commentDate", "commentId", "qrCode"}) {
            order.addProperty(field, "");
        }
        JsonArray products = new JsonArray();
        int qty = 0;
        for (JsonObject cart : carts) {
            JsonObject product = product(cart.get("productId").getAsString());
            JsonObject row = new JsonObject();
            row.addProperty("productId", cart.get("productId").getAsString());
            for (String field : new String[]{"title", "icon", "price"}) {
                row.addProperty(field, str(product, field));
            }
            row.addProperty("unit", unit(product));
            row.addProperty("count", cart.get("qty").getAsString());
            qty += cart.get("qty").getAsInt();
            products.add(row);
        }
        order.addProperty("qty", String.valueOf(qty));
        order.add("products", products);
        State.table("orders").put(orderId, order);
        for (JsonObject cart : carts) {
            State.table("carts").remove(cart.get("cartId").getAsString());
        }
        if (coupon != null) {
            coupon.addProperty("state", "1");
        }

        JsonObject answer = new JsonObject();
        answer.addProperty("orderId", orderId);
        answer.addProperty("amount", money(amount));
        answer.addProperty("balance", money(user.get("balance").getAsDouble()));
        answer.addProperty("isPayPassword", str(user, "payPassword").isEmpty() ? "0" : "1");
        return answer;
    }

    private static JsonObject payByBalance(JsonObject req) throws ShopException {
        JsonObject user = State.user(req);
        String uid = user.get("uid").getAsString();
        // PayActivity's payForType: 1/2 merchant order, 3 goods order, 4 VIP, 5 recharge
        String type = State.opt(req, "type", "");
        String table;
        String title;
        switch (type) {
            case "1":
            case "2":
                table = "merchantOrders";
                title = "商家预约支付";
                break;
            case "3":
                table = "orders";
                title = "订单支付";
                break;
            case "4":
                table = "vipOrders";
                title = "开通VIP";
                break;
            case "5":
                table = "rechargeOrders";
                title = "充值";
                break;
            default:
                throw new ShopException("支付类型错误");
        }
        JsonObject order = State.table(table).get(State.opt(req, "orderId", ""));
        if (order == null || !uid.equals(str(order, "uid"))) {
            throw new ShopException("订单不存在");
        }
        // unpaid: "1" in "orders", "0" in the other groups' order tables
        if (!("orders".equals(table) ? "1" : "0").equals(str(order, "state"))) {
            throw new ShopException("订单已支付或已取消");
        }
        String payPassword = str(user, "payPassword");
        if (payPassword.isEmpty()) {
            throw new ShopException("请先设置支付密码");
        }
        if (!payPassword.equals(State.opt(req, "payPassword", ""))) {
            throw new ShopException("支付密码错误");
        }
        double amount = number(order, "amount");
        double balance = user.get("balance").getAsDouble();
        if (balance + 0.000001 < amount) {
            throw new ShopException("余额不足");
        }
        user.addProperty("balance", Math.round((balance - amount) * 100) / 100.0);
        MineCommands.logBalance(uid, "0", amount, title);

        order.addProperty("payType", "3");
        order.addProperty("payDate", now());
        if ("orders".equals(table)) {
            order.addProperty("state", "1".equals(str(order, "sendtype")) ? "9" : "2");
        }
        State.paid(table, order);
        return null;
    }

    private static List<JsonObject> carts(String uid, String storeId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject cart : State.table("carts").values()) {
            if (uid.equals(cart.get("uid").getAsString()) && storeId.equals(cart.get("storeId").getAsString())) {
                list.add(cart);
            }
        }
        return list;
    }

    private static JsonObject ownCart(String uid, String cartId) throws ShopException {
        JsonObject cart = State.table("carts").get(cartId);
        if (cart == null || !uid.equals(cart.get("uid").getAsString())) {
            throw new ShopException("购物车商品不存在");
        }
        return cart;
    }

    private static List<JsonObject> ownCarts(String uid, List<String> cartIds) throws ShopException {
        List<JsonObject> list = new ArrayList<>();
        for (String id : cartIds) {
            list.add(ownCart(uid, id));
        }
        return list;
    }

    private static double goodsMoney(List<JsonObject> carts) throws ShopException {
        double total = 0;
        for (JsonObject cart : carts) {
            total += number(product(cart.get("productId").getAsString()), "price") * cart.get("qty").getAsInt();
        }
        return total;
    }

    private static JsonObject product(String productId) throws ShopException {
        JsonObject product = State.table("products").get(productId);
        if (product == null) {
            throw new ShopException("商品不存在");
        }
        return product;
    }

    private static int count(String value) throws ShopException {
        int count;
        try {
            count = Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            throw new ShopException("商品数量错误");
        }
        if (count < 1) {
            throw new ShopException("商品数量不能少于1件");
        }
        return count;
    }

    private static List<JsonObject> addresses(String uid) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject address : State.table("addresses").values()) {
            if (uid.equals(address.get("uid").getAsString())) {
                list.add(address);
            }
        }
        return list;
    }

    private static void fillAddress(JsonObject address, JsonObject req) throws ShopException {
        String[][] fields = {{"name", "请填写收货人"}, {"phone", "请填写手机号码"},
                {"province_city_town", "请选择所在地区"}, {"address", "请填写详细地址"}};
        for (String[] field : fields) {
            if (State.opt(req, field[0], "").trim().isEmpty()) {
                throw new ShopException(field[1]);
            }
        }
        for (String[] field : fields) {
            address.addProperty(field[0], State.opt(req, field[0], "").trim());
        }
        address.addProperty("isdefault", "1".equals(State.opt(req, "isdefault", "0")) ? "1" : "0");
    }

    /** A default address makes the user's others plain ones. */
    private static void onlyDefault(JsonObject address) {
        if (!"1".equals(address.get("isdefault").getAsString())) {
            return;
        }
        for (JsonObject other : addresses(address.get("uid").getAsString())) {
            if (other != address) {
                other.addProperty("isdefault", "0");
            }
        }
    }

    private static List<String> ids(JsonObject req, String field) {
        List<String> ids = new ArrayList<>();
        JsonElement value = req.get(field);
        if (value != null && value.isJsonArray()) {
            for (JsonElement id : value.getAsJsonArray()) {
                ids.add(id.getAsString());
            }
        }
        return ids;
    }

    /** The product's unit without the leading "/" of the catalogue ("/斤" -> "斤"). */
    private static String unit(JsonObject product) {
        String unit = str(product, "unit");
        return unit.startsWith("/") ? unit.substring(1) : unit;
    }

    private static String str(JsonObject object, String field) {
        JsonElement value = object.get(field);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static double number(JsonObject object, String field) {
        try {
            return Double.parseDouble(str(object, field));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String money(double value) {
        return String.format(Locale.US, "%.2f", value);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }
}
