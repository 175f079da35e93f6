/*
 * Builds and caches three Retrofit instances, each created on its first request and returned
 * unchanged afterwards. Each gets its own OkHttpClient with 120-second connect and read timeouts
 * and a base URL from a system property, falling back to a built-in default, so the property must
 * be set before the first call. Two decode bodies as JSON through Gson, one as XML through Simple
 * XML.
 */
package com.welleren.mvp.network;

import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLSocketFactory;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.simplexml.SimpleXmlConverterFactory;

public class RetrofitClient {

    private static Retrofit backendRetrofit;
    private static Retrofit uploadsRetrofit;

    private static Retrofit appRetrofit;

    /**
     * The SSL socket factory is used only when the instance is first built; later calls return the
     * cached Retrofit and ignore their argument. It is paired with OkHttp's platform default trust
     * manager.
     */
    public static Retrofit getUploadsRetrofit(SSLSocketFactory sslSocketFactory) {

        if (uploadsRetrofit == null) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(120, TimeUnit.SECONDS)
                    .sslSocketFactory(sslSocketFactory, okhttp3.internal.Util.platformTrustManager())
                    .readTimeout(120, TimeUnit.SECONDS)
                    .build();
            uploadsRetrofit = new Retrofit.Builder()
                    .baseUrl(System.getProperty("rallio.uploads.url", "https://production-uploads.storage.example/"))
                    .client(client)
                    .addConverterFactory(SimpleXmlConverterFactory.create())
                    .build();
        }
        return uploadsRetrofit;

    }
    /**
     * Caches into the field named backendRetrofit, while getBackendRetrofit caches into
     * appRetrofit; keep that pairing when editing either method.
     */
    public static Retrofit getAppRetrofit() {

        if (backendRetrofit == null) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(120, TimeUnit.SECONDS)
                    .readTimeout(120, TimeUnit.SECONDS)
                    .build();
            backendRetrofit = new Retrofit.Builder()
                    .baseUrl(System.getProperty("rallio.app.url", "https://app.service.example/mobile_app_api/"))
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return backendRetrofit;

    }
    public static Retrofit getBackendRetrofit() {

        if (appRetrofit == null) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(120, TimeUnit.SECONDS)
                    .readTimeout(120, TimeUnit.SECONDS)
                    .build();
            appRetrofit = new Retrofit.Builder()
                    .baseUrl(System.getProperty("rallio.backend.url", "https://mobile-backend.service.example/"))
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return appRetrofit;

    }
}
