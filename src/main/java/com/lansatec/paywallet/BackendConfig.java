package com.lansatec.paywallet;

// Points the backend URLs at another server (the local stand-in for tests and local runs)
// when the system property "paywallet.backend" is set; on a device it is unset and URLs stay as written.
public class BackendConfig {
    private static final String BASE = System.getProperty("paywallet.backend");

    // Replaces scheme://host of the URL with the base, keeping path and query as they are
    public static String url(String url) {
        if (BASE == null) {
            return url;
        }
        return BASE + url.substring(url.indexOf('/', url.indexOf("://") + 3));
    }
}
