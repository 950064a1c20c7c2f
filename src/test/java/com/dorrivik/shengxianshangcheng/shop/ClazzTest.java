/*
 * Robolectric tests of the categories tab inside MainActivity and of ClazzGoodsActivity, the
 * product grid of one category. clazzTab finds the tab's view among the attached fragments; the
 * tests pick first-level categories, read the nested sub-category and product lists, press buy
 * buttons, and check the toast and the cart line for user and pickup id. One test adds products to
 * the server's State to force a second page and checks that a pause and resume reloads page one
 * before the next pull-up. Another checks that a buy made after the login prompt goes to the user
 * who then logged in.
 */
package com.dorrivik.shengxianshangcheng.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.andview.refreshview.XRefreshView;
import com.dorrivik.shengxianshangcheng.R;
import com.dorrivik.shengxianshangcheng.activity.ClazzGoodsActivity;
import com.dorrivik.shengxianshangcheng.activity.GoodsActivity;
import com.dorrivik.shengxianshangcheng.activity.MainActivity;
import com.dorrivik.shengxianshangcheng.bean.ClazzGoodsBean;
import com.dorrivik.shengxianshangcheng.bean.FirstClazzGoodsBean;
import com.dorrivik.shengxianshangcheng.fragment.ClazzFragment;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import shopserver.State;

/** Job 13: the categories tab and a category's product list. */
public class ClazzTest extends ShopScreenTest {

