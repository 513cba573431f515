/*
 * Wraps the broadcast endpoints in static request methods that enqueue Retrofit calls and report
 * back through listener callbacks. Two services share one base address: a Gson-backed one for the
 * broadcast list, push check and per-stock VOD calls, and a SimpleXML-backed one for the stream
 * URL call. Both are static fields filled by the constructor of the eager singleton while the
 * class initializes. On a transport failure each method first notifies its listener and then,
 * unless the activity is finishing, shows a one-button dialog chosen by a CheckNetwork result:
 * E400 when it reports no connection, E300 otherwise.
 */
package net.ralmenia.android.stockradar.controller.broadcast;

import android.app.Activity;
import android.content.DialogInterface;

import net.ralmenia.android.stockradar.controller.APIControllerListener;
import net.ralmenia.android.stockradar.etc.CheckNetwork;
import net.ralmenia.android.stockradar.etc.http.RetrofitService;
import net.ralmenia.android.stockradar.model.broadcast.BroadcastList;
import net.ralmenia.android.stockradar.model.broadcast.BroadcastUrlXml;
import net.ralmenia.android.stockradar.model.broadcast.StockVodJson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.simplexml.SimpleXmlConverterFactory;

import wings.dialog.MessageDlg;

public class BroadcastAPI {

    /**
     * Static so the request methods can reach them without an instance; they stay null until a
     * BroadcastAPI has been constructed.
     */
    public static RetrofitService braterexGsonService;
    public static RetrofitService braterexXmlService;

    /**
     * Static fields initialize in textual order, so this runs after the two service fields exist
     * and its constructor fills them. Calling any static request method triggers class
     * initialization first, so the services are set before the method body uses them, even if
     * getInstance is never called.
     */
    private final static BroadcastAPI instance = new BroadcastAPI();

    public static BroadcastAPI getInstance(){
        return  instance;
    }

    private Retrofit retrofit;

    /**
     * Builds two Retrofit clients against the same base address, differing only in converter, so
     * JSON and XML responses can come from one host.
     */
    public BroadcastAPI() {
        /* For gson */
        retrofit = new Retrofit.Builder()
                .baseUrl("https://api.fnup.com/")
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        // Later constructions, through this public constructor, keep the services made by the
        // first one instead of replacing them.
        if (braterexGsonService == null) {
            braterexGsonService = retrofit.create(RetrofitService.class);
        }

        /* For xml */
        retrofit = new Retrofit.Builder()
                .baseUrl("https://api.fnup.com/")
                .addConverterFactory(SimpleXmlConverterFactory.create())
                .build();

        // The retrofit field was overwritten by the XML builder above, so after construction it
        // refers to the XML client only; the Gson service was already created from the earlier
        // one.
        if (braterexXmlService == null) {
            braterexXmlService = retrofit.create(RetrofitService.class);
        }
    }

    /**
     * Result callbacks for the list requests. The boolean each returns is ignored by both methods
     * that call them.
     */
    public interface OnReceiveBroadcastList {
        boolean onError();
        boolean onReceiveBroadcastList(BroadcastList broadcastList);
    }

