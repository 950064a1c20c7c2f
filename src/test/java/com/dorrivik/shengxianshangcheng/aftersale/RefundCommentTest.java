/*
 * Robolectric tests of ApplyActivity, which files a refund, and CommentActivity, plus the screens
 * that show a stored comment. Each test makes a paid pickup order and opens the form with the
 * order id in its intent. It then fills the note, uploads one picture through upload() and
 * submits. Afterwards it checks the toast, the order state and the single stored refunds or
 * comments row. A blank reason or a missing rating is refused with a toast, and the order state is
 * left unchanged.
 */
package com.dorrivik.shengxianshangcheng.aftersale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.dorrivik.shengxianshangcheng.R;
import com.dorrivik.shengxianshangcheng.activity.ApplyActivity;
import com.dorrivik.shengxianshangcheng.activity.CommentActivity;
import com.dorrivik.shengxianshangcheng.activity.CommentDetailActivity;
import com.dorrivik.shengxianshangcheng.activity.MyCommentActivity;
import com.dorrivik.shengxianshangcheng.activity.OrderDetailActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import shopserver.State;

/** Jobs 24 and 25: a refund with reason and pictures, a comment with stars, text and pictures. */
public class RefundCommentTest extends AfterSaleCase {

    /**
     * Opens the refund form for the given order through its orderID extra.
     */
    ApplyActivity apply(String orderId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ApplyActivity.class).putExtra("orderID", orderId);
        return Robolectric.buildActivity(ApplyActivity.class, intent).setup().get();
    }

    /** Picks one picture and waits for its upload to join the grid (before the add slot). */
    void upload(android.app.Activity activity) throws Exception {
        GridView grid = activity.findViewById(R.id.gv_image);
        // Any earlier dialog must be gone first, so the null check after the pick concerns this
        // pick only.
        waitFor(() -> dialog() == null);
        pickPicture(activity, grid);
        // compressing runs off the main thread: the picker's answer returns before the upload starts
        assertNull(dialog());
        // A count of 2 means the uploaded picture plus the add slot. Item 0 is then the server's
        // upload URL, not the local file.
        waitFor(() -> grid.getAdapter().getCount() == 2);
        assertTrue(((String) grid.getAdapter().getItem(0)).startsWith("http://app.shop.example/fresh/upload/"));
    }

    /**
     * Asserts that the table holds exactly one row and returns it. With one entry, the map's value
     * order does not matter.
     */
    static JsonObject only(String table) {
        assertEquals(1, State.table(table).size());
        return State.table(table).values().iterator().next();
    }

    @Test
    public void refundWithReasonAndPictureMovesTheOrderToRefunding() throws Exception {
        String orderId = order(loggedIn(), "2", true);
        ApplyActivity activity = apply(orderId);
        View submit = activity.findViewById(R.id.bt_submit);
        ((EditText) activity.findViewById(R.id.et_note)).setText("苹果坏了");
        // A note without a picture keeps submit disabled; it turns on only after the upload.
        assertFalse(submit.isEnabled());
        upload(activity);
        assertTrue(submit.isEnabled());

        click(submit);
        // Success finishes the screen and moves the order to state "6". It also stores one refund
        // row with the note and the one uploaded image.
        waitFor(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(activity.isFinishing());
        assertEquals("6", state(orderId));
        JsonObject refund = only("refunds");
        assertEquals("苹果坏了", refund.get("content").getAsString());
        assertEquals(1, refund.getAsJsonArray("images").size());
    }

    @Test
    public void refundNeedsAReason() throws Exception {
        String orderId = order(loggedIn(), "2", true);
        ApplyActivity activity = apply(orderId);
        View submit = activity.findViewById(R.id.bt_submit);
        upload(activity);
        // A picture without a note keeps submit disabled. Three spaces enable it, so the blank
        // reason is refused only on submit, and the button comes back on afterwards.
        assertFalse(submit.isEnabled());

        ((EditText) activity.findViewById(R.id.et_note)).setText("   ");
        assertTrue(submit.isEnabled());
        click(submit);
        waitFor(() -> "请填写退款原因".equals(ShadowToast.getTextOfLatestToast()));
        waitFor(submit::isEnabled);
        assertFalse(activity.isFinishing());
        // After the refusal, the paid order keeps state "2" and no refund row exists.
        assertEquals("2", state(orderId));
        assertTrue(State.table("refunds").isEmpty());
    }

    /**
     * The pickup name shown in tv_name comes from this intent, the same extra MyOrderActivity's
     * comment button sends.
     */
    CommentActivity comment(String orderId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentActivity.class)
                .putExtra("orderID", orderId).putExtra("pickupName", "政务区店").putExtra("money", "13.60");
        return Robolectric.buildActivity(CommentActivity.class, intent).setup().get();
    }

    @Test
    public void commentIsStoredListedAndShown() throws Exception {
        String orderId = order(loggedIn(), "2", true);
        handedOver(orderId);
        CommentActivity activity = comment(orderId);
        assertEquals("政务区店", text(activity.getWindow().getDecorView(), R.id.tv_name));
        // Clicking the fourth star selects it but not the fifth, and the stored point becomes "4".
        click(activity.findViewById(R.id.ll_star4));
        assertTrue(activity.findViewById(R.id.iv_star4).isSelected());
        assertFalse(activity.findViewById(R.id.iv_star5).isSelected());
        ((EditText) activity.findViewById(R.id.et_note)).setText("新鲜好吃");
        upload(activity);
        click(activity.findViewById(R.id.bt_submit));
        waitFor(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject stored = only("comments");
        assertEquals("4", stored.get("point").getAsString());
        // Storing the comment moves the order from "4" to "5". The detail screen then offers
        // "查看评价", which passes the stored commentId and the order id.
        assertEquals("5", state(orderId));

        Intent toDetail = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class).putExtra("orderID", orderId);
        OrderDetailActivity order = Robolectric.buildActivity(OrderDetailActivity.class, toDetail).setup().get();
        waitFor(() -> "查看评价".equals(text(order.getWindow().getDecorView(), R.id.tv_comment)));
        click(order.findViewById(R.id.ll_comment));
        Intent fromOrder = shadowOf(order).getNextStartedActivity();
        assertEquals(stored.get("commentId").getAsString(), fromOrder.getStringExtra("commentID"));
        assertEquals(orderId, fromOrder.getStringExtra("orderID"));

        MyCommentActivity mine = Robolectric.buildActivity(MyCommentActivity.class).setup().get();
        ListView list = mine.findViewById(R.id.lv_comment);
        waitFor(() -> list.getAdapter() != null);
        View row = row(list, 0);
        assertEquals("新鲜好吃", text(row, R.id.tv_note));
        // The list row's stars are the children of ll_star, so child 3 is the fourth star.
        assertTrue(((LinearLayout) row.findViewById(R.id.ll_star)).getChildAt(3).isSelected());
        click(row.findViewById(R.id.tv_more));
        Intent intent = shadowOf(mine).getNextStartedActivity();
        assertEquals(CommentDetailActivity.class.getName(), intent.getComponent().getClassName());

        CommentDetailActivity detail = Robolectric.buildActivity(CommentDetailActivity.class, intent).setup().get();
        View root = detail.getWindow().getDecorView();
        waitFor(() -> "新鲜好吃".equals(text(root, R.id.tv_note)));
        assertEquals(orderId, text(root, R.id.tv_num));
        assertTrue(root.findViewById(R.id.iv_star4).isSelected());
        assertFalse(root.findViewById(R.id.iv_star5).isSelected());
        // The detail grid shows one image, matching the single upload.
        assertEquals(1, ((GridView) root.findViewById(R.id.gv_image)).getAdapter().getCount());
    }

    @Test
    public void commentWithoutStarsIsRefused() throws Exception {
        String orderId = order(loggedIn(), "2", true);
        handedOver(orderId);
        CommentActivity activity = comment(orderId);
        // Two clicks on the third star leave the order unrated. Submit is then refused, the state
        // stays "4" and no comment is stored.
        click(activity.findViewById(R.id.ll_star3));
        click(activity.findViewById(R.id.ll_star3));
        ((EditText) activity.findViewById(R.id.et_note)).setText("还行");
        upload(activity);
        click(activity.findViewById(R.id.bt_submit));
        waitFor(() -> "请为订单评分".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        assertEquals("4", state(orderId));
        assertTrue(State.table("comments").isEmpty());
    }
}
