/*
 * Shows a web page inside the screen, with an optional header block of title, time and image above
 * it, all filled from the launching Intent's extras. getData first sets the default top bar and
 * then reads the extras, so values from the extras can replace the default title. getWebFromLocal
 * fills the fields and header views and turns on pull-to-refresh. getWebFromServer then configures
 * the WebView and loads the page, or settles the refresh header when no URL was supplied. When the
 * page finishes loading, the refresh header is closed, and a refresh gesture reloads the WebView.
 */
package com.dorrivik.shengxianshangcheng.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.andview.refreshview.XRefreshView;
import com.bumptech.glide.request.RequestOptions;
import com.dorrivik.shengxianshangcheng.R;
import com.dorrivik.shengxianshangcheng.base.BaseActivity;
import com.dorrivik.shengxianshangcheng.bean.HomeBean;
import com.dorrivik.shengxianshangcheng.util.GlideUtils;

/*
 * 浏览器
 */
public class WebActivity extends BaseActivity {

    @BindView(R.id.fl_left)
    FrameLayout flLeft;
    @BindView(R.id.iv_left)
    ImageView ivLeft;

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.xRV_refresh)
    XRefreshView xRVRefresh;

    /**
     * Header values from the extras; each view stays in its layout default state unless its value
     * is non-empty.
     */
    private String topTitle;
    private String title;
    private String time;
    private String imageUrl;

    @BindView(R.id.tv_title2)
    TextView tvTitle2;

    @BindView(R.id.tv_time)
    TextView tvTime;

    @BindView(R.id.iv_image)
    ImageView ivImage;

    @BindView(R.id.wv_content)
    WebView wvContent;

    /**
     * Page address from the "url" extra or from a notice bean; a relative path gets the server
     * host prefix added before loading.
     */
    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);

        ButterKnife.bind(this);

        initView();
    }

    @Override
    protected void getData() {
        // Must run before initWeb: it sets the generic title, which getBundleData may then replace
        // with the "topTitle" extra or the notice-detail title.
        initTopBar();

        initWeb();
    }

    private void initWeb() {
        // The local step must come first: it sets url and enables pull refresh, and the server
        // step reads both.
        getWebFromLocal();

        getWebFromServer();
    }

    @SuppressLint("JavascriptInterface")
    private void getWebFromServer() {
        if (!TextUtils.isEmpty(url)) {
            //向Js代码中暴露此对象
            wvContent.addJavascriptInterface(this, "android");

            wvContent.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    // Only pull refresh is enabled at this point, so the first branch is taken and
                    // the refresh header is closed with a success state once each load finishes,
                    // including reloads from a pull.
                    if (xRVRefresh != null) {
                        if (xRVRefresh.getPullRefreshEnable()) {
                            xRVRefresh.stopRefresh(true);
                        } else {
                            xRVRefresh.setPullRefreshEnable(true);
                        }
                    }
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    return super.shouldOverrideUrlLoading(view, url);
                }
            });

            wvContent.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                }

                @Override
                public void onReceivedTitle(WebView view, String title) {
                    super.onReceivedTitle(view, title);
                }

                @Override
                public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                    AlertDialog.Builder b = new AlertDialog.Builder(view.getContext());
                    b.setMessage(message).setPositiveButton("确定", null);
                    b.setCancelable(false);
                    b.create().show();
                    // Returning true marks the alert as handled, so WebView shows no dialog of its
                    // own; the dialog here only informs, because the result is confirmed at once.
                    result.confirm();//这里必须调用，否则页面会阻塞造成假死
                    return true;
                }
            });

            WebSettings webSettings = wvContent.getSettings();
            //开启JavaScript支持
            webSettings.setJavaScriptEnabled(true);//支持js等丰富内容
            //关闭webview中缓存
            webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
            //支持缩放
            webSettings.setSupportZoom(true);
            // Built-in controls enable pinch zoom, and hiding the display controls keeps the
            // on-screen zoom buttons off.
            webSettings.setBuiltInZoomControls(true);
            webSettings.setDisplayZoomControls(false);

            // "https" also starts with "http", so only relative paths such as "/news/1.html" get
            // the host prefix.
            if (!url.startsWith("http"))
                url = "http://app.shop.example" + url;
            wvContent.loadUrl(url);
        } else {
            // With no URL nothing is loaded, and the refresh header is closed with a failed state
            // instead.
            if (xRVRefresh.getPullRefreshEnable()) {
                xRVRefresh.stopRefresh(false);
            } else {
                xRVRefresh.setPullRefreshEnable(true);
            }
        }
    }

    private void getWebFromLocal() {
        getBundleData();
        getSharedPreferencesData();

        // Pull-down refresh on and pull-up load off; this screen shows a single page, so there is
        // nothing to page in.
        xRVRefresh.setPullRefreshEnable(true);
        xRVRefresh.setPullLoadEnable(false);
    }

    /*
     * 网页中可返回上一页
     * */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key first steps back through the WebView's history and leaves the
        // activity only when there is no earlier page.
        if (wvContent.canGoBack() && keyCode == KeyEvent.KEYCODE_BACK) {
            wvContent.goBack();

            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Releases the WebView's resources once the activity is gone; the field is then nulled so
        // no later callback uses a destroyed view.
        wvContent.destroy();
        wvContent = null;
    }

    @Override
    protected void startService() {

    }

    @Override
    protected void registerReceiver() {

    }

    @Override
    protected void findView() {

    }

    @Override
    protected void addView() {

    }

    @Override
    protected void setListener() {
        xRVRefresh.setXRefreshViewListener(new XRefreshView.XRefreshViewListener() {
            @Override
            public void onRefresh() {
                // A pull-down refresh reloads the current page; onPageFinished then closes the
                // header.
                wvContent.reload();
            }

            @Override
            public void onRefresh(boolean isPullDown) {

            }

            @Override
            public void onLoadMore(boolean isSilence) {

            }

            @Override
            public void onRelease(float direction) {

            }

            @Override
            public void onHeaderMove(double headerMovePercent, int offsetY) {

            }
        });
    }

    @Override
    protected void setAdapter() {

    }

    @OnClick(R.id.fl_left)
    public void onViewClicked() {
        onBackPressed();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void reGetData() {

    }

    private void getBundleData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Each extra defaults to null, and a missing or empty value leaves its view untouched.
            topTitle = bundle.getString("topTitle", null);
            if (!TextUtils.isEmpty(topTitle)) {
                tvTitle.setText(topTitle);
                tvTitle.setVisibility(View.VISIBLE);
            }

            title = bundle.getString("title", null);
            if (!TextUtils.isEmpty(title)) {
                tvTitle2.setText(title);
                tvTitle2.setVisibility(View.VISIBLE);
            }

            time = bundle.getString("time", null);
            if (!TextUtils.isEmpty(time)) {
                tvTime.setText(time);
                tvTime.setVisibility(View.VISIBLE);
            }

            imageUrl = bundle.getString("imageUrl", null);
            if (!TextUtils.isEmpty(imageUrl)) {
                // Relative image paths are joined to the server host, as the page URL is.
                GlideUtils.getInstance().glideLoad(this, imageUrl.startsWith("http") ? imageUrl : "http://app.shop.example" + imageUrl, ivImage, new RequestOptions());
                ivImage.setVisibility(View.VISIBLE);
            }

            url = bundle.getString("url", null);

            // A notice bean, when present, overrides the plain extras read above: the title bar
            // becomes "公告详情", and its title, date, image and url replace any earlier values.
            HomeBean.NoteceListBean inforBean = (HomeBean.NoteceListBean) bundle.getSerializable("inforBean");
            if (inforBean != null) {
                tvTitle.setText("公告详情");
                tvTitle.setVisibility(View.VISIBLE);

                String title = inforBean.getTitle();
                if (!TextUtils.isEmpty(title)) {
                    tvTitle2.setText(title);
                    tvTitle2.setVisibility(View.VISIBLE);
                }
                String createDate = inforBean.getCreateDate();
                if (!TextUtils.isEmpty(createDate)) {
                    tvTime.setText(createDate);
                    tvTime.setVisibility(View.VISIBLE);
                }
                imageUrl = inforBean.getImage();
                if (!TextUtils.isEmpty(imageUrl)) {
                    GlideUtils.getInstance().glideLoad(this, imageUrl.startsWith("http") ? imageUrl : "http://app.shop.example" + imageUrl, ivImage, new RequestOptions());
                    ivImage.setVisibility(View.VISIBLE);
                }
                // The page URL is replaced even when the bean's URL is empty, in which case
                // getWebFromServer takes its no-URL branch.
                url = inforBean.getUrl();
            }
        }
    }

    private void getSharedPreferencesData() {

    }

    private void initTopBar() {
        ivLeft.setBackgroundResource(R.mipmap.left_white);
        flLeft.setVisibility(View.VISIBLE);
        tvTitle.setText("浏览器");
        tvTitle.setVisibility(View.VISIBLE);
    }
}
