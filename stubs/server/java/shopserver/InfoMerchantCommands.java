package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Shop server stand-in: messages, notices, FAQ, invited friends, partner applications and the
 * merchant services (swim and therapy bookings, table "merchantOrders").
 * Merchant order states: 0 to pay, 1 paid (not yet arrived), 2 done, 3 cancelled.
 */
class InfoMerchantCommands {

    private static final int PAGE = 10;

    static void register(Map<String, Command> commands) {
        commands.put("getMsgList", req -> {
            JsonObject user = State.user(req);
            String uid = user.get("uid").getAsString();
            // a new user finds a welcome message the first time the list is asked for
            if (State.table("msgWelcomed").put(uid, new JsonObject()) == null) {
                addMessage(uid, "3", "欢迎加入生鲜商城", "每日签到，领取积分好礼", "");
            }
            List<JsonObject> mine = new ArrayList<>();
            for (JsonObject msg : State.table("messages").values()) {
                if (uid.equals(msg.get("uid").getAsString())) {
                    mine.add(0, msg);
                }
            }
            return page(req, mine);
        });
        commands.put("clearMsg", req -> {
            String uid = State.user(req).get("uid").getAsString();
            State.table("messages").values().removeIf(msg -> uid.equals(msg.get("uid").getAsString()));
            return null;
        });
        commands.put("noticeList", req -> page(req, seedList("notices")));
        commands.put("getQuestionList", req -> {
            JsonObject answer = new JsonObject();
            answer.add("dataList", seed().getAsJsonArray("questions"));
            return answer;
        });
        commands.put("friends", req -> {
            JsonObject user = State.user(req);
            String uid = user.get("uid").getAsString();
            List<JsonObject> friends = new ArrayList<>();
            for (JsonObject other : State.table("users").values()) {
                if (other.has("inviterId") && uid.equals(other.get("inviterId").getAsString())) {
                    JsonObject friend = new JsonObject();
                    friend.addProperty("nickName", str(other, "nickName"));
                    friend.addProperty("icon", str(other, "icon"));
                    friend.addProperty("createDate", str(other, "createDate"));
                    friends.add(friend);
                }
            }
            JsonObject answer = page(req, friends);
            answer.addProperty("totalCount", String.valueOf(friends.size()));
            // the invite code, drawn as an image
            answer.addProperty("code", "/fresh/invite/" + str(user, "inviteCode") + ".png");
            return answer;
        });
        commands.put("applyPartner", req -> {
            String uid = State.user(req).get("uid").getAsString();
            String name = State.opt(req, "name", "").trim();
            String phone = State.opt(req, "phone", "").trim();
            if (name.isEmpty()) {
                throw new ShopException("请输入姓名");
            }
            if (phone.isEmpty()) {
                throw new ShopException("请输入联系电话");
            }
            JsonObject apply = new JsonObject();
            String id = State.newId();
            apply.addProperty("partnerId", id);
            apply.addProperty("uid", uid);
            apply.addProperty("name", name);
            apply.addProperty("phone", phone);
            apply.addProperty("city", State.opt(req, "city", ""));
            apply.addProperty("content", State.opt(req, "content", ""));
            apply.addProperty("createDate", now());
            State.table("partners").put(id, apply);
            return null;
        });
        commands.put("swimList", req -> itemList(req, "swim"));
        commands.put("therapyList", req -> itemList(req, "therapy"));
        commands.put("addSwimOrder", req -> addOrder(req, "swim"));
        commands.put("addTherapyOrder", req -> addOrder(req, "therapy"));
        commands.put("setOrderArriveTime", req -> {
            // type 2 books a swim item, 1 a therapy item (as PayActivity's payForType)
            String type = State.opt(req, "type", "");
            JsonObject order = State.table("merchantOrders").get(State.opt(req, "orderId", ""));
            if (order == null || !kindOfType(type).equals(order.get("kind").getAsString())) {
                throw new ShopException("预约不存在");
            }
            if (!"0".equals(order.get("state").getAsString())) {
                throw new ShopException("该预约已支付或已取消");
            }
            String arriveTime = State.opt(req, "arriveTime", "").trim();
            try {
                new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(arriveTime);
            } catch (ParseException e) {
                throw new ShopException("请选择到店时间");
            }
            order.addProperty("arriveTime", arriveTime);
            return null;
        });
        commands.put("swimOrderList", req -> orderList(req, "swim"));
        commands.put("therapyOrderList", req -> orderList(req, "therapy"));
        commands.put("cancelSwimOrder", req -> cancel(req, "swim"));
        commands.put("cancelTherapyOrder", req -> cancel(req, "therapy"));
        commands.put("delSwimOrder", req -> delete(req, "swim"));
        commands.put("delTherapyOrder", req -> delete(req, "therapy"));

        State.onPaid("merchantOrders", order -> {
            if (!"0".equals(str(order, "state"))) {
                return;
            }
            order.addProperty("state", "1");
            addMessage(order.get("uid").getAsString(), "4", "预约支付成功",
                    "您预约的" + str(order, "title") + "已支付，请按时到店", "");
        });
        State.onPaid("orders", order -> addMessage(order.get("uid").getAsString(), "4", "订单支付成功",
                "您的订单" + str(order, "orderId") + "已支付成功", ""));
    }

