/*
 * Tests registration, password login with a forced re-login, refused logins, and password reset by
 * SMS code. It also supplies static helpers shared with the other account tests. type fills a
 * field, and smsCode taps the code button, waits for the sent toast and reads the code from
 * State's smsCodes table. staleCode makes a second screen of the same kind ask again, so the first
 * code is replaced. Results are checked both in the users table and in the values SPUtils stores.
 */
package com.dorrivik.shengxianshangcheng.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.dorrivik.shengxianshangcheng.R;
import com.dorrivik.shengxianshangcheng.ShopTestCase;
import com.dorrivik.shengxianshangcheng.activity.ForgetPasswordActivity;
import com.dorrivik.shengxianshangcheng.activity.LoginActivity;
import com.dorrivik.shengxianshangcheng.activity.MainActivity;
import com.dorrivik.shengxianshangcheng.activity.RegisterActivity;
import com.dorrivik.shengxianshangcheng.util.MD5Utils;
import com.dorrivik.shengxianshangcheng.util.SPUtils;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowToast;

import shopserver.State;

/** Jobs 4-6: register, log in, forgot password. */
@ConscryptMode(ConscryptMode.Mode.OFF)
public class RegisterLoginTest extends ShopTestCase {

    /**
     * setText runs the field's TextWatchers, so buttons that depend on the input update right
     * away.
     */
    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Asks for an SMS code for the phone and returns the code the stand-in sent. */
    static String smsCode(Activity activity, String phone) {
        // The code is read from smsCodes keyed by phone, which holds the code sent last for that
        // phone.
        click(activity, R.id.tv_code);
        waitFor(() -> "验证码已发送，请注意查收".equals(ShadowToast.getTextOfLatestToast()));
        return State.table("smsCodes").get(phone).get("code").getAsString();
    }

    /**
     * Asks for a code on the screen, then on a second screen of its kind, whose code replaces the
     * first; returns the first one, now stale. The phone is typed where the screen asks for it.
     */
    static String staleCode(Activity screen, String phone) {
        // A second, fresh screen of the same class asks for a code for the same phone and replaces
        // the first.
        Activity again = Robolectric.buildActivity(screen.getClass()).setup().get();
        String old = null;
        // old keeps the code from the first screen; the second pass only invalidates it.
        for (Activity activity : new Activity[]{screen, again}) {
            if (activity.findViewById(R.id.et_account) != null) {
                type(activity, R.id.et_account, phone);
            }
            // Without this reset, the sent toast from the first pass would already satisfy
            // smsCode's wait on the second pass.
            ShadowToast.reset();
            String code = smsCode(activity, phone);
            old = old == null ? code : old;
        }
        return old;
    }

    void waitForToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Scans every user for the phone; returns null when no user has it.
     */
    static JsonObject userByPhone(String phone) {
        for (JsonObject user : State.table("users").values()) {
            if (phone.equals(user.get("phone").getAsString())) return user;
        }
        return null;
    }

    /**
     * An unset key yields "".
     */
    static String sp(String key) {
        return (String) SPUtils.get(RuntimeEnvironment.getApplication(), key, "");
    }

    @Test
    public void registerCreatesTheUserWithMd5Password() {
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(activity, R.id.et_account, "13900000001");
        String code = smsCode(activity, "13900000001");
        type(activity, R.id.et_code, code);
        type(activity, R.id.et_password, "123456");
        // The submit button stays disabled until the agreement is ticked.
        assertFalse("agreement not ticked", activity.findViewById(R.id.bt_submit).isEnabled());
        click(activity, R.id.ll_agreement);
        assertTrue(activity.findViewById(R.id.bt_submit).isEnabled());
        click(activity, R.id.bt_submit);
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The stored password is the fixed MD5 hex string of "123456".
        assertEquals("e14fcd72fc01736928c70c08a0328de5", userByPhone("13900000001").get("password").getAsString());
        // Registration stores the phone under userAccount.
        assertEquals("13900000001", sp("userAccount"));
    }

    @Test
    public void registerRefusesWrongCodeAndTakenPhone() {
        // loggedIn() creates 13800000000, so registering that phone must be refused.
        loggedIn();
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // The code button is disabled while the phone field is empty.
        assertFalse("no phone, no code", activity.findViewById(R.id.tv_code).isEnabled());
        type(activity, R.id.et_account, "13800000000");
        String code = smsCode(activity, "13800000000");
        // The typed code always differs from the real one: "111111" if the real code is "000000",
        // otherwise "000000".
        type(activity, R.id.et_code, code.equals("000000") ? "111111" : "000000");
        type(activity, R.id.et_password, "abc");
        click(activity, R.id.ll_agreement);
        click(activity, R.id.bt_submit);
        // The wrong code is refused with no wait, before any registration request.
        assertEquals("验证码有误，请重新输入", ShadowToast.getTextOfLatestToast());
        type(activity, R.id.et_code, code);
        click(activity, R.id.bt_submit);
        // With the right code, the server refuses the taken phone, and the existing user's
        // password stays MD5("123456").
        waitForToast("该手机号已注册");
        assertEquals(MD5Utils.getMD5Code("123456"), userByPhone("13800000000").get("password").getAsString());
        assertEquals(null, shadowOf(activity).peekNextStartedActivity());
    }

