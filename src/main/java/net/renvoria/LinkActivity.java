package net.renvoria;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.account.LinkFinishCallback;
import app.account.UserDataFetcher;
import app.account.UserManager;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Links the photo-site account: the site's login page in a WebView; once its cookie names a
 * logged-in user, the cookie (data5) and the user agent (data6) are kept and the user is fetched.
 * LinkFinishCallback closes the activity when the user has loaded.
 */
public class LinkActivity extends Activity {
    public WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        setContentView(webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                checkCookie(url);
            }
        });
        UserManager.getInstance().listener = new LinkFinishCallback(this);
        webView.loadUrl(App.getLoginUrl());
    }

    public void checkCookie(String url) {
        String cookie = CookieManager.getInstance().getCookie(url);
        Matcher matcher = Pattern.compile("(?:^|;\\s*)user_id=(\\w+)").matcher(cookie == null ? "" : cookie);
        if (!matcher.find()) return;
        App.savePref("data5", cookie);
        App.savePref("data6", webView.getSettings().getUserAgentString());
        new UserDataFetcher(UserManager.getInstance(), App.getData(), matcher.group(1), cookie).run();
    }
}
