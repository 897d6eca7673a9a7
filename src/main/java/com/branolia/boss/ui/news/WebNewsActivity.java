/*
 * Opens the page named by the intent's "url" extra in a WebView with JavaScript enabled, under a
 * toolbar whose back icon finishes the activity. The system back key first walks back through the
 * WebView's history and closes the activity only when none is left.
 */
package com.branolia.boss.ui.news;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.branolia.boss.R;

/**
 * 新闻详情：在WebView里打开extra "url"指向的页面。
 */
public class WebNewsActivity extends AppCompatActivity {

    private WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_news);
        ImageView toolBarOnBack = findViewById(R.id.toolbar_onBack);
        TextView toolBarTitle = findViewById(R.id.toolbar_title);
        toolBarOnBack.setImageResource(R.drawable.icon_back_white);
        toolBarTitle.setText(R.string.news_detail_title);
        toolBarOnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Kept in a field because onBackPressed reads its history.
        mWebView = findViewById(R.id.web_news);
        mWebView.getSettings().setJavaScriptEnabled(true);
        // 页面内的链接仍在本页打开
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.loadUrl(getIntent().getStringExtra("url"));
    }

    /**
     * 网页能后退时先后退，否则关闭页面
     */
    @Override
    public void onBackPressed() {
        if (mWebView.canGoBack()) {
            // Each press undoes one page followed inside the view.
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