    /** A code asked for again on a second screen replaces the first; the server refuses the first. */
    @Test
    public void registerAndForgotPasswordNeedTheLastCodeSent() {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(register, R.id.et_code, staleCode(register, "13900000007"));
        type(register, R.id.et_password, "123456");
        click(register, R.id.ll_agreement);
        click(register, R.id.bt_submit);
        waitForToast("验证码错误");
        assertEquals(null, userByPhone("13900000007"));

        // A user must exist before the reset screen can ask for a code for the phone.
        String uid = State.newUser("13900000008", MD5Utils.getMD5Code("old111")).get("uid").getAsString();
        ForgetPasswordActivity forget = Robolectric.buildActivity(ForgetPasswordActivity.class).setup().get();
        type(forget, R.id.et_code, staleCode(forget, "13900000008"));
        type(forget, R.id.et_password, "new222");
        click(forget, R.id.bt_submit);
        waitForToast("验证码错误");
        assertEquals(MD5Utils.getMD5Code("old111"), State.table("users").get(uid).get("password").getAsString());
    }

    @Test
    public void loginStoresTheUserAndForcedLoginReturns() {
        String uid = State.newUser("13900000002", MD5Utils.getMD5Code("pw2020")).get("uid").getAsString();
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(activity, R.id.et_account, "13900000002");
        type(activity, R.id.et_password, "pw2020");
        click(activity, R.id.bt_login);
        // Login is asynchronous, so it is complete once the stored uid equals the new user's.
        waitFor(() -> uid.equals(sp("uid")));
        assertEquals("13900000002", sp("userAccount"));
        // A positive loginTimestamp shows the login time was stored.
        assertTrue((long) SPUtils.get(activity, "loginTimestamp", -1L) > 0);
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Clearing uid logs the user out while keeping userAccount, which prefills the forced
        // login screen.
        SPUtils.put(activity, "uid", "");
        Intent force = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class).putExtra("isForceLogin", true);
        LoginActivity forced = Robolectric.buildActivity(LoginActivity.class, force).setup().get();
        assertEquals("13900000002", ((EditText) forced.findViewById(R.id.et_account)).getText().toString());
        type(forced, R.id.et_password, "pw2020");
        click(forced, R.id.bt_login);
        // A forced login finishes itself instead of opening MainActivity, returning to the screen
        // that forced it.
        waitFor(forced::isFinishing);
        assertEquals(uid, sp("uid"));
        assertEquals(null, shadowOf(forced).peekNextStartedActivity());
    }

    @Test
    public void loginRefusesWrongPasswordUnknownPhoneEmptyFieldsAndThirdParty() {
        State.newUser("13900000002", MD5Utils.getMD5Code("pw2020"));
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(activity, R.id.et_password, "pw2020");
        // With no phone typed, the login button is disabled even though a password is present.
        assertFalse("empty phone", activity.findViewById(R.id.bt_login).isEnabled());
        type(activity, R.id.et_account, "13900000002");
        type(activity, R.id.et_password, "wrong");
        click(activity, R.id.bt_login);
        waitForToast("密码错误");
        // The password field still holds "wrong"; the unknown phone is refused first.
        type(activity, R.id.et_account, "13900000009");
        click(activity, R.id.bt_login);
        waitForToast("该手机号未注册");
        assertEquals("", sp("uid"));

        // These toasts are shown at once when the third-party apps are not installed, and uid
        // stays empty.
        click(activity, R.id.ll_weiXin);
        assertEquals("暂未安装 微信", ShadowToast.getTextOfLatestToast());
        click(activity, R.id.ll_QQ);
        assertEquals("暂未安装 QQ", ShadowToast.getTextOfLatestToast());
        click(activity, R.id.ll_Ali);
        assertEquals("支付宝授权登录失败", ShadowToast.getTextOfLatestToast());
        assertEquals("", sp("uid"));
        assertEquals(null, shadowOf(activity).peekNextStartedActivity());
    }

    @Test
    public void forgotPasswordSetsANewPasswordThatLogsIn() {
        String uid = State.newUser("13900000004", MD5Utils.getMD5Code("old111")).get("uid").getAsString();
        ForgetPasswordActivity activity = Robolectric.buildActivity(ForgetPasswordActivity.class).setup().get();
        type(activity, R.id.et_account, "13900000004");
        String code = smsCode(activity, "13900000004");
        type(activity, R.id.et_code, code);
        type(activity, R.id.et_password, "new222");
        click(activity, R.id.bt_submit);
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(MD5Utils.getMD5Code("new222"), State.table("users").get(uid).get("password").getAsString());

        // The login screen is built from the reset screen's intent, and only the password is
        // typed, so the account comes from that intent or from stored values.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        type(login, R.id.et_password, "new222");
        click(login, R.id.bt_login);
        waitFor(() -> uid.equals(sp("uid")));
    }
}
