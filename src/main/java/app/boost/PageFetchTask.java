/*
 * Sends the GET request for a campaign link off the main thread, with the stored user agent and
 * cookie headers, and hands the answer to FetchCallback.
 */
package app.boost;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import net.renvoria.App;
import net.renvoria.ui.boost.BoostFragment;

public final class PageFetchTask implements Runnable {

    public final BoostFragment boostFragment;
    public final String url;

    public PageFetchTask(BoostFragment boostFragment, String url) {
        this.boostFragment = boostFragment;
        this.url = url;
    }

    @Override // java.lang.Runnable
    public final void run() {
        BoostFragment fragment = this.boostFragment;
        String url = this.url;
        try {
            // GET request with the stored user agent and cookie, answered asynchronously
            String userAgent = App.readPref("data6");
            // A new client is built for each fetch, so searches share no connection pool.
            OkHttpClient client = new OkHttpClient();
            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.url(url);
            requestBuilder.method("GET", null);
            requestBuilder.addHeader("User-Agent", userAgent);
            requestBuilder.addHeader("Cookie", App.readPref("data5"));
            client.newCall(requestBuilder.build()).enqueue(new FetchCallback(fragment));
        } catch (Exception e) {
            e.printStackTrace();
            BoostFragment.isLoading = false;
            fragment.setLoading(false);
        }
    }
}
