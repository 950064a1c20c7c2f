/*
 * Runs a product search screen with two modes: a keyword mode that shows local search history and
 * hot keywords from the server, and a result mode that shows a paged grid of matching products.
 * The visibility of the history panel is the flag that every refresh path checks to choose between
 * the two modes. Search history lives in ten preference slots, history_1 newest to history_10
 * oldest, filled without gaps from slot 1. saveKeyword shifts the slots down and clear blanks
 * them. Searches, hot keywords and add-to-cart each post a JSON map with a cmd key to the same
 * service, and their callbacks stop the XRefreshView animations and pass the parsed bean to a
 * set...Data method.
 */
package com.dorrivik.shengxianshangcheng.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.andview.refreshview.XRefreshView;
import com.dorrivik.shengxianshangcheng.R;
import com.dorrivik.shengxianshangcheng.adapter.TextAdapter;
import com.dorrivik.shengxianshangcheng.base.BaseActivity;
import com.dorrivik.shengxianshangcheng.bean.HotSearchBean;
import com.dorrivik.shengxianshangcheng.bean.SearchBean;
import com.dorrivik.shengxianshangcheng.http.BaseBean;
import com.dorrivik.shengxianshangcheng.http.OkHttpHelper;
import com.dorrivik.shengxianshangcheng.http.SpotsCallBack;
import com.dorrivik.shengxianshangcheng.util.SPUtils;
import com.dorrivik.shengxianshangcheng.util.UserStateUtils;
import com.dorrivik.shengxianshangcheng.view.MyGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * Description:搜索界面
 */

public class SearchActivity extends BaseActivity {

