/*
 * Sends the stock radar's server requests through Retrofit and hands the results to
 * APIControllerListener callbacks. Three shared RetrofitService instances live in static fields:
 * one for the past-catch list with an XML converter, and two that share one base URL, one with XML
 * and one with Gson. The constructor creates them, and the eagerly built static instance runs the
 * constructor when the class is first initialized, so the static request methods find the services
 * set. Later constructions keep the existing services because of the null checks. Each request
 * method enqueues its call and reports (false, null) on failure or missing data, and (true,
 * payload) otherwise.
 */
package net.ralmenia.android.stockradar.controller.stockcatch;

import android.app.Activity;

import net.ralmenia.android.stockradar.controller.APIControllerListener;
import net.ralmenia.android.stockradar.etc.http.RetrofitService;
import net.ralmenia.android.stockradar.etc.preference.AppPreference;
import net.ralmenia.android.stockradar.model.WebApi;
import net.ralmenia.android.stockradar.model.stockcatch.BestStockXml;
import net.ralmenia.android.stockradar.model.stockcatch.NlmStockXml;
import net.ralmenia.android.stockradar.model.stockcatch.TodayStockXml;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.simplexml.SimpleXmlConverterFactory;

public class StockCatchController {

    public static RetrofitService pastCatchXmlService;
    public static RetrofitService ralmeniaXmlService;
    public static RetrofitService ralmeniaGsonService;

    /**
     * Reassigned for each builder; after construction it holds the Gson one, and the services are
     * what the requests use.
     */
    private Retrofit retrofit;

    /**
     * Created at class initialization, before any static request method body runs, which is what
     * fills the service fields.
     */
    private static final StockCatchController instance = new StockCatchController();
    public static StockCatchController getInstance(){
        return instance;
    }

    /**
     * Method Org : StockCatchController
     * 설명 : 주식레이더 서버 통신 객체 생성
     *
     */
    public StockCatchController() {
        // The past-catch service uses the base URL from WebApi and parses replies as XML.
        retrofit = new Retrofit.Builder()
                .baseUrl(WebApi.PAST_CATCH_LIST)
                .addConverterFactory(SimpleXmlConverterFactory.create())
                .build();

        // The null guard means only the first construction sets each service.
        if(pastCatchXmlService == null) pastCatchXmlService = retrofit.create(RetrofitService.class);

        retrofit = new Retrofit.Builder()
                .baseUrl("https://www.stockapp.example/")
                .addConverterFactory(SimpleXmlConverterFactory.create())
                .build();

        if(ralmeniaXmlService == null) ralmeniaXmlService = retrofit.create(RetrofitService.class);

        // This Gson-backed service is used by stockEvaluation, which asks for a raw ResponseBody.
        retrofit = new Retrofit.Builder()
                .baseUrl("https://www.stockapp.example/")
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        if(ralmeniaGsonService == null) ralmeniaGsonService = retrofit.create(RetrofitService.class);
    }

    /**
     * Method Org : todayStockRequest
     * 설명 : 오늘의 급등 포착 종목 요청
     *
     * @param activity
     * @param listener
     */
    public static void todayStockRequest(Activity activity, APIControllerListener listener) {
        pastCatchXmlService.todayStock(WebApi.PAST_CATCH_PATH).enqueue(new Callback<TodayStockXml>() {
            @Override
            public void onResponse(Call<TodayStockXml> call, Response<TodayStockXml> response) {
                // A null response, null body or null item list each count as failure; only a
                // parsed item list is passed on, with true.
                if (response == null) {
                    listener.onResult(false, null);
                } else if(response.body() == null) {
                    listener.onResult(false, null);
                } else if(response.body().getItem() == null) {
                    listener.onResult(false, null);
                } else {
                    listener.onResult(true, response.body().getItem());
                }
            }

            @Override
            public void onFailure(Call<TodayStockXml> call, Throwable t) {
                listener.onResult(false, null);
            }
        });
    }

    /**
     * Method Org : nlmStockRequest
     * 설명 : 최신 상한가 급등 포착 종목 요청
     *
     * @param activity
     * @param listener
     */
    public static void nlmStockRequest(Activity activity, APIControllerListener listener) {
        // Same reporting rule as todayStockRequest, for the nlmStock call.
        pastCatchXmlService.nlmStock(WebApi.PAST_CATCH_PATH).enqueue(new Callback<NlmStockXml>() {
            @Override
            public void onResponse(Call<NlmStockXml> call, Response<NlmStockXml> response) {
                if (response == null) {
                    listener.onResult(false, null);
                } else if(response.body() == null) {
                    listener.onResult(false, null);
                } else if(response.body().getItem() == null) {
                    listener.onResult(false, null);
                } else {
                    listener.onResult(true, response.body().getItem());
                }
            }

            @Override
            public void onFailure(Call<NlmStockXml> call, Throwable t) {
                listener.onResult(false, null);
            }
        });
    }

    /**
     * Method Org : bestStockRequest
     * 설명 : 수익률 Best 급등 포착 종목 요청
     *
     * @param activity
     * @param listener
     */
    public static void bestStockRequest(Activity activity, APIControllerListener listener) {
        // Same reporting rule as todayStockRequest, for the bestStock call.
        pastCatchXmlService.bestStock(WebApi.PAST_CATCH_PATH).enqueue(new Callback<BestStockXml>() {
            @Override
            public void onResponse(Call<BestStockXml> call, Response<BestStockXml> response) {
                if (response == null) {
                    listener.onResult(false, null);
                } else if(response.body() == null) {
                    listener.onResult(false, null);
                } else if(response.body().getItem() == null) {
                    listener.onResult(false, null);
                } else {
                    listener.onResult(true, response.body().getItem());
                }
            }

            @Override
            public void onFailure(Call<BestStockXml> call, Throwable t) {
                listener.onResult(false, null);
            }
        });
    }

    /**
     * Method Org : stockEvaluation
     * 설명 : 급등 포착 종목 평가 요청
     *
     * @param shortenCode
     * @param grade
     * @param listener
     */
    public static void stockEvaluation(String shortenCode, String grade, APIControllerListener listener) {
        // The user id from AppPreference is sent along with the code and grade.
        ralmeniaGsonService.stockEvaluation(shortenCode,
                grade,
                AppPreference.getInstance().getUserId()
        ).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Retrofit leaves the body null for a non-success HTTP status, so that case also
                // reports false; otherwise the unread body is handed over, and the receiver reads
                // it, as gradeSelect does with string().
                if (response == null || response.body() == null) {
                    listener.onResult(false, null);
                } else {
                    listener.onResult(true, response.body());
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Network or conversion failures report (false, null), the same as an empty reply.
                listener.onResult(false, null);
            }
        });
    }
}
