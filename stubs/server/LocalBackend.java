/*
 * The setting that points the app at the backend stand-in (BackendServer): the request classes name fixed
 * hosts, so the OkHttpClient handed to OkHttpUtils sends every request to http://127.0.0.1:<port> instead,
 * with the same path, query, headers and body.
 */
package server;

import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.OkHttpClient;
import okhttp3.Request;

public class LocalBackend {

    public static void redirect(int port) {
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(chain -> {
                    Request request = chain.request();
                    return chain.proceed(request.newBuilder()
                            .url(request.url().newBuilder().scheme("http").host("127.0.0.1").port(port).build())
                            .build());
                })
                .build();
        OkHttpUtils.initClient(client);
    }
}
