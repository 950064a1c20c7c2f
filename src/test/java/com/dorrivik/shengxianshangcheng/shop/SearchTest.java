/*
 * Tests of SearchActivity under Robolectric. Each test stores a pickup point, types a keyword or
 * taps a hot keyword, and waits for the results grid to fill. The tests check the results, the
 * search history kept in shared preferences under history_1 and history_2, the empty-result view
 * and its toast, and that the buy button adds the item to the user's cart in State's carts table.
 */
package com.dorrivik.shengxianshangcheng.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.dorrivik.shengxianshangcheng.R;
import com.dorrivik.shengxianshangcheng.activity.LoginActivity;
import com.dorrivik.shengxianshangcheng.activity.SearchActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import shopserver.State;

/** Job 14: search with hot keywords and history. */
public class SearchTest extends ShopScreenTest {

    @Test
    public void searchShowsMatchesKeepsHistoryAndAddsToCart() {
        String uid = loggedIn();
        pickup("合肥市", "501", "政务区店");
        SearchActivity activity = start(SearchActivity.class);
        View screen = root(activity);
        // The wait ends only when all five hot keywords have loaded, before any search is made.
        waitFor(() -> count(screen, R.id.gv_hot) == 5);
        assertEquals("苹果", text(row(screen, R.id.gv_hot, 0), R.id.tv_text));
        ((EditText) activity.findViewById(R.id.et_search)).setText("苹果");
        click(activity.findViewById(R.id.ll_search));
        waitFor(() -> count(screen, R.id.gv_goods) > 0);
        assertEquals(View.GONE, activity.findViewById(R.id.ll_history).getVisibility());
        assertEquals(1, count(screen, R.id.gv_goods));
        assertEquals("红富士苹果", text(row(screen, R.id.gv_goods, 0), R.id.tv_name));
        // The typed keyword is saved as the newest history entry, history_1.
        assertEquals("苹果", sp("history_1"));

        // a hot keyword searches at once and goes to the history in front
        GridView hot = activity.findViewById(R.id.gv_hot);
        // Position 4 is the fifth hot keyword, 虾; it is clicked with no view, and the search runs
        // without the search button.
        hot.performItemClick(null, 4, 4);
        waitFor(() -> "鲜活基围虾".equals(text(row(screen, R.id.gv_goods, 0), R.id.tv_name)));
        // The newest keyword takes history_1, and the earlier one moves down to history_2.
        assertEquals("虾", sp("history_1"));
        assertEquals("苹果", sp("history_2"));
        click(row(screen, R.id.gv_goods, 0).findViewById(R.id.ll_buy));
        waitFor(() -> "已加入购物车".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(inCart(uid, "1014", "501"));
    }

    @Test
    public void noMatchShowsNoDataAndHistoryCanBeCleared() {
        pickup("南京市", "504", "新街口店");
        SearchActivity activity = start(SearchActivity.class);
        // 金枕榴莲 is not sold in 南京市
        ((EditText) activity.findViewById(R.id.et_search)).setText(" 榴莲 ");
        click(activity.findViewById(R.id.ll_search));
        waitFor(() -> "暂无搜索结果".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_noData).getVisibility());
        // The spaces around the typed keyword are trimmed before it is saved.
        assertEquals("榴莲", sp("history_1"));
        click(activity.findViewById(R.id.ll_clear));
        assertEquals("搜索历史已清空", ShadowToast.getTextOfLatestToast());
        // sp gives "" for a missing key, so this check holds whether clearing removed the entry or
        // blanked it.
        assertEquals("", sp("history_1"));
    }

    @Test
    public void aRowReusedForAProductWithoutOldPriceShowsNone() {
        // Product 1016 loses its old price before the search; it is expected second of the two 鲜活
        // results.
        State.table("products").get("1016").addProperty("oldPrice", "");
        pickup("合肥市", "501", "政务区店");
        SearchActivity activity = start(SearchActivity.class);
        View screen = root(activity);
        ((EditText) activity.findViewById(R.id.et_search)).setText("鲜活");
        click(activity.findViewById(R.id.ll_search));
        waitFor(() -> count(screen, R.id.gv_goods) == 2);
        GridView goods = activity.findViewById(R.id.gv_goods);
        // A fresh row for position 0 is handed back as the convertView for position 1, so any old
        // price the adapter failed to reset would still show.
        View reused = goods.getAdapter().getView(1, row(screen, R.id.gv_goods, 0), goods);
        assertEquals("鲜活鲈鱼", text(reused, R.id.tv_name));
        assertEquals("", text(reused, R.id.tv_oldPrice));
    }

    @Test
    public void buyAfterTheForcedLoginGoesToTheCartOfTheUser() {
        pickup("合肥市", "501", "政务区店");
        // The activity is built by hand instead of through start() so that the test keeps the
        // controller and can pause and resume it.
        ActivityController<SearchActivity> controller = Robolectric.buildActivity(SearchActivity.class).setup();
        SearchActivity activity = controller.get();
        View screen = root(activity);
        ((EditText) activity.findViewById(R.id.et_search)).setText("苹果");
        click(activity.findViewById(R.id.ll_search));
        waitFor(() -> count(screen, R.id.gv_goods) == 1);
        click(row(screen, R.id.gv_goods, 0).findViewById(R.id.ll_buy));
        assertEquals("请先登录账号", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // the login screen logs the user in and closes
        controller.pause();
        String uid = loggedIn();
        controller.resume();
        waitFor(() -> count(screen, R.id.gv_goods) == 1);
        click(row(screen, R.id.gv_goods, 0).findViewById(R.id.ll_buy));
        waitFor(() -> "已加入购物车".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(inCart(uid, "1001", "501"));
    }
}
