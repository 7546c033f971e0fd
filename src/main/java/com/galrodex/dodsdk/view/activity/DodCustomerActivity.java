/*
 * Shows one web page in a WebView with JavaScript on. The page is the url extra when given, else
 * KefuUrl, or HelpUrl when KefuUrl is empty. When the screen was started with an order_id extra,
 * closing it for good has DodUserManager query that order.
 */
package com.galrodex.dodsdk.view.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.galrodex.dodsdk.api.DodCoreConfig;
import com.galrodex.dodsdk.api.DodUserManager;
import com.galrodex.dodsdk.util.ResourceUtils;

/**
 * A web page: customer service (KefuUrl, else HelpUrl), or the cashier of an order when started
 * with "url" and "order_id"; closing the cashier has the order looked up.
 */
public class DodCustomerActivity extends Activity {
    private String mOrderId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtils.getLayoutId(this, "dod_activity_customer"));
        mOrderId = getIntent().getStringExtra("order_id");
        String url = getIntent().getStringExtra("url");
        if (TextUtils.isEmpty(url)) {
            // Empty and null are treated alike. A blank KefuUrl falls back to HelpUrl, and the
            // account centre starts this screen with no extras, so it always takes this path.
            url = TextUtils.isEmpty(DodCoreConfig.KefuUrl) ? DodCoreConfig.HelpUrl : DodCoreConfig.KefuUrl;
        }
        WebView webView = findViewById(ResourceUtils.getId(this, "dod_customer_webview"));
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(url);
        findViewById(ResourceUtils.getId(this, "dod_Back_rl")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // isFinishing is false when the activity is destroyed only to be recreated, so a rotation
        // does not query the order.
        if (mOrderId != null && isFinishing()) {
            DodUserManager.getInstance().queryOrder(mOrderId);
        }
    }
}
