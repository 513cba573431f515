// Stand-in for the Twice player SDK's Kotlin entry point, which is not available here.
// vodWithUrls opens the stand-in's TwicePlayerActivity for request 248 with the VOD files' URLs.
package kr.co.braterex.twice.open

import android.app.Activity

object Twice {

    fun vodWithUrls(activity: Activity, urls: List<String>) {
        TwicePlayerActivity.start(
            activity,
            TwicePlayerActivity.intent(activity, false, null)
                .putStringArrayListExtra(TwicePlayerActivity.EXTRA_URLS, ArrayList(urls))
        )
    }
}
