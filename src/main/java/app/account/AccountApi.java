package app.account;

import f.d_2;
import f.i0.c_2;
import f.i0.e_2;
import f.i0.o;

import net.renvoria.Campaign;
import net.renvoria.Data;

/**
 * Each method posts to the path in its annotation and sends every parameter as a field named by
 * its annotation.
 */
public interface AccountApi {
    @e_2
    @o("/campaign")
    d_2<Data> campaign(
            @c_2("userId") String userId,
            @c_2("token") String token
    );

    /**
     * quantity and type go as ints, coin goes as a string.
     */
    @e_2
    @o("/create")
    d_2<Data> create(
            @c_2("userId") String userId,
            @c_2("token") String token,
            @c_2("quantity") int quantity,
            @c_2("type") int type,
            @c_2("link") String link,
            @c_2("igId") String igId,
            @c_2("image") String image,
            @c_2("coin") String coin
    );

    /**
     * earnType, earnDone and earnSkip all use /earn. They differ only in the fields they send:
     * type; cid, done and image; or cid and skip.
     */
    @e_2
    @o("/earn")
    d_2<Campaign> earnType(
            @c_2("userId") String userId,
            @c_2("token") String token,
            @c_2("igId") String igId,
            @c_2("type") int type
    );

    @e_2
    @o("/earn")
    d_2<Campaign> earnDone(
            @c_2("userId") String userId,
            @c_2("token") String token,
            @c_2("igId") String igId,
            @c_2("cid") String cid,
            @c_2("done") int done,
            @c_2("image") String image
    );

    @e_2
    @o("/earn")
    d_2<Campaign> earnSkip(
            @c_2("userId") String userId,
            @c_2("token") String token,
            @c_2("igId") String igId,
            @c_2("cid") String cid,
            @c_2("skip") int skip
    );

    @e_2
    @o("/share")
    d_2<Data> share(
            @c_2("userId") String userId,
            @c_2("token") String token
    );

    @e_2
    @o("/verify")
    d_2<Data> verify(
            @c_2("userId") String userId,
            @c_2("token") String token,
            @c_2("pack") String pack,
            @c_2("iap") String iap
    );

    @e_2
    @o("/login")
    d_2<Data> login(
            @c_2("userId") String userId,
            @c_2("token") String token,
            @c_2("device") String device
    );
}
