/*
 * Holds the one address that every request goes to, fixed when the class loads.
 */
package com.obsadex;

public final class Constants {
    /** The ad server's address: the system property obsadex.request.url, else the server on this machine. */
    public static final String REQUEST_URL = System.getProperty("obsadex.request.url", "http://127.0.0.1:18086/clever");
}
