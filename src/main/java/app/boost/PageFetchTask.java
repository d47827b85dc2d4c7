package app.boost;

import d.a0;
import d.c0;
import d.d0;

import net.renvoria.App;
import net.renvoria.ui.boost.BoostFragment;

/**
 * Fetches the target page. It is started on a worker thread by SearchClickListener.
 */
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
            a0 client = new a0();
            d0.a_2 requestBuilder = new d0.a_2();
            requestBuilder.f(url);
            requestBuilder.d("GET", null);
            requestBuilder.c.a("User-Agent", userAgent);
            requestBuilder.c.a("Cookie", App.readPref("data5"));
            ((c0) client.a(requestBuilder.a())).a(new FetchCallback(fragment));
        } catch (Exception e) {
            // When the request cannot be built or queued, the loading state is cleared here.
            // Otherwise FetchCallback clears it.
            e.printStackTrace();
            BoostFragment.isLoading = false;
            fragment.setLoading(false);
        }
    }
}
