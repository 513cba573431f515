/*
 * Holds a single Retrofit client that reads XML responses and exposes apiListRequest, which
 * fetches the API list and records in WebApi where the past-catch list lives. The request runs
 * asynchronously; its callback splits the main URL into a base part and a path part and stores
 * both.
 */
package net.ralmenia.android.stockradar.controller;

import android.app.Activity;
import android.util.Log;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.ralmenia.android.stockradar.etc.CheckNetwork;
import net.ralmenia.android.stockradar.etc.http.RetrofitService;
import net.ralmenia.android.stockradar.model.ApiListXml;
import net.ralmenia.android.stockradar.model.WebApi;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.simplexml.SimpleXmlConverterFactory;

/**
 * API 요청 핸들러를 관리하는 역할
 */
public class ApiController
{
    // 싱글턴 클래스로 구현
    private final static ApiController instance = new ApiController();

    public static ApiController getInstance(){
        return instance;
    }

    private Retrofit retrofit;
    /**
     * Static so the static apiListRequest can use it; class initialization builds the singleton
     * first, which fills this field before any static call reaches it.
     */
    public static  RetrofitService retrofitService;

    public ApiController(){

        retrofit = new Retrofit.Builder()
                    .baseUrl("http://stock-api.example:8888/")
                    .addConverterFactory(SimpleXmlConverterFactory.create())
                    .build();
        // The null check keeps the first service if the public constructor is called again.
        if (retrofitService == null) {
            retrofitService = retrofit.create(RetrofitService.class);
        }
    }
    public static void apiListRequest(final Activity activity){
        retrofitService.apiList().enqueue(new Callback<ApiListXml>() {
            @Override
            public void onResponse(Call<ApiListXml> call, Response<ApiListXml> response) {
                if(response == null || response.body() == null){       //응답결과 없음
                    return;
                } else {
                    ApiListXml apiListXml = response.body();
                    if(apiListXml.getStockExplorer() == null){
                        return;
                    }
                    String catchListApi = apiListXml.getStockExplorer().getMain().getUrl();

                    Pattern pattern = Pattern.compile("http.+\\/");
                    Matcher matcher = pattern.matcher(catchListApi);
                    while(matcher.find()){
                        WebApi.setPastCatchList(matcher.group(0));
                    }
                    // Removing the stored base leaves the remainder, "b.xml" in that example, as
                    // the path.
                    catchListApi = catchListApi.replaceAll(WebApi.PAST_CATCH_LIST,"");
                    WebApi.setPastCatchPath(catchListApi);

                }
            }

            @Override
            public void onFailure(Call<ApiListXml> call, Throwable t) {
                // On failure nothing is stored, so WebApi keeps whatever values it already had.
                Log.d("TESTLOG","FAIL");

                CheckNetwork checkNetwork = new CheckNetwork(activity);
                int isNetworkAval = checkNetwork.check();

                if(isNetworkAval == 0){
                    activity.isFinishing();
                } else {
                    activity.isFinishing();
                }
            }
        });

    }

}
