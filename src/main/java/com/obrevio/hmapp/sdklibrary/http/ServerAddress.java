package com.obrevio.hmapp.sdklibrary.http;

/**
 * Points the app's requests at another server: when the system property {@code hmapp.server}
 * (e.g. {@code http://127.0.0.1:8080}) is set, the scheme, host and port of a URL are replaced with it;
 * otherwise the URL is returned unchanged.
 */
public final class ServerAddress {

    private ServerAddress() {
    }

    public static String rewrite(String url) {
        String server = System.getProperty("hmapp.server");
        if (url == null || server == null || server.isEmpty()) {
            return url;
        }
        int schemeEnd = url.indexOf("://");
        if (schemeEnd < 0) {
            return url;
        }
        int pathStart = url.indexOf('/', schemeEnd + 3);
        int queryStart = url.indexOf('?', schemeEnd + 3);
        if (pathStart < 0 || (queryStart >= 0 && queryStart < pathStart)) {
            pathStart = queryStart;
        }
        String rest = pathStart < 0 ? "" : url.substring(pathStart);
        if (server.endsWith("/")) {
            server = server.substring(0, server.length() - 1);
        }
        return server + rest;
    }
}
