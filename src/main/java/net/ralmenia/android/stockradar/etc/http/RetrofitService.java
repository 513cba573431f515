/*
 * Declares the app's HTTP endpoints for Retrofit: stock lists, banners, broadcast lists and URLs,
 * stock videos, SNS login and stock rating. Each method returns a Call that has not been executed
 * yet. Typed results come from the converter registered on the Retrofit instance, while the two
 * ResponseBody calls hand back the raw body.
 */
package net.ralmenia.android.stockradar.etc.http;

import net.ralmenia.android.stockradar.model.ApiListXml;
import net.ralmenia.android.stockradar.model.broadcast.BroadcastList;
import net.ralmenia.android.stockradar.model.broadcast.BroadcastUrlXml;
import net.ralmenia.android.stockradar.model.broadcast.StockVodJson;
import net.ralmenia.android.stockradar.model.home.BannerListXml;
import net.ralmenia.android.stockradar.model.stockcatch.BestStockXml;
import net.ralmenia.android.stockradar.model.stockcatch.NlmStockXml;
import net.ralmenia.android.stockradar.model.stockcatch.TodayStockXml;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface RetrofitService {
    @GET("ralmenia_soar_mobile.xml")
    Call<ApiListXml> apiList();

    /**
     * The path value goes directly in front of the file name with no separator added, so "abc"
     * yields "abchigh_challenge.xml".
     */
    @GET("{path}high_challenge.xml")
    Call<TodayStockXml> todayStock(@Path("path") String path);

    @GET("{path}recommend.xml")
    Call<NlmStockXml> nlmStock(@Path("path") String path);

    @GET("{path}superstock.xml")
    Call<BestStockXml> bestStock(@Path("path") String path);

    @GET("protv/admin/BannerList.asp")
    Call<BannerListXml> bannerList();

    /**
     * The leading slash makes this resolve from the host root, ignoring any path in the base URL,
     * unlike the relative endpoints here.
     */
    @GET("/protv/mobile/proTV_mobileInfo.asp")
    Call<BroadcastList> broadcastList(@Query("bType") String broadcastType, @Query("PayId") String user, @Query("rNum") int row);

    /**
     * Same endpoint as broadcastList, but it sends only bType, with no user or row parameters.
     */
    @GET("/protv/mobile/proTV_mobileInfo.asp")
    Call<BroadcastList> broadcastListForPush(@Query("bType") String broadcastType);

    @GET("protv/mobile/protv_compVod.asp")
    Call<StockVodJson> stockVod(@Query("code") String code);

    @GET("protv/mobile/vodinfo.asp")
    Call<BroadcastUrlXml> broadcastUrl(@Query("analID") String analID, @Query("bRoom") String bRoom);

    @GET("confirm/login_sns.php")
    Call<ResponseBody> snsLogin(@Query("id") String id, @Query("name") String name, @Query("nickname") String nickname, @Query("profile_image") String profile_image);

    @GET("api/future/app/grade/write")
    Call<ResponseBody> stockEvaluation(@Query("code") String code, @Query("pung") String pung, @Query("id") String id);
}
