package com.obrevio.hmapp.sdklibrary.http;

/**
 * The one server setting: when the system property "hmapp.server" is set (e.g. http://127.0.0.1:8080),
 * the scheme, host and port of every request URL are replaced by it; unset, URLs go out as written.
 */
public class ServerAddress {

    public static String rewrite(String url) {
        String server = System.getProperty("hmapp.server");
        if (server == null || server.isEmpty() || url == null) {
            return url;
        }
        int schemeEnd = url.indexOf("://");
        int pathStart = schemeEnd < 0 ? -1 : url.indexOf('/', schemeEnd + 3);
        String rest = pathStart < 0 ? "" : url.substring(pathStart);
        if (server.endsWith("/")) {
            server = server.substring(0, server.length() - 1);
        }
        return server + rest;
    }
}