    /** Appends a message for the user (type: 1 web page, 2 coupons, 3 sign-in, 4 other). */
    static void addMessage(String uid, String type, String title, String content, String url) {
        JsonObject msg = new JsonObject();
        String id = State.newId();
        msg.addProperty("msgId", id);
        msg.addProperty("uid", uid);
        msg.addProperty("type", type);
        msg.addProperty("title", title);
        msg.addProperty("content", content);
        msg.addProperty("url", url);
        msg.addProperty("createDate", now());
        State.table("messages").put(id, msg);
    }

    private static JsonObject itemList(JsonObject req, String kind) {
        JsonObject answer = page(req, seedList(kind));
        answer.addProperty("banner", seed().get(kind + "Banner").getAsString());
        return answer;
    }

    private static JsonObject addOrder(JsonObject req, String kind) throws ShopException {
        JsonObject user = State.user(req);
        String itemId = State.opt(req, kind + "Id", "");
        JsonObject item = null;
        for (JsonObject each : seedList(kind)) {
            if (itemId.equals(each.get(kind + "Id").getAsString())) {
                item = each;
            }
        }
        if (item == null) {
            throw new ShopException("服务项目不存在");
        }
        String pickupId = State.opt(req, "pickupId", "");
        if (pickupId.isEmpty()) {
            throw new ShopException("请先选择提货点");
        }
        boolean vip = MineCommands.isVip(user);
        double amount = Double.parseDouble(item.get(vip ? "vipPrice" : "price").getAsString());
        JsonObject order = new JsonObject();
        String orderId = State.newId();
        order.addProperty("orderId", orderId);
        order.addProperty("uid", user.get("uid").getAsString());
        order.addProperty("kind", kind);
        order.addProperty("item", itemId);
        order.addProperty("pickupId", pickupId);
        order.addProperty("title", item.get("title").getAsString());
        order.addProperty("image", item.get("image").getAsString());
        order.addProperty("amount", money(amount));
        order.addProperty("arriveTime", "");
        order.addProperty("orderTime", now());
        order.addProperty("state", "0");
        State.table("merchantOrders").put(orderId, order);

        JsonObject answer = account(user);
        answer.addProperty("orderId", orderId);
        answer.addProperty("orderTime", order.get("orderTime").getAsString());
        answer.addProperty("amount", order.get("amount").getAsString());
        return answer;
    }

