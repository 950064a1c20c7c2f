package shopserver;

import com.google.gson.JsonObject;

import java.util.Map;
import java.util.Random;

/**
 * Shop server stand-in: account commands (SMS codes, register, login, third-party login,
 * passwords, phone binding, profile, message silence, version check). Users live in the
 * "users" table; SMS codes in "smsCodes" (phone -> {phone, code}); third-party accounts are
 * users with a field "openId" of the form loginType:openId.
 */
class AccountCommands {

    private static final Random random = new Random();

    static void register(Map<String, Command> commands) {
        commands.put("sendSms", req -> {
            String phone = phone(req);
            String code = String.format("%06d", random.nextInt(1000000));
            JsonObject sms = new JsonObject();
            sms.addProperty("phone", phone);
            sms.addProperty("code", code);
            State.table("smsCodes").put(phone, sms);
            JsonObject answer = new JsonObject();
            answer.addProperty("code", code);
            return answer;
        });
        commands.put("userRegist", req -> {
            String phone = phone(req);
            checkCode(phone, req);
            String password = State.str(req, "password");
            if (byPhone(phone) != null) {
                throw new ShopException("该手机号已注册");
            }
            State.newUser(phone, password);
            return null;
        });
        commands.put("userLogin", req -> {
            JsonObject user = byPhone(phone(req));
            if (user == null) {
                throw new ShopException("该手机号未注册");
            }
            if (!State.str(req, "password").equals(user.get("password").getAsString())) {
                throw new ShopException("密码错误");
            }
            user.addProperty("token", State.opt(req, "token", ""));
            JsonObject answer = new JsonObject();
            answer.addProperty("uid", user.get("uid").getAsString());
            return answer;
        });
        commands.put("otherLogin", req -> {
            JsonObject user = thirdUser(State.str(req, "loginType"), State.str(req, "openId"));
            if (user.get("icon").getAsString().isEmpty()) {
                user.addProperty("icon", State.opt(req, "icon", ""));
            }
            String nickName = State.opt(req, "nickName", "");
            if (!nickName.isEmpty()) {
                user.addProperty("nickName", nickName);
            }
            user.addProperty("token", State.opt(req, "token", ""));
            return thirdAnswer(user);
        });
        commands.put("authAlipay", req -> thirdAnswer(thirdUser("alipay", State.str(req, "authCode"))));
        commands.put("forgotPassword", req -> {
            JsonObject user = byPhone(phone(req));
            if (user == null) {
                throw new ShopException("该手机号未注册");
            }
            checkCode(phone(req), req);
            user.addProperty("password", State.str(req, "password"));
            return null;
        });
        commands.put("bindPhone", req -> {
            JsonObject user = State.user(req);
            String phone = phone(req);
            checkCode(phone, req);
            JsonObject other = byPhone(phone);
            if (other != null && other != user) {
                throw new ShopException("该手机号已被绑定");
            }
            user.addProperty("phone", phone);
            return null;
        });
        commands.put("setPayPassword", req -> {
            JsonObject user = State.user(req);
            checkCode(user.get("phone").getAsString(), req);
            user.addProperty("payPassword", notEmpty(req, "payPassword", "请输入支付密码"));
            return null;
        });
        commands.put("editPayPassword", req -> {
            JsonObject user = State.user(req);
            if (!State.str(req, "oldPayPassword").equals(user.get("payPassword").getAsString())) {
                throw new ShopException("原支付密码错误");
            }
            user.addProperty("payPassword", notEmpty(req, "newPayPassword", "请输入新支付密码"));
            return null;
        });
        commands.put("editIcon", req -> {
            JsonObject user = State.user(req);
            user.addProperty("icon", notEmpty(req, "icon", "请选择头像"));
            JsonObject answer = new JsonObject();
            answer.addProperty("icon", user.get("icon").getAsString());
            return answer;
        });
        commands.put("editNickname", req -> {
            JsonObject user = State.user(req);
            user.addProperty("nickName", notEmpty(req, "nickname", "请输入昵称"));
            return null;
        });
        commands.put("editSex", req -> {
            JsonObject user = State.user(req);
            user.addProperty("sex", flag(req, "sex", "性别有误"));
            return null;
        });
        commands.put("editSilence", req -> {
            JsonObject user = State.user(req);
            user.addProperty("silence", flag(req, "silence", "设置有误"));
            return null;
        });
        commands.put("checkVersion", req -> State.seed().getAsJsonObject("account").getAsJsonObject("version").deepCopy());
    }

    private static String phone(JsonObject req) throws ShopException {
        return notEmpty(req, "phone", "请输入手机号");
    }

    /** The request's "code" must be the last SMS code sent to the phone. */
    private static void checkCode(String phone, JsonObject req) throws ShopException {
        JsonObject sms = State.table("smsCodes").get(phone);
        if (sms == null || !sms.get("code").getAsString().equals(State.opt(req, "code", "").trim())) {
            throw new ShopException("验证码错误");
        }
    }

    private static String notEmpty(JsonObject req, String field, String message) throws ShopException {
        String value = State.str(req, field).trim();
        if (value.isEmpty()) {
            throw new ShopException(message);
        }
        return value;
    }

    private static String flag(JsonObject req, String field, String message) throws ShopException {
        String value = State.str(req, field);
        if (!"0".equals(value) && !"1".equals(value)) {
            throw new ShopException(message);
        }
        return value;
    }

    private static JsonObject byPhone(String phone) {
        for (JsonObject user : State.table("users").values()) {
            if (user.has("phone") && phone.equals(user.get("phone").getAsString())) {
                return user;
            }
        }
        return null;
    }

    /** The user signed in through a platform, created on first sign-in with no phone. */
    private static JsonObject thirdUser(String loginType, String openId) throws ShopException {
        if (openId.trim().isEmpty()) {
            throw new ShopException("授权失败");
        }
        String key = loginType + ":" + openId;
        for (JsonObject user : State.table("users").values()) {
            if (user.has("openId") && key.equals(user.get("openId").getAsString())) {
                return user;
            }
        }
        JsonObject user = State.newUser("", "");
        user.addProperty("openId", key);
        return user;
    }

    private static JsonObject thirdAnswer(JsonObject user) {
        JsonObject answer = new JsonObject();
        answer.addProperty("uid", user.get("uid").getAsString());
        answer.addProperty("binded", user.get("phone").getAsString().isEmpty() ? "0" : "1");
        return answer;
    }
}