    /**
     * Returns the view of the first ClazzFragment found; that view can be null before the fragment
     * creates it, which is why callers check for null in their waits.
     */
    static View clazzTab(MainActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ClazzFragment) {
                return fragment.getView();
            }
        }
        // Fails the test if MainActivity has no ClazzFragment attached at all.
        throw new AssertionError("no ClazzFragment");
    }

    @Test
    public void categoriesShowTheirGroupsAndAddToCart() {
        String uid = loggedIn();
        pickup("合肥市", "501", "政务区店");
        MainActivity activity = start(MainActivity.class);
        waitFor(() -> clazzTab(activity) != null && count(clazzTab(activity), R.id.lv_clazz) > 0);
        View tab = clazzTab(activity);
        // Five first-level categories; the first is chosen by default and shows two sub-categories
        // for 合肥市.
        assertEquals(5, count(tab, R.id.lv_first));
        // the first category is chosen: its sub-categories in 合肥市 with their products
        assertEquals(2, count(tab, R.id.lv_clazz));
        assertEquals("时令水果", text(row(tab, R.id.lv_clazz, 0), R.id.tv_clazzName));
        ListView first = tab.findViewById(R.id.lv_first);
        // Position 2 chooses the third category; its sub-categories replace the rows, so the test
        // waits on the first row's name.
        first.performItemClick(null, 2, 2);
        waitFor(() -> "猪牛羊肉".equals(text(row(tab, R.id.lv_clazz, 0), R.id.tv_clazzName)));
        // Each sub-category row holds its own product ListView; getView builds a row so its buy
        // button can be pressed.
        ListView meat = row(tab, R.id.lv_clazz, 0).findViewById(R.id.lv_clazzItem);
        assertEquals(2, meat.getAdapter().getCount());
        View pork = meat.getAdapter().getView(0, null, meat);
        assertEquals("精品五花肉", text(pork, R.id.tv_name));
        click(pork.findViewById(R.id.ll_buy));
        waitFor(() -> "已加入购物车".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(inCart(uid, "1010", "501"));
    }

    @Test
    public void categoryGoodsListsTheCategoryInTheCity() {
        String uid = loggedIn();
        pickup("合肥市", "501", "政务区店");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClazzGoodsActivity.class);
        // The screen title comes from the categoryTitle extra, and categoryId 14 selects the
        // seafood category.
        intent.putExtra("categoryId", "14");
        intent.putExtra("categoryTitle", "海鲜水产");
        ClazzGoodsActivity activity = start(ClazzGoodsActivity.class, intent);
        View list = root(activity);
        waitFor(() -> count(list, R.id.gv_goods) > 0);
        assertEquals("海鲜水产", text(list, R.id.tv_title));
        // 阳澄湖大闸蟹 is not sold in 合肥市
        assertEquals(2, count(list, R.id.gv_goods));
        View shrimp = row(list, R.id.gv_goods, 0);
        assertEquals("鲜活基围虾", text(shrimp, R.id.tv_name));
        click(shrimp.findViewById(R.id.ll_buy));
        waitFor(() -> "已加入购物车".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(inCart(uid, "1014", "501"));
        // Tapping the product area rather than the buy button opens GoodsActivity with the product
        // id 1014 as goodsID.
        click(shrimp.findViewById(R.id.ll_goods));
        Intent goods = shadowOf(activity).getNextStartedActivity();
        assertEquals(GoodsActivity.class.getName(), goods.getComponent().getClassName());
        assertEquals("1014", goods.getStringExtra("goodsID"));
    }

    @Test
    public void backFromAProductTheReloadedPageOneIsShownAndAFurtherRowBuysItself() {
        String uid = loggedIn();
        pickup("合肥市", "501", "政务区店");
        // Adds eight copies of product 1001 with ids 200 to 207, which pushes category 11 past one
        // page: the first load shows 10 rows and a pull-up brings the grid to 13.
        for (int i = 0; i < 8; i++) {
            JsonObject copy = State.table("products").get("1001").deepCopy();
            copy.addProperty("id", "20" + i);
            State.table("products").put("20" + i, copy);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClazzGoodsActivity.class);
        intent.putExtra("categoryId", "11");
        ActivityController<ClazzGoodsActivity> controller = Robolectric.buildActivity(ClazzGoodsActivity.class, intent).setup();
        View list = root(controller.get());
        XRefreshView refresh = list.findViewById(R.id.xRV_refresh);
        waitFor(() -> count(list, R.id.gv_goods) == 10);
        pullUp(refresh);
        waitFor(() -> count(list, R.id.gv_goods) == 13);
        // Waits for XRefreshView's loading flag to drop so the pause below does not cut into the
        // second page load.
        waitFor(() -> !refresh.mPullLoading);

        // A pause and resume reloads the list back to the first 10 rows; a second pull-up must
        // again reach 13, and the product at index 12, read from the adapter, is the one that must
        // land in the cart.
        controller.pause().resume();
        waitFor(() -> count(list, R.id.gv_goods) == 10);
        pullUp(refresh);
        waitFor(() -> count(list, R.id.gv_goods) == 13);
        GridView grid = list.findViewById(R.id.gv_goods);
        String last = ((ClazzGoodsBean.DataListBean) grid.getAdapter().getItem(12)).getProductId();
        click(row(list, R.id.gv_goods, 12).findViewById(R.id.ll_buy));
        waitFor(() -> "已加入购物车".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(inCart(uid, last, "501"));
    }

    @Test
    public void aBuyAfterTheForcedLoginGoesToTheLoggedInUser() {
        pickup("合肥市", "501", "政务区店");
        MainActivity activity = start(MainActivity.class);
        waitFor(() -> clazzTab(activity) != null && count(clazzTab(activity), R.id.lv_clazz) > 0);
        ListView fruit = row(clazzTab(activity), R.id.lv_clazz, 0).findViewById(R.id.lv_clazzItem);
        // With no user stored, buying only shows the login toast and adds nothing.
        click(fruit.getAdapter().getView(0, null, fruit).findViewById(R.id.ll_buy));
        assertEquals("请先登录账号", ShadowToast.getTextOfLatestToast());
        String uid = loggedIn();
        // The row is rebuilt from the adapter after login, and the cart line must carry the new
        // uid with store 501.
        click(fruit.getAdapter().getView(0, null, fruit).findViewById(R.id.ll_buy));
        waitFor(() -> "已加入购物车".equals(ShadowToast.getTextOfLatestToast()));
        String id = ((FirstClazzGoodsBean.DataListBean.ProductListBean) fruit.getAdapter().getItem(0)).getProductId();
        assertTrue(inCart(uid, id, "501"));
    }
}
