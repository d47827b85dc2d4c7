package app.account;

import d.d0;
import d.h0;
import d.x;

import java.io.IOException;
import java.util.Locale;

public class HeaderInterceptor implements x {
    public static HeaderInterceptor instance;
    public static String userAgent;

    @Override
    public h0 a(x.a_2 chain) throws IOException {
        d.m0.h.f_2 realChain = (d.m0.h.f_2) chain;
        d0 request = realChain.e;
        d0.a_2 requestBuilder = new d0.a_2(request);
        // Sends the language code only, such as "en", with no region.
        String langTag = Locale.getDefault().getLanguage();
        requestBuilder.c.a("language", langTag);
        // The version header is always "10".
        String version = String.valueOf(10);
        requestBuilder.c.a("version", version);
        // The static userAgent is shared by all instances and is sent only when it is set and
        // non-empty.
        if (userAgent != null && !userAgent.isEmpty())
            requestBuilder.c.a("user-agent", userAgent);
        d0 newRequest = requestBuilder.a();
        // The rest of the chain gets the rebuilt request; the other chain values pass through
        // unchanged.
        return realChain.b(newRequest, realChain.b_4, realChain.c);
    }
}
