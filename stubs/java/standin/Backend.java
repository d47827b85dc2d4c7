// Stand-in for the app's backend (not the real server), for runs and tests on loopback.
package standin;

import static standin.Servers.obj;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Pattern;

/** Users, coins, campaigns and credited purchases in memory, answering the app's form POSTs as JSON. */
public final class Backend {
    public static final long STARTING_COIN = 100, SHARE_BONUS = 20;
    public static final String COSTS = "10 3", QUANTITIES = "10 50 100 200 500";
    public static final long[] REWARDS = {5, 2};
    /** Coin packs: pack, title, bonus, coins. */
    public static final String[][] PACKS = {{"p1", "100 Coins", "", "100"}, {"p2", "550 Coins", "+10%", "550"},
            {"p3", "1,200 Coins", "+20%", "1200"}, {"s1", "Starter Pack", "", "300"}};
    static final Set<String> ROUTES = Set.of("/share", "/create", "/campaign", "/earn", "/verify");

    /** An app user. */
    public static final class User {
        public String userId, token, shortId;
        public long coin;
        public boolean shared;
    }

    /** A campaign; seen holds the user ids that did or skipped it. */
    public static final class Campaign {
        public String cid, link, igId, image, title, name, owner;
        public int type, quantity, done;
        public final Set<String> seen = new HashSet<>();
    }

    /** An operator's notice for the login reply (alert, and url only with an alert). */
    public volatile String alert, url;
    /** While set, every request answers 503, as a server down for maintenance. */
    public volatile boolean down;
    public final Map<String, User> users = new HashMap<>();
    public final List<Campaign> campaigns = new ArrayList<>(); // newest first
    public final Set<String> credited = new HashSet<>();
    /** The purchases the store has sold (token to pack), which it confirms to the backend. */
    public static final Map<String, String> SOLD = new java.util.concurrent.ConcurrentHashMap<>();
    final String photoBase;
    int userSeq = 1000, campaignSeq;

    public Backend(String photoBase) {
        this.photoBase = photoBase;
    }

