/*
 * Builds one Retrofit AccountApi on the first getInstance call. Its requests pass through
 * HeaderInterceptor, and its callbacks are posted to the main looper, so reply handlers may touch
 * views and call LiveData.setValue directly.
 */
package app.account;

import android.os.Handler;
import android.os.Looper;

import net.renvoria.App;
import net.renvoria.R;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The backend client: Retrofit over an OkHttp client that adds HeaderInterceptor's headers. The
 * base address is the setting server_url. Replies are handled on the main thread.
 */
public class ApiClient {
    public static ApiClient instance;
    /**
     * The single AccountApi proxy that the view models and PurchaseManager call.
     */
    public final AccountApi service;

    public ApiClient() {
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new HeaderInterceptor()).build();
        service = new Retrofit.Builder()
                .baseUrl(App.instance.getString(R.string.server_url))
                .client(client)
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(AccountApi.class);
    }

    public static ApiClient getInstance() {
        if (instance == null) instance = new ApiClient();
        return instance;
    }
}
