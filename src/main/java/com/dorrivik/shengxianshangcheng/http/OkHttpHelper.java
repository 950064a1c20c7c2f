/*
 * Wraps one lazily created OkHttp client so JSON posts and multipart uploads share one request
 * path. request() tells the callback that the request is starting, enqueues it, and then sends the
 * outcome to one SpotsCallBack method on the main thread. A transport failure goes to onFailure. A
 * non-2xx status or an unparsable body goes to onError. An envelope with a nonzero result goes to
 * onServerError, and result 0 goes to onSuccess. For every response that arrives, onResponse runs
 * first, before the status is checked.
 */
package com.dorrivik.shengxianshangcheng.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * One OkHttp client for the app. Requests run asynchronously; every callback is posted to the
 * main thread, and the body is parsed with Gson into the callback's type argument.
 */
public class OkHttpHelper {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * Built on first use inside the synchronized getInstance, then reused for every request.
     */
    private static OkHttpHelper mInstance;

    private final OkHttpClient mHttpClient;
    private final Gson mGson;
    private final Handler mHandler;

    private OkHttpHelper() {
        // One client for all calls, so OkHttp's connection pool and dispatcher are shared across
        // requests.
        mHttpClient = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .build();
        mGson = new Gson();
        // OkHttp runs enqueue callbacks on its own background threads, so each outcome is
        // re-posted through this main-looper handler.
        mHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Synchronized so two threads cannot both see null and each build a client.
     */
    public static synchronized OkHttpHelper getInstance() {
        if (mInstance == null) {
            mInstance = new OkHttpHelper();
        }
        return mInstance;
    }

    /**
     * Sends params as a JSON body.
     */
    public void post_json(Context context, String url, Map<String, Object> params, SpotsCallBack callback) {
        request(new Request.Builder().url(url).post(RequestBody.create(JSON, mGson.toJson(params))).build(), callback);
    }

    /**
     * Sends every file as a multipart part under its key.
     */
    public void post_file(Context context, String url, Map<String, List<File>> params, SpotsCallBack callback) {
        // Each file in a list becomes its own part under the same key, so three files under one
        // key send three parts of that name. An empty map leaves no parts, and OkHttp's build()
        // rejects a multipart body with none.
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, List<File>> entry : params.entrySet()) {
            for (File file : entry.getValue()) {
                builder.addFormDataPart(entry.getKey(), file.getName(),
                        RequestBody.create(MediaType.parse("application/octet-stream"), file));
            }
        }
        request(new Request.Builder().url(url).post(builder.build()).build(), callback);
    }

    private void request(final Request request, final SpotsCallBack callback) {
        // Runs synchronously on the caller's thread, not through the handler, so the loading popup
        // is up before any answer can come back.
        callback.onBeforeRequest(request);
        mHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFailure(request, e);
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // Read here on the network thread because string() does I/O and consumes the body,
                // which can be read once only. A missing body becomes "", which Gson parses to
                // null, and that ends in onError below.
                final String body = response.body() == null ? "" : response.body().string();
                mHandler.post(new Runnable() {
                    @Override
                    @SuppressWarnings("unchecked")
                    public void run() {
                        callback.onResponse(response);
                        if (!response.isSuccessful()) {
                            // The exception is null and the code is the HTTP status.
                            callback.onError(response, response.code(), null);
                            return;
                        }
                        BaseBean bean;
                        Object t;
                        try {
                            // The same text is parsed twice: once as the envelope to read result,
                            // and once into the callback's type argument (BaseBean when the
                            // subclass gave none).
                            bean = mGson.fromJson(body, BaseBean.class);
                            t = mGson.fromJson(body, callback.type);
                        } catch (JsonParseException e) {
                            callback.onError(response, response.code(), e);
                            return;
                        }
                        // A null envelope comes from an empty or "null" body.
                        if (bean == null) {
                            callback.onError(response, response.code(), null);
                        } else if (bean.getResult() != 0) {
                            // onServerError passes the server's result value to onError as code,
                            // not the HTTP status.
                            callback.onServerError(response, bean);
                        } else {
                            callback.onSuccess(response, t);
                        }
                    }
                });
            }
        });
    }
}
