/*
 * An OkHttp interceptor that copies each outgoing request, adds language and version headers and,
 * when set, a user-agent header, then passes the copy down the chain.
 */
package app.account;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;
import java.util.Locale;

public class HeaderInterceptor implements Interceptor {
    public static HeaderInterceptor instance;
    /**
     * Static, so every instance uses the same value. When it is null or empty, no user-agent
     * header is added.
     */
    public static String userAgent;

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder requestBuilder = request.newBuilder();
        // Only the language code is sent, e.g. "en", with no region.
        String langTag = Locale.getDefault().getLanguage();
        // addHeader adds to any header of the same name already on the request instead of
        // replacing it.
        requestBuilder.addHeader("language", langTag);
        // The version header always carries "10".
        String version = String.valueOf(10);
        requestBuilder.addHeader("version", version);
        if (userAgent != null && !userAgent.isEmpty())
            requestBuilder.addHeader("user-agent", userAgent);
        Request newRequest = requestBuilder.build();
        return chain.proceed(newRequest);
    }
}
