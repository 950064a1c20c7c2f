package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Shop server stand-in: my orders, order detail, cancel/delete, refunds, comments and collections.
 *
 * Reads CartOrder's "orders" (fields and states in CartOrderCommands) and changes their state:
 * cancelOrder "1" -> "8"; addRefund "2"/"9"/"4" -> "6"; addComment "4" (or "5" not yet commented)
 * -> "5" with commentId/commentDate. Paying an order gives it its pickup code (qrCode, an image URL).
 * Tables written here: "refunds" (refundId, uid, orderId, content, images [url], state, createDate),
 * "comments" (commentId, uid, orderId, point, content, images [url], createDate).
 * Collections: Catalog's "collections" (collectId, uid, productId), products from "products".
 */
class AfterSaleCommands {

    static final int PAGE_SIZE = 10;

    static void register(Map<String, Command> commands) {
        State.onPaid("orders", order -> order.addProperty("qrCode",
                State.baseUrl() + "/fresh/qrcode/" + str(order, "orderId") + ".png"));
        commands.put("orderList", AfterSaleCommands::orderList);
        commands.put("orderDetail", AfterSaleCommands::orderDetail);
        commands.put("cancelOrder", req -> {
            JsonObject order = ownOrder(req);
            if (!"1".equals(str(order, "state"))) {
                throw new ShopException("该订单不能取消");
            }
            order.addProperty("state", "8");
            JsonObject coupon = State.table("coupons").get(str(order, "couponId"));
            if (coupon != null) {
                coupon.addProperty("state", "0");
            }
            return null;
        });
        commands.put("delOrder", req -> {
            JsonObject order = ownOrder(req);
            if (!Arrays.asList("5", "7", "8").contains(str(order, "state"))) {
                throw new ShopException("该订单不能删除");
            }
            State.table("orders").remove(str(order, "orderId"));
            return null;
        });
        commands.put("addRefund", req -> {
            JsonObject order = ownOrder(req);
            String content = State.opt(req, "content", "").trim();
            if (content.isEmpty()) {
                throw new ShopException("请填写退款原因");
            }
            if (!Arrays.asList("2", "9", "4").contains(str(order, "state"))) {
                throw new ShopException("该订单不能申请售后");
            }
            JsonObject refund = new JsonObject();
            String refundId = State.newId();
            refund.addProperty("refundId", refundId);
            refund.addProperty("uid", str(order, "uid"));
            refund.addProperty("orderId", str(order, "orderId"));
            refund.addProperty("content", content);
            refund.add("images", images(req));
            refund.addProperty("state", "0");
            refund.addProperty("createDate", now());
            State.table("refunds").put(refundId, refund);
            order.addProperty("state", "6");
            return null;
        });
        commands.put("addComment", req -> {
            JsonObject order = ownOrder(req);
            String state = str(order, "state");
            if (!"4".equals(state) && !("5".equals(state) && str(order, "commentId").isEmpty())) {
                throw new ShopException("该订单不能评价");
            }
            String point = State.opt(req, "point", "0");
            if (!Arrays.asList("1", "2", "3", "4", "5").contains(point)) {
                throw new ShopException("请为订单评分");
            }
            String content = State.opt(req, "content", "").trim();
            if (content.isEmpty()) {
                throw new ShopException("请填写评价内容");
            }
            JsonObject comment = new JsonObject();
            String commentId = State.newId();
            comment.addProperty("commentId", commentId);
            comment.addProperty("uid", str(order, "uid"));
            comment.addProperty("orderId", str(order, "orderId"));
            comment.addProperty("point", point);
            comment.addProperty("content", content);
            comment.add("images", images(req));
            comment.addProperty("createDate", now());
            State.table("comments").put(commentId, comment);
            order.addProperty("commentId", commentId);
            order.addProperty("commentDate", str(comment, "createDate"));
            order.addProperty("state", "5");
            return null;
        });
        commands.put("commentList", req -> {
            String uid = State.user(req).get("uid").getAsString();
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject comment : State.table("comments").values()) {
                if (uid.equals(str(comment, "uid"))) {
                    JsonObject order = State.table("orders").get(str(comment, "orderId"));
                    JsonObject row = new JsonObject();
                    for (String field : new String[]{"commentId", "orderId", "point", "content", "createDate"}) {
                        row.addProperty(field, str(comment, field));
                    }
                    row.addProperty("title", order == null ? "" : str(order, "title"));
                    row.addProperty("icon", order == null ? "" : str(order, "icon"));
                    rows.add(row);
                }
            }
            Collections.reverse(rows);
            return page(req, rows);
        });
        commands.put("commentDetail", req -> {
            JsonObject comment = State.table("comments").get(State.str(req, "commentId"));
            if (comment == null) {
                throw new ShopException("评价不存在");
            }
            JsonObject order = State.table("orders").get(str(comment, "orderId"));
            JsonObject answer = new JsonObject();
            for (String field : new String[]{"commentId", "orderId", "point", "content", "createDate"}) {
                answer.addProperty(field, str(comment, field));
            }
            for (String field : new String[]{"title", "icon", "qty", "amount"}) {
                answer.addProperty(field, order == null ? "" : str(order, field));
            }
            answer.add("images", comment.get("images").deepCopy());
            return answer;
        });
        commands.put("collectProductList", req -> {
            String uid = State.user(req).get("uid").getAsString();
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject collection : State.table("collections").values()) {
                JsonObject product = State.table("products").get(str(collection, "productId"));
                if (uid.equals(str(collection, "uid")) && product != null) {
                    JsonObject row = new JsonObject();
                    row.addProperty("collectId", str(collection, "collectId"));
                    row.addProperty("productId", str(collection, "productId"));
                    for (String field : new String[]{"title", "icon", "price"}) {
                        row.addProperty(field, str(product, field));
                    }
                    String unit = str(product, "unit");
                    row.addProperty("unit", unit.startsWith("/") ? unit.substring(1) : unit);
                    rows.add(row);
                }
            }
            Collections.reverse(rows);
            return page(req, rows);
        });
        commands.put("delCollectProduct", req -> {
            String uid = State.user(req).get("uid").getAsString();
            List<String> ids = new ArrayList<>();
            JsonElement value = req.get("collectId");
            if (value != null && value.isJsonArray()) {
                for (JsonElement id : value.getAsJsonArray()) {
                    ids.add(id.getAsString());
                }
            } else if (value != null && !value.isJsonNull() && !value.getAsString().isEmpty()) {
                ids.addAll(Arrays.asList(value.getAsString().split(",")));
            }
            if (ids.isEmpty()) {
                throw new ShopException("请选择要删除的收藏");
            }
            for (String id : ids) {
                JsonObject collection = State.table("collections").get(id);
                if (collection == null || !uid.equals(str(collection, "uid"))) {
                    throw new ShopException("收藏不存在");
                }
            }
            for (String id : ids) {
                State.table("collections").remove(id);
            }
            return null;
        });
    }

    /** The user's orders, newest first, of the asked state ("" or none: all). */
    private static JsonObject orderList(JsonObject req) throws ShopException {
        JsonObject user = State.user(req);
        String uid = str(user, "uid");
        String state = State.opt(req, "state", "");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject order : State.table("orders").values()) {
            if (uid.equals(str(order, "uid")) && (state.isEmpty() || state.equals(str(order, "state")))) {
                JsonObject row = new JsonObject();
                for (String field : new String[]{"orderId", "state", "sendtype", "title", "phone", "icon", "qty",
                        "amount", "createDate", "bookDate", "bookTime", "qrCode"}) {
                    row.addProperty(field, str(order, field));
                }
                payer(row, user);
                rows.add(row);
            }
        }
        Collections.reverse(rows);
        return page(req, rows);
    }

    private static JsonObject orderDetail(JsonObject req) throws ShopException {
        JsonObject order = ownOrder(req);
        JsonObject answer = new JsonObject();
        for (String field : new String[]{"orderId", "state", "sendtype", "pickupTitle", "pickupIcon", "address",
                "phone", "qty", "amount", "bookDate", "bookTime", "couponMoney", "bag", "createDate", "payDate",
                "payType", "takeDate", "commentDate", "commentId", "addressname", "addressphone", "useraddress",
                "senddate"}) {
            answer.addProperty(field, str(order, field));
        }
        answer.add("dataList", order.get("products").deepCopy());
        payer(answer, State.user(req));
        return answer;
    }

    /** What PayActivity needs to pay from the list or the detail. */
    private static void payer(JsonObject row, JsonObject user) {
        row.addProperty("balance", String.format(Locale.US, "%.2f", user.get("balance").getAsDouble()));
        row.addProperty("isPayPassword", str(user, "payPassword").isEmpty() ? "0" : "1");
    }

    /** The request's order ("orderId"), which must belong to its user ("uid"). */
    private static JsonObject ownOrder(JsonObject req) throws ShopException {
        String uid = State.user(req).get("uid").getAsString();
        JsonObject order = State.table("orders").get(State.str(req, "orderId"));
        if (order == null || !uid.equals(str(order, "uid"))) {
            throw new ShopException("订单不存在");
        }
        return order;
    }

    /** "images" as the app sends them: URLs joined by "|", or none. */
    private static JsonArray images(JsonObject req) {
        JsonArray images = new JsonArray();
        for (String image : State.opt(req, "images", "").split("\\|")) {
            if (!image.trim().isEmpty()) {
                images.add(image.trim());
            }
        }
        return images;
    }

    /** Page "nowPage" (from 1) of the rows: {totalPage, dataList}. */
    private static JsonObject page(JsonObject req, List<JsonObject> rows) {
        int page = 1;
        try {
            page = Math.max(1, Integer.parseInt(State.opt(req, "nowPage", "1")));
        } catch (NumberFormatException ignored) {
        }
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < rows.size() && i < page * PAGE_SIZE; i++) {
            list.add(rows.get(i));
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("totalPage", String.valueOf((rows.size() + PAGE_SIZE - 1) / PAGE_SIZE));
        answer.add("dataList", list);
        return answer;
    }

    private static String str(JsonObject object, String field) {
        JsonElement value = object.get(field);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }
}