    void handle(HttpExchange x) throws IOException {
        if (x.getRequestURI().getPath().equals("/privacy")) { // the page the app's privacy button opens
            Servers.send(x, 200, "text/html", "<h1>Privacy</h1><p>This stand-in keeps its users in memory only.</p>".getBytes(StandardCharsets.UTF_8));
            return;
        }
        Map<String, String> f = Servers.form(new String(x.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        if (down) {
            Servers.send(x, 503, null, new byte[0]);
            return;
        }
        if (x.getRequestHeaders().getFirst("version") == null) {
            Servers.json(x, 400, obj("alert", "Please update the app"));
            return;
        }
        Object reply;
        synchronized (this) {
            reply = route(x.getRequestURI().getPath(), f);
        }
        if (reply == null) Servers.send(x, 404, null, new byte[0]);
        else Servers.json(x, 200, reply);
    }

    Object route(String path, Map<String, String> f) {
        User u = users.get(f.get("userId"));
        if (u != null && !u.token.equals(f.get("token"))) u = null;
        if (path.equals("/login")) return login(u);
        if (!ROUTES.contains(path)) return null;
        if (u == null) return obj("alert", "Please sign in again");
        switch (path) {
            case "/share":
                if (u.shared) return obj("toast", "Thanks for sharing");
                u.shared = true;
                u.coin += SHARE_BONUS;
                return obj("toast", "You earned " + SHARE_BONUS + " coins for sharing", "coin", coin(u));
            case "/create":
                return create(u, f);
            case "/campaign":
                List<Object> own = new ArrayList<>();
                for (Campaign c : campaigns) if (c.owner.equals(u.userId)) own.add(view(c));
                return obj("coin", coin(u), "campaigns", own);
            case "/earn":
                return earn(u, f);
            default: // "/verify"
                String[] pack = Arrays.stream(PACKS).filter(p -> p[0].equals(f.get("pack"))).findFirst().orElse(null);
                if (pack == null) return obj("alert", "Unknown pack");
                String iap = f.get("iap");
                if (iap == null || !pack[0].equals(SOLD.get(iap))) return obj("alert", "Purchase not found");
                if (!credited.add(iap)) return obj("coin", coin(u));
                long n = Long.parseLong(pack[3]);
                u.coin += n;
                return obj("coin", coin(u), "toast", String.format(Locale.US, "%,d coins added", n));
        }
    }

    Object login(User u) {
        if (u == null) {
            u = new User();
            u.userId = String.valueOf(++userSeq);
            u.token = UUID.randomUUID().toString();
            u.coin = STARTING_COIN;
            u.shortId = "u" + u.userId;
            users.put(u.userId, u);
        }
        List<Object> iap = new ArrayList<>();
        for (String[] p : PACKS) iap.add(obj("pack", p[0], "title", p[1], "bonus", p[2]));
        String alert = this.alert;
        return obj("userId", u.userId, "token", u.token, "coin", coin(u), "shortId", u.shortId,
                "share", "Share the app and earn " + SHARE_BONUS + " coins", "key", "follow",
                "loginUrl", photoBase + "/accounts/login/", "quantity", QUANTITIES, "cost", COSTS,
                "profileRegex", "^@?([A-Za-z0-9._]+)$", "postRegex", "^(" + Pattern.quote(photoBase + "/p/") + "[A-Za-z0-9_-]+/?)",
                "igProfileUrl", photoBase + "/%s/", "igInfoUrl", photoBase + "/api/users/%s/info/",
                "igAgent", "Mozilla/5.0 (Linux; Android 14) StandIn", "iap", iap,
                "alert", alert, "url", alert == null ? null : url);
    }

    Object create(User u, Map<String, String> f) {
        String type = f.getOrDefault("type", ""), quantity = f.getOrDefault("quantity", ""), link = f.getOrDefault("link", "");
        if (!type.equals("1") && !type.equals("2") || !Arrays.asList(QUANTITIES.split(" ")).contains(quantity) || link.isEmpty()) {
            return obj("alert", "Invalid campaign");
        }
        Campaign c = new Campaign();
        c.type = Integer.parseInt(type);
        c.quantity = Integer.parseInt(quantity);
        long cost = Long.parseLong(COSTS.split(" ")[c.type - 1]) * c.quantity;
        if (u.coin < cost) return obj("alert", "Not enough coins");
        u.coin -= cost;
        c.cid = String.valueOf(++campaignSeq);
        c.link = link;
        c.igId = f.get("igId");
        c.image = f.get("image");
        c.title = c.type == 1 ? "@" + link : link;
        c.name = link;
        c.owner = u.userId;
        campaigns.add(0, c);
        return obj("coin", coin(u), "toast", "Campaign created");
    }

    Object earn(User u, Map<String, String> f) {
        String type = f.get("type");
        if (f.containsKey("cid")) {
            Campaign c = campaigns.stream().filter(k -> k.cid.equals(f.get("cid"))).findFirst().orElse(null);
            type = c == null ? null : String.valueOf(c.type);
            if (c != null && !c.owner.equals(u.userId) && !c.seen.contains(u.userId)) {
                if ("1".equals(f.get("done")) && c.done < c.quantity) {
                    c.seen.add(u.userId);
                    c.done++;
                    u.coin += REWARDS[c.type - 1];
                } else if ("1".equals(f.get("skip"))) {
                    c.seen.add(u.userId);
                }
            }
        }
        for (Campaign c : campaigns) {
            if (String.valueOf(c.type).equals(type) && !c.owner.equals(u.userId) && c.done < c.quantity && !c.seen.contains(u.userId)) {
                Map<String, Object> next = view(c);
                next.put("coin", coin(u));
                return next;
            }
        }
        return obj("coin", coin(u));
    }

    static Map<String, Object> view(Campaign c) {
        return obj("cid", c.cid, "type", c.type, "link", c.link, "igId", c.igId, "image", c.image, "title", c.title,
                "name", c.name, "quantity", c.quantity, "done", c.done);
    }

    static String coin(User u) {
        return String.format(Locale.US, "%,d", u.coin);
    }
}
