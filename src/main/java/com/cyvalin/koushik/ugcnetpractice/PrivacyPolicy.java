/*
 * Loads the privacy policy page into a WebView that is built in code and used as the whole content
 * view, with JavaScript enabled and load errors shown as short toasts.
 */
package com.cyvalin.koushik.ugcnetpractice;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

public class PrivacyPolicy extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Activity activity = this;
        WebView webView = new WebView(this);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @SuppressWarnings("deprecation")
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Each load error is reported as a short toast showing its description.
                Toast.makeText(activity, description, Toast.LENGTH_SHORT).show();
            }

            // On API 23 and later this callback is used, and it passes the code, description and
            // URL to the older overload so both paths show the same toast.
            @TargetApi(android.os.Build.VERSION_CODES.M)
            @Override
            public void onReceivedError(WebView view, WebResourceRequest req, WebResourceError rerr) {
                // Redirect to the deprecated method
                onReceivedError(view, rerr.getErrorCode(), rerr.getDescription().toString(), req.getUrl().toString());
            }
        });
        webView.loadUrl("https://app-policy.example/2022/05/data-custom-classbody-data-custom.html");
        // The WebView created above becomes the entire screen content.
        setContentView(webView);
    }
}
