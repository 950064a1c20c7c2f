/*
 * Tests binding a phone, setting the pay password by SMS code, and changing it with the old one.
 * Each test starts from loggedIn(), whose user has phone 13800000000 and pay password
 * MD5("123456"). Each test checks both the toast shown and the user record in State's users table.
 * The typing, code-requesting and stale-code helpers come from RegisterLoginTest. Refusals are
 * checked first on the same screen, which stays open, and a valid attempt follows.
 */
package com.dorrivik.shengxianshangcheng.account;

import static com.dorrivik.shengxianshangcheng.account.RegisterLoginTest.smsCode;
import static com.dorrivik.shengxianshangcheng.account.RegisterLoginTest.staleCode;
import static com.dorrivik.shengxianshangcheng.account.RegisterLoginTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;


import com.dorrivik.shengxianshangcheng.R;
import com.dorrivik.shengxianshangcheng.ShopTestCase;
import com.dorrivik.shengxianshangcheng.activity.BindPhoneActivity;
import com.dorrivik.shengxianshangcheng.activity.ChangePayPasswordActivity;
import com.dorrivik.shengxianshangcheng.activity.SetPayPasswordActivity;
import com.dorrivik.shengxianshangcheng.util.MD5Utils;
import com.dorrivik.shengxianshangcheng.util.SPUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowToast;

import shopserver.State;

/** Jobs 7-8: bind phone, set and change the pay password. */
@ConscryptMode(ConscryptMode.Mode.OFF)
public class PhonePayPasswordTest extends ShopTestCase {

    /**
     * Reads one field of a user record as a string. It throws if the uid or the field is absent.
     */
    String user(String uid, String field) {
        return State.table("users").get(uid).get(field).getAsString();
    }

    @Test
    public void bindPhoneChangesThePhoneUnlessTaken() {
        String uid = loggedIn();
        // A second user already owns the target phone, so the bind below is refused even with a
        // valid code.
        State.newUser("13900000005", MD5Utils.getMD5Code("x"));
        BindPhoneActivity activity = Robolectric.buildActivity(BindPhoneActivity.class).setup().get();
        type(activity, R.id.et_account, "13900000005");
        type(activity, R.id.et_code, smsCode(activity, "13900000005"));
        click(activity, R.id.bt_submit);
        waitFor(() -> "该手机号已被绑定".equals(ShadowToast.getTextOfLatestToast()));
        // The screen stays open after a refusal, which lets the same activity retry with another
        // phone.
        assertFalse(activity.isFinishing());

        type(activity, R.id.et_account, "13900000006");
        type(activity, R.id.et_code, smsCode(activity, "13900000006"));
        click(activity, R.id.bt_submit);
        waitFor(activity::isFinishing);
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        // The bound phone replaces the logged-in user's phone in the server record.
        assertEquals("13900000006", user(uid, "phone"));
    }

    @Test
    public void setPayPasswordByCodeAndRefusesMismatch() {
        String uid = loggedIn();
        // loggedIn() stores only uid and loginTimestamp, so the account is put here for this
        // screen.
        SPUtils.put(org.robolectric.RuntimeEnvironment.getApplication(), "userAccount", "13800000000");
        SetPayPasswordActivity activity = Robolectric.buildActivity(SetPayPasswordActivity.class).setup().get();
        String code = smsCode(activity, "13800000000");
        type(activity, R.id.et_code, code);
        type(activity, R.id.et_password, "654321");
        type(activity, R.id.et_password2, "654320");
        // The two passwords differ, and the refusal is asserted without waiting. The server record
        // stays at MD5("123456").
        click(activity, R.id.bt_submit);
        assertEquals("密码不一致，请重新输入", ShadowToast.getTextOfLatestToast());
        assertEquals(MD5Utils.getMD5Code("123456"), user(uid, "payPassword"));

        type(activity, R.id.et_password, "654321");
        type(activity, R.id.et_password2, "654321");
        click(activity, R.id.bt_submit);
        waitFor(activity::isFinishing);
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
        // On success the server stores the MD5 of the new password, here MD5("654321").
        assertEquals(MD5Utils.getMD5Code("654321"), user(uid, "payPassword"));
    }

    /** A code asked for again on a second screen replaces the first; the server refuses the first. */
    @Test
    public void bindPhoneAndSetPayPasswordNeedTheLastCodeSent() {
        String uid = loggedIn();
        BindPhoneActivity bind = Robolectric.buildActivity(BindPhoneActivity.class).setup().get();
        // staleCode asks for a code here and then on a second BindPhoneActivity, returning the
        // first, now replaced, code.
        type(bind, R.id.et_code, staleCode(bind, "13900000006"));
        click(bind, R.id.bt_submit);
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A refused bind leaves the phone from loggedIn() unchanged.
        assertEquals("13800000000", user(uid, "phone"));

        SPUtils.put(org.robolectric.RuntimeEnvironment.getApplication(), "userAccount", "13800000000");
        SetPayPasswordActivity set = Robolectric.buildActivity(SetPayPasswordActivity.class).setup().get();
        // SetPayPasswordActivity is given the account through userAccount above, and staleCode
        // types the phone only if the screen has an et_account field.
        type(set, R.id.et_code, staleCode(set, "13800000000"));
        type(set, R.id.et_password, "654321");
        type(set, R.id.et_password2, "654321");
        click(set, R.id.bt_submit);
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(MD5Utils.getMD5Code("123456"), user(uid, "payPassword"));
    }

    @Test
    public void changePayPasswordChecksTheOldOne() {
        String uid = loggedIn();
        ChangePayPasswordActivity activity = Robolectric.buildActivity(ChangePayPasswordActivity.class).setup().get();
        // 999999 is not the old password, so the server refuses the change.
        type(activity, R.id.et_oldPassword, "999999");
        type(activity, R.id.et_password, "111111");
        type(activity, R.id.et_password2, "111111");
        click(activity, R.id.bt_submit);
        waitFor(() -> "原支付密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(MD5Utils.getMD5Code("123456"), user(uid, "payPassword"));

        // Only the old password is retyped; both new-password fields still hold 111111 from
        // before.
        type(activity, R.id.et_oldPassword, "123456");
        click(activity, R.id.bt_submit);
        waitFor(activity::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals(MD5Utils.getMD5Code("111111"), user(uid, "payPassword"));
    }
}
