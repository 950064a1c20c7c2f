/*
 * Drives the message, notice, question, invite and partner screens under Robolectric and checks
 * what they show and what lands in the State tables. Each list test builds its activity and waits
 * in rows until the list has loaded. It then reads rows through the adapter with text, or taps one
 * with clickRow and inspects the intent that was started. Tests that need a user call loggedIn
 * first and keep its uid to match stored records. partnerForm fills the partner screen up to the
 * name, so the two partner tests differ only in the name they enter.
 */
package com.dorrivik.shengxianshangcheng.service.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dorrivik.shengxianshangcheng.R;
import com.dorrivik.shengxianshangcheng.ShopTestCase;
import com.dorrivik.shengxianshangcheng.activity.CooperateActivity;
import com.dorrivik.shengxianshangcheng.activity.InforActivity;
import com.dorrivik.shengxianshangcheng.activity.InviteActivity;
import com.dorrivik.shengxianshangcheng.activity.LoginActivity;
import com.dorrivik.shengxianshangcheng.activity.MessageActivity;
import com.dorrivik.shengxianshangcheng.activity.NormalQuestionActivity;
import com.dorrivik.shengxianshangcheng.activity.SignActivity;
import com.dorrivik.shengxianshangcheng.activity.WebActivity;
import com.dorrivik.shengxianshangcheng.util.MD5Utils;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import shopserver.State;

/** Jobs 32-35: messages and notices, FAQ, invited friends, partner application. */
public class InfoTest extends ShopTestCase {

    /** Waits until the list holds rows and returns it. */
    ListView rows(Activity activity, int id) {
        // The list fills after setup returns, so its adapter is polled until it is set and
        // non-empty. This never succeeds on a screen whose list stays empty; the tests that expect
        // an empty list wait for a toast instead.
        ListView list = activity.findViewById(id);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        return list;
    }

