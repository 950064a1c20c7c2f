package com.dorrivik.shengxianshangcheng.http;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Callback of OkHttpHelper, run on the main thread. A waiting popup shows while the request
 * runs. The answer is parsed into T: onSuccess for result 0, onError after the server's
 * resultNote has been shown for any other result, onFailure when no answer came.
 */
public abstract class SpotsCallBack<T> {

    protected Context context;
    private BasePopupView loadingView;
    Type type;

    public SpotsCallBack(Context context) {
        this.context = context;
        Type superclass = getClass().getGenericSuperclass();
        type = superclass instanceof ParameterizedType
                ? ((ParameterizedType) superclass).getActualTypeArguments()[0] : BaseBean.class;
    }

    public void onBeforeRequest(Request request) {
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            loadingView = new XPopup.Builder(context).asLoading("加载中...").show();
        }
    }

    public void onResponse(Response response) {
        if (loadingView != null) {
            loadingView.dismiss();
            loadingView = null;
        }
    }

    public void onFailure(Request request, Exception e) {
        onResponse(null);
        Toast.makeText(context, "网络连接失败，请稍后重试", Toast.LENGTH_SHORT).show();
    }

    /**
     * Shows the server's reason, then hands the failure to onError.
     */
    public void onServerError(Response response, BaseBean bean) {
        String note = bean.getResultNote();
        Toast.makeText(context, TextUtils.isEmpty(note) ? "请求失败" : note, Toast.LENGTH_SHORT).show();
        onError(response, bean.getResult(), null);
    }

    public abstract void onSuccess(Response response, T t);

    public abstract void onError(Response response, int code, Exception e);
}
