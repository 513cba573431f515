/*
 * Fetches the SMS notice list for an id on the IO scheduler and delivers the outcome to a listener
 * on the main thread. Failures are tagged and recorded in Crashlytics before the listener is told.
 * The subscription is added to the fragment through addTo.
 */
package net.ralmenia.android.stockradar.controller.board

import androidx.fragment.app.Fragment

import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.crashlytics.ktx.setCustomKeys
import com.google.firebase.ktx.Firebase

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import kr.co.braterex.twice.util.rx.addTo

import net.ralmenia.android.stockradar.controller.APIControllerListener
import net.ralmenia.android.stockradar.controller.ralmenia.RetrofitService

object BoardController2 {

    @JvmStatic
    fun smsListRequest(fragment: Fragment, id: String, listener: APIControllerListener) {
        RetrofitService.Rss.create()
            .getSms2(id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // On success the listener receives true together with the parsed NoticeData2 list.
                listener.onResult(true , it)
            }, {
                // The custom key is set before recordException so that it is attached to this
                // report.
                Firebase.crashlytics.setCustomKeys {
                    key("RetrofitService", "getSms")
                }
                Firebase.crashlytics.recordException(it)
                // On error the listener gets false and a null payload, so listeners must accept
                // null.
                listener.onResult(false , null)
            })
            .addTo(fragment)
    }
}