    static String text(ListView list, int position, int id) {
        // Builds a fresh row from the adapter with no recycled view, so the text comes from the
        // adapter's current data even if the ListView has laid out no children.
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    static Intent clickRow(Activity activity, ListView list, int position) {
        // Fires the item-click listener with position as both the position and the id.
        // getNextStartedActivity then removes the started intent from the queue, so a second call
        // moves on to the next one, or null.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void messagesShowWelcomeOpenSignAndClear() {
        String uid = loggedIn();
        MessageActivity activity = Robolectric.buildActivity(MessageActivity.class).setup().get();
        ListView list = rows(activity, R.id.lv_message);
        // Exactly one welcome message is shown, and tapping it opens the sign-in screen.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("欢迎加入生鲜商城", text(list, 0, R.id.tv_title));
        assertEquals(SignActivity.class.getName(), clickRow(activity, list, 0).getComponent().getClassName());

        // fl_right clears the list; the toast marks the end of the request, after which the
        // adapter is empty.
        click(activity.findViewById(R.id.fl_right));
        waitFor(() -> "消息已清空".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, list.getAdapter().getCount());
        // Every message left in State belongs to another user, so the clear removed the records,
        // not just the rows.
        for (JsonObject msg : State.table("messages").values()) {
            assertFalse(uid.equals(msg.get("uid").getAsString()));
        }
        // the welcome comes once: after clearing, the list stays empty
        Robolectric.buildActivity(MessageActivity.class).setup();
        // The empty-list toast confirms that no second welcome was created.
        waitFor(() -> "暂无消息记录".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void backOnMessagesANewMessageIsShown() {
        loggedIn();
        ActivityController<MessageActivity> controller = Robolectric.buildActivity(MessageActivity.class).setup();
        ListView list = rows(controller.get(), R.id.lv_message);
        // Copies the existing message so it keeps this user's uid, then gives it its own id and
        // title under the key m2.
        JsonObject msg = State.table("messages").values().iterator().next().deepCopy();
        msg.addProperty("msgId", "m2");
        msg.addProperty("title", "新消息");
        State.table("messages").put("m2", msg);
        // A pause and resume reloads the list; the new message is expected at row 0.
        controller.pause().resume();
        waitFor(() -> list.getAdapter().getCount() == 2);
        assertEquals("新消息", text(list, 0, R.id.tv_title));
    }

    @Test
    public void noticesListAndOpenAsWebPage() {
        // No login here: notices load without a user.
        InforActivity activity = Robolectric.buildActivity(InforActivity.class).setup().get();
        ListView list = rows(activity, R.id.lv_infor);
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("端午节期间配送时间调整通知", text(list, 0, R.id.tv_title));
        Intent web = clickRow(activity, list, 1);
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        // Tapping row 1 passes the second notice's title and url to the web screen.
        assertEquals("新用户注册即送优惠券", web.getStringExtra("title"));
        assertEquals("http://app.shop.example/fresh/notice/2", web.getStringExtra("url"));
    }

    @Test
    public void questionsListAndOpenAsWebPage() {
        NormalQuestionActivity activity = Robolectric.buildActivity(NormalQuestionActivity.class).setup().get();
        ListView list = rows(activity, R.id.lv_question);
        assertEquals(4, list.getAdapter().getCount());
        Intent web = clickRow(activity, list, 2);
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        // Questions pass their title under topTitle, while notices use title.
        assertEquals("如何申请退款？", web.getStringExtra("topTitle"));
        assertEquals("http://app.shop.example/fresh/question/3", web.getStringExtra("url"));
    }

    @Test
    public void inviteShowsInvitedFriendsAndTheirCount() {
        String uid = loggedIn();
        // Only this new user carries inviterId, so one invited row and a count of 1 are expected;
        // the second user counts for no one.
        State.newUser("13900000001", MD5Utils.getMD5Code("111111")).addProperty("inviterId", uid);
        State.newUser("13900000002", MD5Utils.getMD5Code("111111"));
        ActivityController<InviteActivity> screen = Robolectric.buildActivity(InviteActivity.class).setup();
        InviteActivity activity = screen.get();
        ListView list = rows(activity, R.id.lv_invite);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("用户0001", text(list, 0, R.id.tv_name));
        assertEquals("1", ((TextView) activity.findViewById(R.id.tv_count)).getText().toString());
        // a friend joins meanwhile: back on the screen, page 1 replaces the rows shown
        State.newUser("13900000003", MD5Utils.getMD5Code("111111")).addProperty("inviterId", uid);
        // Resuming reloads page 1. A count of 2 shows the rows were replaced: appending would give
        // 1 + 2 = 3.
        screen.pause().resume();
        waitFor(() -> list.getAdapter().getCount() == 2);
    }

    @Test
    public void inviteDeniedStorageIsNotAskedAgain() {
        loggedIn();
        InviteActivity activity = Robolectric.buildActivity(InviteActivity.class).setup().get();
        // Waiting for the empty-invite toast ensures loading has finished before the tap.
        waitFor(() -> "暂无邀请记录".equals(ShadowToast.getTextOfLatestToast()));
        click(activity.findViewById(R.id.bt_invite));
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        // Answers the recorded request with two denied results.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        // The last request is the same object, so denial triggered no second permission request,
        // only the toast.
        assertSame(asked, shadowOf(activity).getLastRequestedPermission());
        assertEquals("授予相关权限，方可邀请好友", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void inviteWhenLoggedOutAsksForLogin() {
        InviteActivity activity = Robolectric.buildActivity(InviteActivity.class).setup().get();
        // Logged out, the load fails with the missing-user toast; the invite tap then asks for
        // login and starts LoginActivity.
        waitFor(() -> "用户不存在".equals(ShadowToast.getTextOfLatestToast()));
        click(activity.findViewById(R.id.bt_invite));
        assertEquals("请先登录账户", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** Opens the partner form with every field but the name filled in (city from the popup). */
    CooperateActivity partnerForm() {
        CooperateActivity activity = Robolectric.buildActivity(CooperateActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_phone)).setText("13911112222");
        ((EditText) activity.findViewById(R.id.et_note)).setText("想开一家自提点");
        TextView city = activity.findViewById(R.id.tv_city);
        // the open cities arrive after the screen opens; until then a tap only toasts
        waitFor(() -> {
            // Each poll taps the city field again, so the popup is reopened until the city list it
            // contains exists.
            click(city);
            Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog != null && dialog.isShowing() && findList(dialog.getWindow().getDecorView()) != null;
        });
        // Picks the first city; no row view is needed for the click.
        findList(ShadowDialog.getLatestDialog().getWindow().getDecorView()).performItemClick(null, 0, 0);
        // Some city text must now be set, because submitting depends on it.
        assertFalse(city.getText().toString().isEmpty());
        return activity;
    }

    static ListView findList(View view) {
        // Depth-first search that returns the first ListView in the tree, or null if none is
        // found.
        if (view instanceof ListView) return (ListView) view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ListView found = findList(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void partnerApplicationIsStored() {
        String uid = loggedIn();
        CooperateActivity activity = partnerForm();
        ((EditText) activity.findViewById(R.id.et_account)).setText("张三");
        // With the name filled, every field is set and submit is enabled.
        assertTrue(activity.findViewById(R.id.bt_submit).isEnabled());
        click(activity.findViewById(R.id.bt_submit));
        waitFor(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        // The screen closes after the success toast.
        assertTrue(activity.isFinishing());
        // Takes the first record, since this test stores only one application.
        JsonObject apply = State.table("partners").values().iterator().next();
        assertEquals(uid, apply.get("uid").getAsString());
        assertEquals("张三", apply.get("name").getAsString());
        assertEquals("13911112222", apply.get("phone").getAsString());
        // The stored city is compared with whatever the popup wrote, because the first city is not
        // fixed here.
        assertEquals(((TextView) activity.findViewById(R.id.tv_city)).getText().toString(), apply.get("city").getAsString());
    }

    @Test
    public void partnerApplicationWithoutNameIsRefused() {
        loggedIn();
        CooperateActivity activity = partnerForm();
        // An empty name keeps submit disabled.
        assertFalse("empty name", activity.findViewById(R.id.bt_submit).isEnabled());
        // spaces enable the button, but the trimmed name is empty: the stand-in refuses it
        ((EditText) activity.findViewById(R.id.et_account)).setText("   ");
        click(activity.findViewById(R.id.bt_submit));
        waitFor(() -> "请输入姓名".equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal the screen stays open, nothing is stored and no other screen is
        // started.
        assertFalse(activity.isFinishing());
        assertTrue(State.table("partners").isEmpty());
        assertNull(shadowOf(activity).peekNextStartedActivity());
    }
}
