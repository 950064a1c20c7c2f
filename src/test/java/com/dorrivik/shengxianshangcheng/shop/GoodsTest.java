/*
 * Robolectric tests of GoodsActivity in its normal mode. The page loads a product by goodsID and
 * shows its name, a price split into whole and decimal parts, the member price and tags.
 * Collecting and uncollecting add or remove a row in the server's collections table and toggle the
 * collect icon's selected state. The add button puts the product in the cart for the stored pickup
 * point. A logged-out add shows a toast and starts LoginActivity with isForceLogin, and an unknown
 * id shows the server's message as a toast.
 */
package com.dorrivik.shengxianshangcheng.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.dorrivik.shengxianshangcheng.R;
import com.dorrivik.shengxianshangcheng.activity.GoodsActivity;
import com.dorrivik.shengxianshangcheng.activity.LoginActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import shopserver.State;

/** Job 15: the product page. */
public class GoodsTest extends ShopScreenTest {

    /**
     * goodsState is put as an extra even when null, the value most tests pass.
     */
    GoodsActivity goods(String goodsID, String goodsState) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsActivity.class);
        intent.putExtra("goodsID", goodsID);
        intent.putExtra("goodsState", goodsState);
        return start(GoodsActivity.class, intent);
    }

    /**
     * Counts every collection row whose uid and productId both match, so duplicates would be
     * counted separately.
     */
    static int collections(String uid, String productId) {
        int count = 0;
        for (JsonObject collection : State.table("collections").values()) {
            if (uid.equals(collection.get("uid").getAsString()) && productId.equals(collection.get("productId").getAsString())) {
                count++;
            }
        }
        return count;
    }

    @Test
    public void productShowsDetailCollectsAndAddsToCart() {
        String uid = loggedIn();
        pickup("合肥市", "501", "政务区店");
        GoodsActivity activity = goods("1005", null);
        View page = root(activity);
        waitFor(() -> "智利车厘子".equals(text(page, R.id.tv_name)));
        // A price of 59.90 is split into 59 in tv_price and .90 in tv_price2.
        assertEquals("59", text(page, R.id.tv_price));
        assertEquals(".90", text(page, R.id.tv_price2));
        assertEquals("55", text(page, R.id.tv_vipPrice));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_vip).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_time).getVisibility());
        assertEquals("JJ级 空运直达", text(page, R.id.tv_title2));
        View collect = activity.findViewById(R.id.iv_collecte);
        assertFalse(collect.isSelected());

        // The icon adds the collection and the text control tv_collecte removes it; each waits for
        // the selected state before checking the table.
        click(collect);
        waitFor(collect::isSelected);
        assertEquals(1, collections(uid, "1005"));
        click(activity.findViewById(R.id.tv_collecte));
        waitFor(() -> !collect.isSelected());
        assertEquals(0, collections(uid, "1005"));

        // Adding sets the count to 1 and shows the success toast before the cart line is checked.
        click(activity.findViewById(R.id.bt_add));
        waitFor(() -> "1".equals(text(page, R.id.tv_count)));
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        assertTrue(inCart(uid, "1005", "501"));
    }

    @Test
    public void collectedProductShowsSoAndLoggedOutIsAskedToLogIn() {
        String uid = loggedIn();
        GoodsActivity collected = goods("1001", null);
        click(collected.findViewById(R.id.iv_collecte));
        waitFor(() -> collections(uid, "1001") == 1);
        // A freshly opened page shows the icon selected, so the state comes from the server rather
        // than from the first page.
        GoodsActivity again = goods("1001", null);
        waitFor(() -> again.findViewById(R.id.iv_collecte).isSelected());

        // Storing an empty uid makes the app treat the user as logged out.
        sp("uid", "");
        GoodsActivity loggedOut = goods("1001", null);
        click(loggedOut.findViewById(R.id.bt_add));
        assertEquals("请先登录账号", ShadowToast.getTextOfLatestToast());
        Intent login = shadowOf(loggedOut).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(login.getBooleanExtra("isForceLogin", false));
    }

    @Test
    public void limitedProductShowsItsLimitTag() {
        GoodsActivity activity = goods("1004", null);
        View page = root(activity);
        waitFor(() -> "金枕榴莲".equals(text(page, R.id.tv_name)));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_tagXianGou).getVisibility());
        // Product 1004 shows a limit of 2 and no special-price tag.
        assertEquals("限购 2 份", text(page, R.id.tv_tagXianGou));
        assertEquals(View.GONE, activity.findViewById(R.id.tv_tagTeJia).getVisibility());
    }

    @Test
    public void unknownProductShowsTheServersReason() {
        // The missing product's reason reaches the user only through the toast.
        goods("9999", null);
        waitFor(() -> "商品不存在".equals(ShadowToast.getTextOfLatestToast()));
    }
}
