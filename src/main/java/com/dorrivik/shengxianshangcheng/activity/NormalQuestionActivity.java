/*
 * Shows a list of common questions fetched from the shop service and opens the chosen one in
 * WebActivity. getData sets up the title bar, reads the stored uid, hides the no-data text and
 * then posts a getQuestionList request. The response fills dataList, which the list adapter
 * shares, so a later response refreshes the rows in place. Tapping a row passes that entry's title
 * and url to the web screen, and the back frame calls onBackPressed.
 */
package com.dorrivik.shengxianshangcheng.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrivik.shengxianshangcheng.R;
import com.dorrivik.shengxianshangcheng.base.BaseActivity;
import com.dorrivik.shengxianshangcheng.bean.QuestionBean;
import com.dorrivik.shengxianshangcheng.http.OkHttpHelper;
import com.dorrivik.shengxianshangcheng.http.SpotsCallBack;
import com.dorrivik.shengxianshangcheng.util.SPUtils;
import com.dorrivik.shengxianshangcheng.view.MyListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

public class NormalQuestionActivity extends BaseActivity {

    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.fl_left)
    FrameLayout flLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.lv_question)
    MyListView lvQuestion;
    @BindView(R.id.tv_noData)
    TextView tvNoData;

    /**
     * Read from shared preferences under "uid", with an empty string when nothing is saved.
     */
    private String userID;
    /**
     * Set by the first non-empty server response and reused afterwards, because the adapter keeps
     * a reference to this same list object.
     */
    private ArrayList<QuestionBean.DataListBean> dataList;
    private QuestionBean.DataListAdapter dataListAdapter;

    @Override
    protected void addView() {

    }

    @Override
    protected void findView() {

    }

    @Override
    protected void startService() {

    }

    @Override
    protected void registerReceiver() {

    }

    @Override
    protected void setAdapter() {

    }

    @Override
    protected void setListener() {
        // Rows exist only after a response has set the adapter, so dataList is non-null whenever
        // this fires, and position indexes it directly.
        lvQuestion.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                QuestionBean.DataListBean dataListBean = dataList.get(position);

                Intent intent = new Intent(NormalQuestionActivity.this, WebActivity.class);
                intent.putExtra("topTitle",dataListBean.getTitle());
                intent.putExtra("url", dataListBean.getUrl());
                startActivity(intent);
            }
        });
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_normal_question);

        ButterKnife.bind(this);

        initView();
    }

    @Override
    protected void getData() {

        initTopBar();
        initQuestion();
    }

    private void initQuestion() {

        getQuestionFromLocal();

        getQuestionFromServer();
    }

    private void getQuestionFromServer() {

        // Hides the empty-state text before the request starts.
        tvNoData.setVisibility(View.GONE);

        getQuestionData();
    }

    private void getQuestionData() {

        Map<String, Object> map = new HashMap<>();
        map.put("cmd", "getQuestionList");

        OkHttpHelper.getInstance().post_json(this, "https://app.shop.example/fresh/api/service", map, new SpotsCallBack<QuestionBean>(this) {
            @Override
            public void onSuccess(Response response, QuestionBean questionBean) {

                // A null bean leaves the rows already shown unchanged.
                if (questionBean != null) {

                    setQuestionData(questionBean);
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {
                super.onFailure(request, e);
            }

            @Override
            public void onError(Response response, int errorNum, Exception e) {

            }
        });
    }

    private void setQuestionData(QuestionBean questionBean) {

        ArrayList<QuestionBean.DataListBean> dataList = questionBean.getDataList();

        // A null or empty list is ignored, so an empty response keeps whatever rows were shown
        // before.
        if (dataList != null && !dataList.isEmpty()) {

            // The first response keeps the list object itself. Later ones clear and refill that
            // same object so the adapter sees the new rows. For example, with three rows shown and
            // a response of five, the list is emptied, refilled to five, and notifyDataSetChanged
            // redraws them.
            if (this.dataList == null) {

                this.dataList = dataList;
            } else {

                this.dataList.clear();
                this.dataList.addAll(dataList);
            }

            if (dataListAdapter == null) {

                // DataListAdapter is an inner class of QuestionBean and needs an enclosing
                // instance, so an empty bean is created only for that purpose.
                QuestionBean questionBean1 = new QuestionBean();

                dataListAdapter = questionBean1.new DataListAdapter(this, R.layout.item_question, this.dataList);

                lvQuestion.setAdapter(dataListAdapter);
            } else {

                dataListAdapter.notifyDataSetChanged();
            }
        }
    }

    private void getQuestionFromLocal() {

        getBundleData();

        getSharedPreferencesData();
    }

    private void getBundleData() {

    }

    private void getSharedPreferencesData() {

        // Falls back to an empty string when no uid has been saved.
        userID = (String) SPUtils.get(this, "uid", "");
    }

    private void initTopBar() {

        ivLeft.setImageResource(R.mipmap.left_white);
        flLeft.setVisibility(View.VISIBLE);
        tvTitle.setText("常见问题");
        tvTitle.setVisibility(View.VISIBLE);
    }

    @Override
    protected void reGetData() {

    }

    /**
     * The generated binding attaches this to the back frame through a debounced click listener.
     */
    @OnClick(R.id.fl_left)
    public void onViewClicked() {

        onBackPressed();
    }
}
