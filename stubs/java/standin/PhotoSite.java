// Stand-in for the photo site the app calls "ig" (not the real site), for runs and tests on loopback.
package standin;

import static standin.Servers.obj;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Profiles and posts from photo-site.json as JSON pages, a cookie login and one placeholder picture. */
public final class PhotoSite {
    static final Pattern INFO = Pattern.compile("/api/users/([^/]+)/info/"), POST = Pattern.compile("/p/([^/]+)/?"),
            PROFILE = Pattern.compile("/([^/]+)/?"), COOKIE = Pattern.compile("(?:^|;)\\s*user_id=([^;]*)");

    /** An account; followers holds account ids. */
    public static final class Account {
        public String id, username, full_name;
        public boolean is_private;
        public Set<String> followers = new HashSet<>();
    }

    /** A post; owner is a username, likers holds account ids. */
    public static final class Post {
        public String shortcode, id, owner;
        public Set<String> likers = new HashSet<>();
    }

    static final class Data {
        List<Account> accounts;
        List<Post> posts;
    }

    public final String base;
    public final Map<String, Account> accounts = new ConcurrentHashMap<>(); // by username
    public final Map<String, Post> posts = new ConcurrentHashMap<>(); // by shortcode
    final byte[] png;

    public PhotoSite(String base) {
        this.base = base;
        try (Reader in = new InputStreamReader(PhotoSite.class.getResourceAsStream("/standin/photo-site.json"), StandardCharsets.UTF_8);
             InputStream pic = PhotoSite.class.getResourceAsStream("/standin/placeholder.png")) {
            Data data = Servers.GSON.fromJson(in, Data.class);
            for (Account a : data.accounts) accounts.put(a.username, a);
            for (Post p : data.posts) posts.put(p.shortcode, p);
            png = pic.readAllBytes();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    Account byId(String id) {
        for (Account a : accounts.values()) if (a.id.equals(id)) return a;
        return null;
    }

    void handle(HttpExchange x) throws IOException {
        String path = x.getRequestURI().getPath(), cookie = x.getRequestHeaders().getFirst("Cookie");
        Matcher m = COOKIE.matcher(cookie == null ? "" : cookie);
        String viewer = m.find() ? m.group(1) : null;
        Account a;
        Post p;
        if (path.startsWith("/img/") && path.endsWith(".png")) {
            Servers.send(x, 200, "image/png", png);
        } else if (path.equals("/accounts/login/")) {
            login(x);
        } else if (path.equals("/")) {
            a = byId(viewer);
            page(x, a != null ? "Logged in as @" + a.username : "<a href=\"/accounts/login/\">Log in</a>");
        } else if ((m = INFO.matcher(path)).matches() && m.group(1).equals(viewer) && (a = byId(viewer)) != null) {
            Servers.json(x, 200, obj("user", obj("pk", a.id, "username", a.username, "profile_pic_url", pic(a.username))));
        } else if ((m = POST.matcher(path)).matches() && (p = posts.get(m.group(1))) != null
                && (a = accounts.get(p.owner)) != null) {
            Servers.json(x, 200, obj("graphql", obj("shortcode_media", obj("id", p.id, "display_url", pic(p.shortcode),
                    "viewer_has_liked", p.likers.contains(viewer), "owner", obj("username", a.username,
                            "is_private", a.is_private, "followed_by_viewer", a.followers.contains(viewer))))));
        } else if ((m = PROFILE.matcher(path)).matches() && (a = accounts.get(m.group(1))) != null) {
            Servers.json(x, 200, obj("graphql", obj("user", obj("id", a.id, "username", a.username,
                    "full_name", a.full_name, "profile_pic_url_hd", pic(a.username), "is_private", a.is_private,
                    "followed_by_viewer", a.followers.contains(viewer)))));
        } else {
            Servers.send(x, 404, null, new byte[0]);
        }
    }

    String pic(String name) {
        return base + "/img/" + name + ".png";
    }

    void login(HttpExchange x) throws IOException {
        String error = "";
        if ("POST".equals(x.getRequestMethod())) {
            String body = new String(x.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            Account a = accounts.get(Servers.form(body).getOrDefault("username", "").trim());
            if (a != null) {
                x.getResponseHeaders().add("Set-Cookie", "user_id=" + a.id + "; Path=/");
                x.getResponseHeaders().set("Location", "/");
                Servers.send(x, 302, null, new byte[0]);
                return;
            }
            error = "<p>No such account.</p>";
        }
        page(x, error + "<form method=\"post\" action=\"/accounts/login/\">"
                + "<input name=\"username\" placeholder=\"Username\"><button type=\"submit\">Log in</button></form>");
    }

    static void page(HttpExchange x, String body) throws IOException {
        Servers.send(x, 200, "text/html; charset=utf-8",
                ("<!DOCTYPE html><html><body>" + body + "</body></html>").getBytes(StandardCharsets.UTF_8));
    }
}