    @BindView(R.id.gv_history)
    MyGridView gvHistory;
    @BindView(R.id.gv_hot)
    MyGridView gvHot;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.ll_search)
    LinearLayout llSearch;
    /**
     * Drives both modes: pull-down refresh reloads hot keywords or page 1 of the results, and
     * pull-up load-more fetches the next results page.
     */
    @BindView(R.id.xRV_refresh)
    XRefreshView xRVRefresh;
    /**
     * 暂无数据
     */
    @BindView(R.id.tv_noData)
    TextView tvNoData;
    /**
     * Shows search results; each search response gives it a fresh adapter over productList.
     */
    @BindView(R.id.gv_goods)
    MyGridView gvGoods;
    @BindView(R.id.ll_left)
    LinearLayout llLeft;
    /**
     * Tapping this row runs clear(), which empties both the stored history and the grid.
     */
    @BindView(R.id.ll_clear)
    LinearLayout llClear;
    /**
     * Visible means keyword mode and GONE means result mode; onResume and onRefresh both branch on
     * this, so every search path hides it before starting a refresh.
     */
    @BindView(R.id.ll_history)
    LinearLayout llHistory;

    /**
     * In-memory copy of the preference history slots, newest first; the same list object is kept
     * across reloads so an existing adapter still points at it.
     */
    private ArrayList<String> historyList;
    private TextAdapter historyListAdapter;
    /**
     * One-based page number sent as nowPage; it is reset to 1 for each new search or pull-down
     * refresh and raised by one on each load-more.
     */
    private int currentIndex;//商品页的当前页数
    /**
     * Parsed from the response's totalPage; it stays 0 until a response carries a non-empty value.
     */
    private int maxIndex;//商品页的最大页数
    private final int LIST_PAGE_COUNT = 10;//每页加载的商品的条数
    /**
     * Page 1 replaces this with the returned list, and later pages append to it; the item
     * callbacks index into it by grid position.
     */
    private ArrayList<SearchBean.ProductListBean> productList;
    private SearchBean.ProductListAdapter productListAdapter;
    /**
     * Replaced by each hot keyword response; gvHot's click handler reads the tapped keyword from
     * it by position.
     */
    private ArrayList<String> hotList;
    private TextAdapter hotListAdapter;
    /**
     * Sent as the search name; it is set by saveKeyword from the edit box or by a tap on a hot or
     * history keyword.
     */
    private String keyword;
    /**
     * Sent as storeId when adding to cart.
     */
    private String pickupID;
    /**
     * Used as the search city; an empty value is replaced by a fixed default city name in the
     * request.
     */
    private String city;
    /**
     * Sent as uid when adding to cart.
     */
    private String userID;

    /**
     * Reloads data whenever the screen returns: in keyword mode it refetches hot keywords, and in
     * result mode it reruns the current keyword from page 1.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Rereads the user id on every resume, so a login finished on another screen (for example
        // one opened by forceLogin) reaches later cart requests.
        userID = (String) SPUtils.get(this, "uid", "");
        if (llHistory.getVisibility() == View.VISIBLE) {
            getHotData();
        } else {
            currentIndex = 1;
            getSearchData();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before ButterKnife.bind, because bind looks up the @BindView
        // ids in it.
        setContentView(R.layout.activity_search);
        // Binding happens before initView so the view fields are set by the time initView runs.
        ButterKnife.bind(this);
        initView();
    }

    /**
     * 初始化UI组件
     */
    @Override
    protected void findView() {

    }

    /**
     * 初始化标题布局
     */
    private void initTopBar() {

    }

    /**
     * 初始化数据
     */
    @Override
    protected void getData() {
        // The search setup reads preferences and history, so it depends on the bound views already
        // existing.
        initTopBar();
        initSearch();
    }

    /**
     * 初始化适配器
     */
    @Override
    protected void setAdapter() {

    }

    /**
     * 初始化监听器
     */
    @Override
    protected void setListener() {
        // Connects the refresh view's gestures to the two modes of data loading.
        xRVRefresh.setXRefreshViewListener(new XRefreshView.XRefreshViewListener() {
            @Override
            public void onRefresh(boolean isPullDown) {

            }

            // Asks for the next page only while it exists. Example: with maxIndex 3 and
            // currentIndex 3, the index becomes 4, which is greater than 3, so loading stops and
            // the last-data toast shows. The index is not rolled back, so later pulls stay past
            // the maximum.
            @Override
            public void onLoadMore(boolean isSilence) {
                currentIndex++;
                if (currentIndex <= maxIndex) {
                    getSearchData();
                } else {
                    xRVRefresh.stopLoadMore(true);
                    Toast.makeText(SearchActivity.this, "已加载最后一条数据", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onRelease(float direction) {
            }

            @Override
            public void onHeaderMove(double headerMovePercent, int offsetY) {

            }

            // This is the path that startRefresh leads to. In keyword mode it refetches hot
            // keywords. In result mode it hides the no-data text, shows the grid again and
            // restarts the search at page 1.
            @Override
            public void onRefresh() {
                if (llHistory.getVisibility() == View.VISIBLE) {
                    getHotData();
                } else {
                    tvNoData.setVisibility(View.GONE);
                    gvGoods.setVisibility(View.VISIBLE);
                    currentIndex = 1;
                    getSearchData();
                }
            }
        });
        // Tapping a hot keyword runs it as a search and records it in history.
        gvHot.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                keyword = hotList.get(position);
                if (!TextUtils.isEmpty(keyword)) {
                    llHistory.setVisibility(View.GONE);
                    xRVRefresh.setPullLoadEnable(true);
                    // The text must be in the edit box before saveKeyword, because saveKeyword
                    // reads the keyword back from etSearch and reassigns the field.
                    etSearch.setText(keyword);
                    etSearch.setSelection(keyword.length());
                    // Hiding the history panel first makes the refresh below take the search
                    // branch in onRefresh.
                    saveKeyword();
                    xRVRefresh.startRefresh();
                }
            }
        });
        // Tapping a history keyword reruns it without saving it again, since it is already stored.
        gvHistory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                keyword = historyList.get(position);
                if (!TextUtils.isEmpty(keyword)) {
                    llHistory.setVisibility(View.GONE);
                    xRVRefresh.setPullLoadEnable(true);
                    etSearch.setText(keyword);
                    etSearch.setSelection(keyword.length());
                    xRVRefresh.startRefresh();
                }
            }
        });
    }

    /**
     * Local state (preferences and history) is loaded before anything from the server.
     */
    private void initSearch() {
        getSearchFromLocal();
        getSearchFromServer();
    }

    /**
     * Reads the stored ids and city, allows pull-down refresh but turns load-more off until a
     * search enables it, then fills the history grid.
     */
    private void getSearchFromLocal() {
        getBundleData();
        getSharedPreferencesData();
        xRVRefresh.setPullRefreshEnable(true);
        xRVRefresh.setPullLoadEnable(false);
        getHistoryData();
    }

    /**
     * Reads history_1 upward and stops at the first empty slot, since slots are filled without
     * gaps from slot 1. For example, if slots 1 and 2 are set and slot 3 is empty, the list holds
     * two words. The adapter is only created when at least one word exists; after that, later
     * calls refresh it in place.
     */
    private void getHistoryData() {
        // The list is cleared rather than replaced, so an adapter created earlier keeps showing
        // this same list object.
        if (historyList == null) {
            historyList = new ArrayList<String>();
        } else {
            historyList.clear();
        }
        String historyWord;
        historyWord = (String) SPUtils.get(this, "history_1", "");
        if (!TextUtils.isEmpty(historyWord)) {
            historyList.add(historyWord);
            historyWord = (String) SPUtils.get(this, "history_2", "");
            if (!TextUtils.isEmpty(historyWord)) {
                historyList.add(historyWord);
                historyWord = (String) SPUtils.get(this, "history_3", "");
                if (!TextUtils.isEmpty(historyWord)) {
                    historyList.add(historyWord);
                    historyWord = (String) SPUtils.get(this, "history_4", "");
                    if (!TextUtils.isEmpty(historyWord)) {
                        historyList.add(historyWord);
                        historyWord = (String) SPUtils.get(this, "history_5", "");
                        if (!TextUtils.isEmpty(historyWord)) {
                            historyList.add(historyWord);
                            historyWord = (String) SPUtils.get(this, "history_6", "");
                            if (!TextUtils.isEmpty(historyWord)) {
                                historyList.add(historyWord);
                                historyWord = (String) SPUtils.get(this, "history_7", "");
                                if (!TextUtils.isEmpty(historyWord)) {
                                    historyList.add(historyWord);
                                    historyWord = (String) SPUtils.get(this, "history_8", "");
                                    if (!TextUtils.isEmpty(historyWord)) {
                                        historyList.add(historyWord);
                                        historyWord = (String) SPUtils.get(this, "history_9", "");
                                        if (!TextUtils.isEmpty(historyWord)) {
                                            historyList.add(historyWord);
                                            historyWord = (String) SPUtils.get(this, "history_10", "");
                                            if (!TextUtils.isEmpty(historyWord)) {
                                                historyList.add(historyWord);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        if (!historyList.isEmpty()) {
            if (historyListAdapter == null) {
                historyListAdapter = new TextAdapter(SearchActivity.this, R.layout.item_history, historyList);
                gvHistory.setAdapter(historyListAdapter);
            } else {
                historyListAdapter.notifyDataSetChanged();
            }
        }
    }

    private void getBundleData() {
    }

    /**
     * All three values default to an empty string when no preference is stored.
     */
    private void getSharedPreferencesData() {
        userID = (String) SPUtils.get(this, "uid", "");
        city = (String) SPUtils.get(SearchActivity.this, "city", "");
        pickupID = (String) SPUtils.get(SearchActivity.this, "pickupID", "");
    }

    private void getSearchFromServer() {

    }

    /**
     * 加载网络数据
     */
    private void getSearchData() {
        Map<String, Object> map = new HashMap<>();
        map.put("cmd", "selectProductByName");
        // An empty city falls back to the fixed default city name, so the request always carries
        // one.
        map.put("city", TextUtils.isEmpty(city) ? "合肥市" : city);
        map.put("name", keyword);
        // The page number is sent as a string, for example "2" for the second load.
        map.put("nowPage", String.valueOf(currentIndex));
        OkHttpHelper.getInstance().post_json(SearchActivity.this, "https://api.example/fresh/api/service", map,
                new SpotsCallBack<SearchBean>(SearchActivity.this) {
                    @Override
                    public void onFailure(Request request, Exception e) {
                        super.onFailure(request, e);
                        // Passing false tells the refresh view the refresh did not succeed.
                        xRVRefresh.stopRefresh(false);
                        xRVRefresh.stopLoadMore(true);
                    }

                    @Override
                    public void onSuccess(Response response, SearchBean searchBean) {
                        xRVRefresh.stopRefresh(true);
                        xRVRefresh.stopLoadMore(true);
                        if (searchBean != null) {
                            setSearchData(searchBean);
                        }
                    }

                    @Override
                    public void onError(Response response, int errorCode, Exception e) {
                        xRVRefresh.stopRefresh(false);
                        xRVRefresh.stopLoadMore(true);
                    }
                });
    }

    /**
     * Updates the page limit, then either shows the returned products or, when none come back,
     * shows the no-data state.
     */
    private void setSearchData(SearchBean search) {
        String totalPage = search.getTotalPage();
        if (!TextUtils.isEmpty(totalPage)) {
            // Integer.parseInt requires numeric text here and throws NumberFormatException on
            // anything else.
            maxIndex = Integer.parseInt(totalPage);
        }
        ArrayList<SearchBean.ProductListBean> productListBeen = search.getProductList();
        if (productListBeen != null && !productListBeen.isEmpty()) {
            // Page 1 takes the returned list as the whole result set; any later page adds its
            // items to the results already shown.
            if (currentIndex == 1) {
                productList = productListBeen;
            } else {
                productList.addAll(productListBeen);
            }
            // A new adapter is built on every non-empty response and set on the grid; the outer
            // SearchBean instance exists only to create the inner adapter class.
            productListAdapter = new SearchBean().new ProductListAdapter(SearchActivity.this, R.layout.item_goods,
                    productList, new SearchBean.ProductListCallback() {
                @Override
                public void onMore(int position) {
                    Intent intent = new Intent(SearchActivity.this, GoodsActivity.class);
                    intent.putExtra("goodsID", productList.get(position).getProductId());
                    startActivity(intent);
                }

                // Calls forceLogin first, then adds the product to the cart only if the user is
                // logged in at that moment.
                @Override
                public void onBuy(int position) {
                    UserStateUtils.forceLogin(SearchActivity.this);
                    if (UserStateUtils.isLogin(SearchActivity.this)) {
                        order(productList.get(position).getProductId());
                    }
                }
            });
            gvGoods.setAdapter(productListAdapter);
        } else {
            Toast.makeText(SearchActivity.this, "暂无搜索结果", Toast.LENGTH_LONG).show();
            tvNoData.setVisibility(View.VISIBLE);
            // Only a first-page miss clears earlier results; productList and productListAdapter
            // are always assigned together above, so the adapter is non-null whenever the list is.
            if (currentIndex == 1 && productList != null) {
                productList.clear();
                productListAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Posts an addCart request for one unit of the product, using the stored user id and pickup
     * store.
     */
    private void order(String productId) {
        Map<String, Object> map = new HashMap<>();
        map.put("cmd", "addCart");
        map.put("uid", userID);
        map.put("count", "1");
        map.put("productId", productId);
        map.put("storeId", pickupID);
        OkHttpHelper.getInstance().post_json(SearchActivity.this, "https://api.example/fresh/api/service", map, new SpotsCallBack<BaseBean>(SearchActivity.this) {
            @Override
            public void onFailure(Request request, Exception e) {
                super.onFailure(request, e);
            }

            @Override
            public void onSuccess(Response response, BaseBean baseBean) {
                // The body of a non-null response is not inspected; reaching onSuccess with a bean
                // counts as added.
                if (baseBean != null) {
                    setOrderData(baseBean);
                }
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {

            }
        });
    }

    /**
     * Shows the cart toast and broadcasts a Bundle on EventBus; subscribers that take Bundle
     * events tell this one apart by its requestCode value.
     */
    private void setOrderData(BaseBean result) {
        Toast.makeText(SearchActivity.this, "已加入购物车", Toast.LENGTH_LONG).show();
        Bundle bundle = new Bundle();
        bundle.putInt("requestCode", 1015);
        EventBus.getDefault().post(bundle);
    }

    @Override
    protected void startService() {

    }

    @Override
    protected void registerReceiver() {

    }

    @Override
    protected void addView() {

    }

    @Override
    public void onClick(View v) {

    }

    /**
     * ButterKnife routes clicks on the three bound rows here.
     */
    @OnClick({R.id.ll_search, R.id.ll_clear, R.id.ll_left})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_left:
                onBackPressed();
                break;
            case R.id.ll_clear:
                clear();
                break;
            case R.id.ll_search:
                search();
                break;
            default:
                break;
        }
    }

    @Override
    protected void reGetData() {

    }

    /**
     * Blanks history slots from history_1 upward and stops at the first slot that is already
     * empty. Because slots fill without gaps, this covers every stored keyword. The grid is then
     * emptied through the shared list.
     */
    private void clear() {
        if (!TextUtils.isEmpty((String) SPUtils.get(this, "history_1", ""))) {
            SPUtils.put(this, "history_1", "");
            if (!TextUtils.isEmpty((String) SPUtils.get(this, "history_2", ""))) {
                SPUtils.put(this, "history_2", "");
                if (!TextUtils.isEmpty((String) SPUtils.get(this, "history_3", ""))) {
                    SPUtils.put(this, "history_3", "");
                    if (!TextUtils.isEmpty((String) SPUtils.get(this, "history_4", ""))) {
                        SPUtils.put(this, "history_4", "");
                        if (!TextUtils.isEmpty((String) SPUtils.get(this, "history_5", ""))) {
                            SPUtils.put(this, "history_5", "");
                            if (!TextUtils.isEmpty((String) SPUtils.get(this, "history_6", ""))) {
                                SPUtils.put(this, "history_6", "");
                                if (!TextUtils.isEmpty((String) SPUtils.get(this, "history_7", ""))) {
                                    SPUtils.put(this, "history_7", "");
                                    if (!TextUtils.isEmpty((String) SPUtils.get(this, "history_8", ""))) {
                                        SPUtils.put(this, "history_8", "");
                                        if (!TextUtils.isEmpty((String) SPUtils.get(this, "history_9", ""))) {
                                            SPUtils.put(this, "history_9", "");
                                            if (!TextUtils.isEmpty((String) SPUtils.get(this, "history_10", ""))) {
                                                SPUtils.put(this, "history_10", "");
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        if (historyList != null) {
            historyList.clear();
        }
        // The adapter exists only if history was non-empty when it was last loaded, hence the null
        // check.
        if (historyListAdapter != null) {
            historyListAdapter.notifyDataSetChanged();
        }
        Toast.makeText(SearchActivity.this, "搜索历史已清空", Toast.LENGTH_LONG).show();
    }

    /**
     * Switches to result mode and turns load-more on. It saves the typed keyword before starting
     * the refresh, because saveKeyword also sets the keyword field that getSearchData sends. Empty
     * text is not stored, but the search still runs with an empty name.
     */
    private void search() {
        llHistory.setVisibility(View.GONE);
        xRVRefresh.setPullLoadEnable(true);
        saveKeyword();
        xRVRefresh.startRefresh();
    }

    /**
     * Records the trimmed edit-box text as the newest history entry. A blank keyword is ignored,
     * and a keyword already stored in any slot leaves history unchanged, including its position.
     */
    private void saveKeyword() {
        keyword = etSearch.getText().toString().trim();
        if (!TextUtils.isEmpty(keyword)) {
            String historyWord;
            historyWord = (String) SPUtils.get(this, "history_1", "");
            // Compares the keyword against each filled slot in turn; the first empty slot ends the
            // scan because no later slot can be set.
            if (!TextUtils.isEmpty(historyWord)) {
                if (historyWord.equals(keyword)) {
                    return;
                }
                historyWord = (String) SPUtils.get(this, "history_2", "");
                if (!TextUtils.isEmpty(historyWord)) {
                    if (historyWord.equals(keyword)) {
                        return;
                    }
                    historyWord = (String) SPUtils.get(this, "history_3", "");
                    if (!TextUtils.isEmpty(historyWord)) {
                        if (historyWord.equals(keyword)) {
                            return;
                        }
                        historyWord = (String) SPUtils.get(this, "history_4", "");
                        if (!TextUtils.isEmpty(historyWord)) {
                            if (historyWord.equals(keyword)) {
                                return;
                            }
                            historyWord = (String) SPUtils.get(this, "history_5", "");
                            if (!TextUtils.isEmpty(historyWord)) {
                                if (historyWord.equals(keyword)) {
                                    return;
                                }
                                historyWord = (String) SPUtils.get(this, "history_6", "");
                                if (!TextUtils.isEmpty(historyWord)) {
                                    if (historyWord.equals(keyword)) {
                                        return;
                                    }
                                    historyWord = (String) SPUtils.get(this, "history_7", "");
                                    if (!TextUtils.isEmpty(historyWord)) {
                                        if (historyWord.equals(keyword)) {
                                            return;
                                        }
                                        historyWord = (String) SPUtils.get(this, "history_8", "");
                                        if (!TextUtils.isEmpty(historyWord)) {
                                            if (historyWord.equals(keyword)) {
                                                return;
                                            }
                                            historyWord = (String) SPUtils.get(this, "history_9", "");
                                            if (!TextUtils.isEmpty(historyWord)) {
                                                if (historyWord.equals(keyword)) {
                                                    return;
                                                }
                                                historyWord = (String) SPUtils.get(this, "history_10", "");
                                                if (!TextUtils.isEmpty(historyWord)) {
                                                    if (historyWord.equals(keyword)) {
                                                        return;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Finds the highest filled slot and shifts every entry down by one, copying from the
            // bottom up so each value is read before it is overwritten. With slots 1 to 3 holding
            // a, b and c, the history_3 branch writes c to 4, b to 3 and a to 2. When all ten are
            // full, the old history_10 is overwritten and lost.
            if (!TextUtils.isEmpty((String) SPUtils.get(this, "history_10", ""))) {
                SPUtils.put(this, "history_10",
                        (String) SPUtils.get(this, "history_9", ""));
                SPUtils.put(this, "history_9",
                        (String) SPUtils.get(this, "history_8", ""));
                SPUtils.put(this, "history_8",
                        (String) SPUtils.get(this, "history_7", ""));
                SPUtils.put(this, "history_7",
                        (String) SPUtils.get(this, "history_6", ""));
                SPUtils.put(this, "history_6",
                        (String) SPUtils.get(this, "history_5", ""));
                SPUtils.put(this, "history_5",
                        (String) SPUtils.get(this, "history_4", ""));
                SPUtils.put(this, "history_4",
                        (String) SPUtils.get(this, "history_3", ""));
                SPUtils.put(this, "history_3",
                        (String) SPUtils.get(this, "history_2", ""));
                SPUtils.put(this, "history_2",
                        (String) SPUtils.get(this, "history_1", ""));
            } else if (!TextUtils.isEmpty((String) SPUtils.get(this, "history_9", ""))) {
                SPUtils.put(this, "history_10",
                        (String) SPUtils.get(this, "history_9", ""));
                SPUtils.put(this, "history_9",
                        (String) SPUtils.get(this, "history_8", ""));
                SPUtils.put(this, "history_8",
                        (String) SPUtils.get(this, "history_7", ""));
                SPUtils.put(this, "history_7",
                        (String) SPUtils.get(this, "history_6", ""));
                SPUtils.put(this, "history_6",
                        (String) SPUtils.get(this, "history_5", ""));
                SPUtils.put(this, "history_5",
                        (String) SPUtils.get(this, "history_4", ""));
                SPUtils.put(this, "history_4",
                        (String) SPUtils.get(this, "history_3", ""));
                SPUtils.put(this, "history_3",
                        (String) SPUtils.get(this, "history_2", ""));
                SPUtils.put(this, "history_2",
                        (String) SPUtils.get(this, "history_1", ""));
            } else if (!TextUtils.isEmpty((String) SPUtils.get(this, "history_8", ""))) {
                SPUtils.put(this, "history_9",
                        (String) SPUtils.get(this, "history_8", ""));
                SPUtils.put(this, "history_8",
                        (String) SPUtils.get(this, "history_7", ""));
                SPUtils.put(this, "history_7",
                        (String) SPUtils.get(this, "history_6", ""));
                SPUtils.put(this, "history_6",
                        (String) SPUtils.get(this, "history_5", ""));
                SPUtils.put(this, "history_5",
                        (String) SPUtils.get(this, "history_4", ""));
                SPUtils.put(this, "history_4",
                        (String) SPUtils.get(this, "history_3", ""));
                SPUtils.put(this, "history_3",
                        (String) SPUtils.get(this, "history_2", ""));
                SPUtils.put(this, "history_2",
                        (String) SPUtils.get(this, "history_1", ""));
            } else if (!TextUtils.isEmpty((String) SPUtils.get(this, "history_7", ""))) {
                SPUtils.put(this, "history_8",
                        (String) SPUtils.get(this, "history_7", ""));
                SPUtils.put(this, "history_7",
                        (String) SPUtils.get(this, "history_6", ""));
                SPUtils.put(this, "history_6",
                        (String) SPUtils.get(this, "history_5", ""));
                SPUtils.put(this, "history_5",
                        (String) SPUtils.get(this, "history_4", ""));
                SPUtils.put(this, "history_4",
                        (String) SPUtils.get(this, "history_3", ""));
                SPUtils.put(this, "history_3",
                        (String) SPUtils.get(this, "history_2", ""));
                SPUtils.put(this, "history_2",
                        (String) SPUtils.get(this, "history_1", ""));
            } else if (!TextUtils.isEmpty((String) SPUtils.get(this, "history_6", ""))) {
                SPUtils.put(this, "history_7",
                        (String) SPUtils.get(this, "history_6", ""));
                SPUtils.put(this, "history_6",
                        (String) SPUtils.get(this, "history_5", ""));
                SPUtils.put(this, "history_5",
                        (String) SPUtils.get(this, "history_4", ""));
                SPUtils.put(this, "history_4",
                        (String) SPUtils.get(this, "history_3", ""));
                SPUtils.put(this, "history_3",
                        (String) SPUtils.get(this, "history_2", ""));
                SPUtils.put(this, "history_2",
                        (String) SPUtils.get(this, "history_1", ""));
            } else if (!TextUtils.isEmpty((String) SPUtils.get(this, "history_5", ""))) {
                SPUtils.put(this, "history_6",
                        (String) SPUtils.get(this, "history_5", ""));
                SPUtils.put(this, "history_5",
                        (String) SPUtils.get(this, "history_4", ""));
                SPUtils.put(this, "history_4",
                        (String) SPUtils.get(this, "history_3", ""));
                SPUtils.put(this, "history_3",
                        (String) SPUtils.get(this, "history_2", ""));
                SPUtils.put(this, "history_2",
                        (String) SPUtils.get(this, "history_1", ""));
            } else if (!TextUtils.isEmpty((String) SPUtils.get(this, "history_4", ""))) {
                SPUtils.put(this, "history_5",
                        (String) SPUtils.get(this, "history_4", ""));
                SPUtils.put(this, "history_4",
                        (String) SPUtils.get(this, "history_3", ""));
                SPUtils.put(this, "history_3",
                        (String) SPUtils.get(this, "history_2", ""));
                SPUtils.put(this, "history_2",
                        (String) SPUtils.get(this, "history_1", ""));
            } else if (!TextUtils.isEmpty((String) SPUtils.get(this, "history_3", ""))) {
                SPUtils.put(this, "history_4",
                        (String) SPUtils.get(this, "history_3", ""));
                SPUtils.put(this, "history_3",
                        (String) SPUtils.get(this, "history_2", ""));
                SPUtils.put(this, "history_2",
                        (String) SPUtils.get(this, "history_1", ""));
            } else if (!TextUtils.isEmpty((String) SPUtils.get(this, "history_2", ""))) {
                SPUtils.put(this, "history_3",
                        (String) SPUtils.get(this, "history_2", ""));
                SPUtils.put(this, "history_2",
                        (String) SPUtils.get(this, "history_1", ""));
            } else if (!TextUtils.isEmpty((String) SPUtils.get(this, "history_1", ""))) {
                SPUtils.put(this, "history_2",
                        (String) SPUtils.get(this, "history_1", ""));
            }
            // The new keyword always takes slot 1 after the shift, so with the example above the
            // history becomes the keyword followed by a, b and c.
            SPUtils.put(this, "history_1", keyword);
        }
    }

    /**
     * Posts a hotKeywordList request; every outcome stops the pull-down animation, and a non-null
     * bean goes on to setHotData.
     */
    private void getHotData() {
        Map<String, Object> map = new HashMap<>();
        map.put("cmd", "hotKeywordList");
        OkHttpHelper.getInstance().post_json(SearchActivity.this,
                "https://api.example/fresh/api/service", map,
                new SpotsCallBack<HotSearchBean>(SearchActivity.this) {
                    @Override
                    public void onFailure(Request request, Exception e) {
                        super.onFailure(request, e);
                        xRVRefresh.stopRefresh(false);
                    }

                    @Override
                    public void onSuccess(Response response, HotSearchBean hotSearchBean) {
                        xRVRefresh.stopRefresh(true);
                        if (hotSearchBean != null) {
                            setHotData(hotSearchBean);
                        }
                    }

                    @Override
                    public void onError(Response response, int errorCode, Exception e) {
                        xRVRefresh.stopRefresh(false);
                    }
                });
    }

    /**
     * Keeps the returned list in hotList for the click handler. A null or empty list leaves the
     * grid unchanged. The first non-empty result creates and sets the adapter, and later results
     * only notify the existing adapter.
     */
    private void setHotData(HotSearchBean hotSearch) {
        hotList = hotSearch.getDataList();
        if (hotList != null && !hotList.isEmpty()) {
            if (hotListAdapter == null) {
                hotListAdapter = new TextAdapter(SearchActivity.this, R.layout.item_history, hotList);
                gvHot.setAdapter(hotListAdapter);
            } else {
                hotListAdapter.notifyDataSetChanged();
            }
        }
    }
}
