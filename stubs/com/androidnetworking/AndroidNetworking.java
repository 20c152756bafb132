/*
 * Stand-in for Fast Android Networking (com.amitshekhar.android:android-networking is not served by
 * Maven Central): the GET request the app makes, handed on to OkHttp, with the answer delivered
 * on the main thread.
 */
package com.androidnetworking;

import com.androidnetworking.common.ANRequest;
import com.androidnetworking.interfaces.Parser;

public final class AndroidNetworking {
    private AndroidNetworking() {
    }

    /** Only parsed answers use the parser; the app reads raw OkHttp responses. */
    public static void setParserFactory(Parser.Factory parserFactory) {
    }

    public static ANRequest.GetRequestBuilder get(String url) {
        return new ANRequest.GetRequestBuilder(url);
    }
}
