/*
 * Declares the account backend's form-encoded POST endpoints for Retrofit; each method only builds
 * a Call, which the caller must execute or enqueue before any request is sent. Every request
 * carries userId and token. The three earn methods all post to /earn and differ only in which
 * fields they send, so the server can tell them apart only by those fields. campaign, create,
 * share, verify and login are decoded as Data, and the earn calls are decoded as Campaign.
 */
package app.account;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import net.renvoria.Campaign;
import net.renvoria.Data;

public interface AccountApi {
    @FormUrlEncoded
    @POST("/campaign")
    Call<Data> campaign(
            @Field("userId") String userId,
            @Field("token") String token
    );

    /**
     * The int fields quantity and type go out as decimal text, while coin is already a String.
     */
    @FormUrlEncoded
    @POST("/create")
    Call<Data> create(
            @Field("userId") String userId,
            @Field("token") String token,
            @Field("quantity") int quantity,
            @Field("type") int type,
            @Field("link") String link,
            @Field("igId") String igId,
            @Field("image") String image,
            @Field("coin") String coin
    );

    /**
     * Sends only igId and type, with no cid, so the request asks for work of that type rather than
     * reporting on a campaign.
     */
    @FormUrlEncoded
    @POST("/earn")
    Call<Campaign> earnType(
            @Field("userId") String userId,
            @Field("token") String token,
            @Field("igId") String igId,
            @Field("type") int type
    );

    /**
     * Reports a campaign as done by sending its cid with the done flag and an image.
     */
    @FormUrlEncoded
    @POST("/earn")
    Call<Campaign> earnDone(
            @Field("userId") String userId,
            @Field("token") String token,
            @Field("igId") String igId,
            @Field("cid") String cid,
            @Field("done") int done,
            @Field("image") String image
    );

    /**
     * Same fields as earnDone except that a skip flag replaces done and image.
     */
    @FormUrlEncoded
    @POST("/earn")
    Call<Campaign> earnSkip(
            @Field("userId") String userId,
            @Field("token") String token,
            @Field("igId") String igId,
            @Field("cid") String cid,
            @Field("skip") int skip
    );

    @FormUrlEncoded
    @POST("/share")
    Call<Data> share(
            @Field("userId") String userId,
            @Field("token") String token
    );

    @FormUrlEncoded
    @POST("/verify")
    Call<Data> verify(
            @Field("userId") String userId,
            @Field("token") String token,
            @Field("pack") String pack,
            @Field("iap") String iap
    );

    @FormUrlEncoded
    @POST("/login")
    Call<Data> login(
            @Field("userId") String userId,
            @Field("token") String token,
            @Field("device") String device
    );
}
