/*
 * Shows one web page whose address and heading arrive as the intent extras "url" and "title". A
 * WebViewClient toggles a loading overlay per page and swaps the web view for an error panel when
 * the main page fails; Retry reverses that swap and reloads. Both the back key and the back arrow
 * walk the web view's history before leaving.
 */
package com.lansatec.paywallet;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class WebViewActivity extends AppCompatActivity {

    private WebView webView;
    private LinearLayout loadingLayout, errorLayout;
    private Button retryButton;
    private ImageView backButton;
    private TextView titleText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);

        initViews();
        setupClickListeners();
        // The client is set before loadUrl below, so the first page's start and finish already
        // drive the loading overlay.
        setupWebView();

        titleText.setText(getIntent().getStringExtra("title"));
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    private void initViews() {
        webView = findViewById(R.id.webview);
        loadingLayout = findViewById(R.id.loading_layout);
        errorLayout = findViewById(R.id.error_layout);
        retryButton = findViewById(R.id.retry_button);
        backButton = findViewById(R.id.back_button);
        titleText = findViewById(R.id.title_text);
    }

    private void setupClickListeners() {
        // Routed through onBackPressed so the arrow also steps back in the web history first.
        backButton.setOnClickListener(v -> onBackPressed());

        retryButton.setOnClickListener(v -> {
            // Restores the visibility that onReceivedError changed before reloading, so a
            // successful retry shows the page again.
            errorLayout.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);
            webView.reload();
        });
    }

    private void setupWebView() {
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                loadingLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                loadingLayout.setVisibility(View.GONE);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Only a failed page shows the error, not a failed image or script on it
                if (request.isForMainFrame()) {
                    webView.setVisibility(View.GONE);
                    errorLayout.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // With a history entry, for example after following a link, back returns to the previous
        // page; otherwise the activity closes normally.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