    /**
     * 방송 목록 불러오기
     * @param activity
     * @param tag
     * @param date
     * @param page
     * @param receiver
     */
    public static void requestBroadcastList(Activity activity, String tag, String date, int page, OnReceiveBroadcastList receiver) {
        // tag, date and page are passed unchanged to the service call.
        Call<BroadcastList> call = braterexGsonService.broadcastList(tag, date, page);

        call.enqueue(new Callback<BroadcastList>() {
            @Override
            public void onResponse(Call<BroadcastList> call, Response<BroadcastList> response) {
                // A reply with no parsed body, as for a non-2xx status, or with a null data list
                // is reported through onError with no dialog.
                if (response == null || response.body() == null || response.body().data == null) {
                    receiver.onError();
                }
                else {
                    receiver.onReceiveBroadcastList(response.body());
                }
            }

            @Override
            public void onFailure(Call<BroadcastList> call, Throwable u) {
                // The listener hears of the failure before any dialog, so its own cleanup runs
                // even when no dialog is shown.
                receiver.onError();
                CheckNetwork network = new CheckNetwork(activity);
                int result = network.check();

                // 0: 네트워크 연결 없음
                if (result != 0) {
                    // Showing a dialog on a finishing activity would fail, so the message is
                    // dropped in that case.
                    if (!activity.isFinishing()) {
                        MessageDlg.makeSingleButtonDlg(activity,
                                "오류",
                                "다시 시도해 주세요.[E300]",
                                "확인",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                    }
                                }).show();
                    }
                }
                else {
                    if (!activity.isFinishing()) {
                        MessageDlg.makeSingleButtonDlg(activity,
                                "알림",
                                "네트워크를 연결 할 수 없습니다.[E400]",
                                "확인",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                    }
                                }).show();
                    }
                }
            }
        });
    }

    /**
     * 푸시용 방송 목록 요청
     * @param activity
     * @param rss
     * @param receiver
     */
    public static void requestCheckBroadcastForPush(Activity activity, String rss, OnReceiveBroadcastList receiver) {
        // Same success, error and dialog handling as requestBroadcastList, with the rss value as
        // the only request parameter.
        Call<BroadcastList> call = braterexGsonService.broadcastListForPush(rss);

        call.enqueue(new Callback<BroadcastList>() {
            @Override
            public void onResponse(Call<BroadcastList> call, Response<BroadcastList> response) {
                if (response == null || response.body() == null || response.body().data == null) {
                    receiver.onError();
                }
                else {
                    receiver.onReceiveBroadcastList(response.body());
                }
            }

            @Override
            public void onFailure(Call<BroadcastList> call, Throwable u) {
                receiver.onError();
                CheckNetwork network = new CheckNetwork(activity);
                int result = network.check();

                // Non-zero means CheckNetwork found a connection, so the failure is treated as
                // retryable (E300); zero gives the no-network notice (E400).
                if (result != 0) {
                    if (!activity.isFinishing()) {
                        MessageDlg.makeSingleButtonDlg(activity,
                                "오류",
                                "다시 시도해 주세요.[E300]",
                                "확인",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                    }
                                }).show();
                    }
                }
                else {
                    if (!activity.isFinishing()) {
                        MessageDlg.makeSingleButtonDlg(activity,
                                "알림",
                                "네트워크를 연결 할 수 없습니다.[E400]",
                                "확인",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                    }
                                }).show();
                    }
                }
            }
        });
    }

    /**
     *
     * @param activity
     * @param streamKey
     * @param vodKey
     */
    public static void requestBroadcastUrl(Activity activity, String streamKey, String vodKey, APIControllerListener apiControllerListener) {
        // Uses the XML service, since this endpoint's reply is parsed by the SimpleXML converter
        // into BroadcastUrlXml.
        Call<BroadcastUrlXml> call = braterexXmlService.broadcastUrl(streamKey, vodKey);

        call.enqueue(new Callback<BroadcastUrlXml>(){
            @Override
            public void onResponse(Call<BroadcastUrlXml> call, Response<BroadcastUrlXml> response) {
                if (response != null && response.body() != null && response.body().getVod() != null) {
                    // Only the first entry of the vod list is handed to the listener as the URL
                    // result.
                    apiControllerListener.onResult(true, response.body().getVod().get(0));
                }
                else {
                    // This path reports false and then shows the E305 dialog, unless the activity
                    // is finishing.
                    apiControllerListener.onResult(false, null);
                    if (!activity.isFinishing()) {
                        MessageDlg.makeSingleButtonDlg(activity,
                                "오류",
                                "VOD URL 로딩에 실패 하였습니다.[E305]",
                                "확인",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                    }
                                }).show();
                    }
                }

            }

            @Override
            public void onFailure(Call<BroadcastUrlXml> call, Throwable t) {
                // The listener gets false with a null value before the network check decides
                // between the E300 and E400 dialogs.
                apiControllerListener.onResult(false, null);
                CheckNetwork network = new CheckNetwork(activity);
                int result = network.check();

                if (result != 0) {
                    if (!activity.isFinishing()) {
                        MessageDlg.makeSingleButtonDlg(activity,
                                "오류",
                                "다시 시도해 주세요.[E300]",
                                "확인",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                    }
                                }).show();
                    }
                }
                else {
                    if (!activity.isFinishing()) {
                        MessageDlg.makeSingleButtonDlg(activity,
                                "알림",
                                "네트워크를 연결 할 수 없습니다.[E400]",
                                "확인",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                    }
                                }).show();
                    }
                }
            }
        });
    }


    /**
     * 종목별 vod 정보 요청
     * @param activity
     * @param apiControllerListener
     */
    public static void requestStockVod(Activity activity, String productCode, APIControllerListener apiControllerListener) {
        // productCode is sent as the only parameter of the per-stock VOD request.
        Call<StockVodJson> call = braterexGsonService.stockVod(productCode);

        call.enqueue(new Callback<StockVodJson>() {
            @Override
            public void onResponse(Call<StockVodJson> call, Response<StockVodJson> response) {
                StockVodJson stockVod = null;
                if (response == null || response.body() == null)  {
                    apiControllerListener.onResult(false,null);
                }
                else {
                    stockVod = response.body();
                    // Only a result of exactly "SUCC" counts as success; comparing from the
                    // constant side makes a null result fall to the false branch. Unlike the other
                    // methods, neither failing reply here shows a dialog.
                    if("SUCC".equals(stockVod.getResult())){
                        apiControllerListener.onResult(true, stockVod.getVodurl());
                    }else{
                        apiControllerListener.onResult(false, null);
                    }
                }
            }

            @Override
            public void onFailure(Call<StockVodJson> call, Throwable u) {
                // Reports failure first, then picks the E300 or E400 dialog from the network
                // check, as the other methods do.
                apiControllerListener.onResult(false, null);

                CheckNetwork network = new CheckNetwork(activity);
                int result = network.check();

                if (result != 0) {
                    if (!activity.isFinishing()) {
                        MessageDlg.makeSingleButtonDlg(activity,
                                "오류",
                                "다시 시도해 주세요.[E300]",
                                "확인",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                    }
                                }).show();
                    }
                }
                else {
                    if (!activity.isFinishing()) {
                        MessageDlg.makeSingleButtonDlg(activity,
                                "알림",
                                "네트워크를 연결 할 수 없습니다.[E400]",
                                "확인",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                    }
                                }).show();
                    }
                }
            }
        });
    }
}
