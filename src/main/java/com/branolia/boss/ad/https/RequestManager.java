/*
 * Fetches news by type: requestNews starts a thread that GETs the URL with the encoded type,
 * parses the body into News, and posts exactly one callback to the main thread. The callback is
 * either success with the data list or failure with a code and message. Connection errors give
 * CODE_CONNECT_FAIL, unparseable or missing data gives CODE_PARSE_FAIL, and a non-zero server code
 * is passed through as is. One shared instance holds the main-thread Handler and Gson.
 */
package com.branolia.boss.ad.https;

import android.os.Handler;
import android.os.Looper;

import com.branolia.boss.ad.entity.News;
import com.branolia.boss.ad.util.Constants;
import com.branolia.boss.ui.news.OnNewsListener;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

/**
 * 新闻请求：在子线程里GET Constants.NEWS_URL，结果回到主线程交给监听。
 */
public class RequestManager {

    /**
     * 连接失败时的请求码
     */
    public static final int CODE_CONNECT_FAIL = -1;
    /**
     * 返回内容无法解析时的请求码
     */
    public static final int CODE_PARSE_FAIL = -2;

    /**
     * Created lazily under the class lock, so concurrent first calls get the same instance.
     */
    private static RequestManager mInstance;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Gson mGson = new Gson();

    public static synchronized RequestManager getInstance() {
        if (mInstance == null) {
            mInstance = new RequestManager();
        }
        return mInstance;
    }

    /**
     * @param type     新闻类型，如 top、caijing
     * @param listener 结果监听，在主线程回调
     */
    public void requestNews(final String type, final OnNewsListener listener) {
        // Each call gets a new thread, so concurrent requests run independently and their
        // callbacks may arrive in any order.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String body;
                try {
                    // Encoding the type keeps spaces or & from breaking the query string; a null
                    // type throws here and is reported as CODE_CONNECT_FAIL.
                    body = get(Constants.NEWS_URL + "?type=" + URLEncoder.encode(type, "UTF-8"));
                } catch (Exception e) {
                    fail(listener, CODE_CONNECT_FAIL, String.valueOf(e));
                    return;
                }
                News news;
                try {
                    news = mGson.fromJson(body, News.class);
                } catch (Exception e) {
                    fail(listener, CODE_PARSE_FAIL, String.valueOf(e));
                    return;
                }
                // Gson returns null for an empty body, which lands here.
                if (news == null) {
                    fail(listener, CODE_PARSE_FAIL, "empty body");
                } else if (news.getError_code() != 0) {
                    fail(listener, news.getError_code(), news.getReason());
                } else if (news.getResult() == null || news.getResult().getData() == null) {
                    fail(listener, CODE_PARSE_FAIL, "no data");
                } else {
                    final List<News.ResultBean.Data> data = news.getResult().getData();
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onNewsSuccess(data);
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Failures are posted to the main thread, like success, so listeners can touch views.
     */
    private void fail(final OnNewsListener listener, final int code, final String msg) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onNewsFail(code, msg);
            }
        });
    }

    /**
     * GET请求，返回UTF-8文本
     */
    private static String get(String address) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(address).openConnection();
        try {
            conn.setRequestMethod("GET");
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            // Reads in 4 KB chunks until end of stream; an HTTP error status makes getInputStream
            // throw, which is reported as a connection failure.
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            in.close();
            return out.toString("UTF-8");
        } finally {
            conn.disconnect();
        }
    }
}
