/*
 * Robolectric tests of the first screens: the login screen shows its phone field and login button,
 * and its terms link opens a web page. The second test calls the page's WebViewClient directly
 * with a main-frame request to stand for a failed load. It then checks that the error layout and
 * the WebView swap visibility, and that the retry button swaps them back.
 */
package com.lansatec.paywallet;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Test
    public void launcherSendsLoggedOutUserToLogin() {
        LoginActivity login = Ui.loginScreen();
        assertEquals(View.VISIBLE, login.findViewById(R.id.phone_input).getVisibility());
        assertEquals(View.VISIBLE, login.findViewById(R.id.btn_login).getVisibility());
    }

    @Test
    public void termsLinkOpensTheTermsPageAndAFailedLoadOffersRetry() {
        LoginActivity login = Ui.loginScreen();
        Ui.click(login, R.id.login_terms_link);
        WebViewActivity page = Ui.follow(login);
        assertEquals("শর্তাবলী", Ui.text(page, R.id.title_text));
        WebView webView = page.findViewById(R.id.webview);
        // The expected URL is built from Backend.start(), which returns the paywallet.backend
        // property or starts the backend stub on a free port (port 0) and stores its base URL
        // there, so the page is read from wherever the stub is listening.
        assertEquals(Backend.start() + "/terms.html", shadowOf(webView).getLastLoadedUrl());

        // The error argument is null, so the only thing this call gives the page's client is the
        // main-frame request below.
        shadowOf(webView).getWebViewClient().onReceivedError(webView, mainFrame(), null);
        assertEquals(View.VISIBLE, page.findViewById(R.id.error_layout).getVisibility());
        assertEquals(View.GONE, webView.getVisibility());
        Ui.click(page, R.id.retry_button);
        assertEquals(View.GONE, page.findViewById(R.id.error_layout).getVisibility());
        assertEquals(View.VISIBLE, webView.getVisibility());
    }

    /**
     * Only isForMainFrame says anything here: the URL is null, the method is a plain GET and the
     * headers are an empty map.
     */
    private static WebResourceRequest mainFrame() {
        return new WebResourceRequest() {
            public Uri getUrl() { return null; }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Map.of(); }
        };
    }
}
