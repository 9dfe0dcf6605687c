package model;

import okhttp3.OkHttpClient;

/** The one OkHttp client of the app, shared by the REST calls and the picture loader. */
public final class HttpClientHolder {
    public static final OkHttpClient client = new OkHttpClient();

    private HttpClientHolder() {
    }
}
