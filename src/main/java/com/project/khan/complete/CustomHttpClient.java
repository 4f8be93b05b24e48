/*
 * Issues a GET through httpconnection.send, returning the body or "" on I/O failure.
 */
package com.project.khan.complete;

import Http.httpconnection;

public class CustomHttpClient {

    public static String executeHttpGet(String url) {
        return httpconnection.send("GET", url);
    }
}
