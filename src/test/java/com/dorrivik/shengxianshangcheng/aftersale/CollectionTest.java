/*
 * Robolectric tests of MyCollectionActivity. Products are collected through the collect command,
 * then the screen's list is checked for its rows and for opening a product on click. Edit mode is
 * checked with row selection and a confirmed delete, and the list must reload when the screen is
 * resumed. The second test depends on collect toggling: sending it for a product already collected
 * removes that collection.
 */
package com.dorrivik.shengxianshangcheng.aftersale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;

import com.dorrivik.shengxianshangcheng.R;
import com.dorrivik.shengxianshangcheng.activity.GoodsActivity;
import com.dorrivik.shengxianshangcheng.activity.MyCollectionActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import shopserver.State;

/** Job 26: the collected products, opened or deleted in edit mode. */
public class CollectionTest extends AfterSaleCase {

    void collect(String uid, String productId) {
        JsonObject req = req("collect", uid);
        req.addProperty("id", productId);
        cmd(req);
    }

    @Test
    public void collectionsAreListedOpenedAndDeleted() {
        String uid = loggedIn();
        collect(uid, "1001");
        collect(uid, "1002");
        MyCollectionActivity activity = Robolectric.buildActivity(MyCollectionActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.lv_goods);
        waitFor(() -> list.getAdapter() != null);
        // Two collections give two rows, and the newest comes first: row 0 carries the title of
        // product 1002, which was collected second.
        assertEquals(2, list.getAdapter().getCount());
        String title = State.table("products").get("1002").get("title").getAsString();
        assertEquals(title, text(row(list, 0), R.id.tv_name));

        list.performItemClick(row(list, 0), 0, 0);
        assertEquals(GoodsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // tv_right switches into edit mode and then reads "完成". In edit mode each row shows its
        // select mark, and the delete button stays disabled until a row is selected. A row click
        // then selects the row instead of opening the product.
        click(activity.findViewById(R.id.tv_right));
        assertEquals("完成", text(activity.getWindow().getDecorView(), R.id.tv_right));
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.iv_select).getVisibility());
        View delete = activity.findViewById(R.id.bt_delete);
        assertFalse(delete.isEnabled());
        list.performItemClick(row(list, 0), 0, 0);
        assertTrue(delete.isEnabled());
        assertTrue(row(list, 0).findViewById(R.id.iv_select).isSelected());

        // Delete asks for confirmation first. After it, only product 1001's collection remains in
        // the stored table.
        click(delete);
        confirm();
        waitFor(() -> list.getAdapter().getCount() == 1);
        assertEquals(1, State.table("collections").size());
        assertEquals("1001", State.table("collections").values().iterator().next().get("productId").getAsString());
    }

    @Test
    public void backOnTheScreenTheListShowsTheCollectionsOfNow() {
        String uid = loggedIn();
        collect(uid, "1001");
        ActivityController<MyCollectionActivity> controller = Robolectric.buildActivity(MyCollectionActivity.class).setup();
        ListView list = controller.get().findViewById(R.id.lv_goods);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        // removed on the product page, then back here
        collect(uid, "1001");
        // A pause and resume must reload the list from the server. The count goes from 1 to 0
        // after the toggle-off, then back to 1 after collecting 1002.
        controller.pause().resume();
        waitFor(() -> list.getAdapter().getCount() == 0);
        collect(uid, "1002");
        controller.pause().resume();
        waitFor(() -> list.getAdapter().getCount() == 1);
        assertEquals(State.table("products").get("1002").get("title").getAsString(), text(row(list, 0), R.id.tv_name));
    }
}