    private static JsonObject orderList(JsonObject req, String kind) throws ShopException {
        JsonObject user = State.user(req);
        String uid = user.get("uid").getAsString();
        String state = State.opt(req, "state", "");
        List<JsonObject> orders = new ArrayList<>();
        for (JsonObject order : State.table("merchantOrders").values()) {
            if (uid.equals(order.get("uid").getAsString()) && kind.equals(order.get("kind").getAsString())
                    && (state.isEmpty() || state.equals(order.get("state").getAsString()))) {
                JsonObject row = new JsonObject();
                for (String field : new String[]{"orderId", "title", "image", "amount", "arriveTime", "state"}) {
                    row.addProperty(field, order.get(field).getAsString());
                }
                orders.add(0, row);
            }
        }
        JsonObject answer = page(req, orders);
        for (Map.Entry<String, JsonElement> entry : account(user).entrySet()) {
            answer.add(entry.getKey(), entry.getValue());
        }
        return answer;
    }

    private static JsonObject cancel(JsonObject req, String kind) throws ShopException {
        JsonObject order = ownOrder(req, kind);
        if (!"0".equals(order.get("state").getAsString())) {
            throw new ShopException("只有待付款的预约可以取消");
        }
        order.addProperty("state", "3");
        return null;
    }

    private static JsonObject delete(JsonObject req, String kind) throws ShopException {
        JsonObject order = ownOrder(req, kind);
        String state = order.get("state").getAsString();
        if (!"2".equals(state) && !"3".equals(state)) {
            throw new ShopException("只有已完成或已取消的预约可以删除");
        }
        State.table("merchantOrders").remove(order.get("orderId").getAsString());
        return null;
    }

    private static JsonObject ownOrder(JsonObject req, String kind) throws ShopException {
        String uid = State.user(req).get("uid").getAsString();
        JsonObject order = State.table("merchantOrders").get(State.opt(req, "orderId", ""));
        if (order == null || !uid.equals(order.get("uid").getAsString()) || !kind.equals(order.get("kind").getAsString())) {
            throw new ShopException("预约不存在");
        }
        return order;
    }

    /** What the pay screen needs of the user: balance, VIP flag, whether a pay password is set. */
    private static JsonObject account(JsonObject user) {
        JsonObject answer = new JsonObject();
        answer.addProperty("balance", money(user.get("balance").getAsDouble()));
        answer.addProperty("vip", MineCommands.isVip(user) ? "1" : "0");
        answer.addProperty("payPassword", str(user, "payPassword").isEmpty() ? "0" : "1");
        return answer;
    }

    private static String kindOfType(String type) {
        return "2".equals(type) ? "swim" : "1".equals(type) ? "therapy" : "";
    }

    /** One page ("nowPage", from 1) of the records as dataList, with totalPage. */
    private static JsonObject page(JsonObject req, List<JsonObject> all) {
        int nowPage;
        try {
            nowPage = Math.max(1, Integer.parseInt(State.opt(req, "nowPage", "1")));
        } catch (NumberFormatException e) {
            nowPage = 1;
        }
        JsonArray list = new JsonArray();
        for (int i = (nowPage - 1) * PAGE; i < Math.min(all.size(), nowPage * PAGE); i++) {
            list.add(all.get(i));
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("totalPage", String.valueOf((all.size() + PAGE - 1) / PAGE));
        answer.add("dataList", list);
        return answer;
    }

    private static JsonObject seed() {
        return State.seed().getAsJsonObject("infoMerchant");
    }

    private static List<JsonObject> seedList(String key) {
        List<JsonObject> list = new ArrayList<>();
        for (Iterator<JsonElement> it = seed().getAsJsonArray(key).iterator(); it.hasNext(); ) {
            list.add(it.next().getAsJsonObject());
        }
        return list;
    }

    private static String str(JsonObject record, String field) {
        JsonElement value = record.get(field);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static String money(double value) {
        return new DecimalFormat("0.00").format(value);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }
}
