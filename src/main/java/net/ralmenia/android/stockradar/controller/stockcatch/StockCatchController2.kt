/*
 * Fetches stock grade data from RetrofitService.StockGrade and reports it through an
 * APIControllerListener. Each call creates a fresh service, runs the request on the io scheduler
 * and delivers the result on the main thread. On success it calls onResult(true, data). On error
 * it first records the exception to Crashlytics with a key naming the endpoint, then calls
 * onResult(false, null). Subscriptions are passed to addTo with the calling fragment.
 */
package net.ralmenia.android.stockradar.controller.stockcatch

import androidx.fragment.app.Fragment

import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.crashlytics.ktx.setCustomKeys
import com.google.firebase.ktx.Firebase

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import kotlin.jvm.JvmStatic

import kr.co.braterex.twice.util.rx.addTo

import net.ralmenia.android.stockradar.controller.APIControllerListener
import net.ralmenia.android.stockradar.controller.ralmenia.RetrofitService

object StockCatchController2 {

    /**
     * 종목 등급 조회
     */
    @JvmStatic
    fun stockGrade(fragment: Fragment, stockCode: String, apiControllerListener: APIControllerListener) {
        RetrofitService.StockGrade.create()
                .stockGrade(stockCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    apiControllerListener.onResult(true, it)
                }, {
                    // The custom key is set before recordException, so the recorded error carries
                    // the endpoint name.
                    Firebase.crashlytics.setCustomKeys {
                        key("RetrofitService", "stockGrade")
                    }
                    Firebase.crashlytics.recordException(it)
                    // On failure the listener gets null data, so it has to check the boolean
                    // before using the result.
                    apiControllerListener.onResult(false, null)
                })
                .addTo(fragment)
    }

    @JvmStatic
    fun stockGradeList(fragment: Fragment, apiControllerListener: APIControllerListener) {
        // Follows the same flow as stockGrade, but calls leaderBoard with no parameters and tags
        // its errors with that name.
        RetrofitService.StockGrade.create().leaderBoard()
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    apiControllerListener.onResult(true, it)
                }
                ) {
                    Firebase.crashlytics.setCustomKeys { key("RetrofitService", "leaderBoard") }
                    Firebase.crashlytics.recordException(it)
                    apiControllerListener.onResult(false, null)
                }
                .addTo(fragment)
    }
}
