package net.ralmenia.android.stockradar.tracking

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.analytics.ktx.logEvent
import com.google.firebase.ktx.Firebase
import kotlin.jvm.JvmStatic
import net.ralmenia.android.stockradar.etc.ProjectCommon

object TrackingHelper {
    private val analytics = Firebase.analytics

    /**
     * fireBase analytics 사용자 ID 입력 함수
     * @param userId 사용자 ID 값
     */
    @JvmStatic
    fun setUserId(userId: String) {
        // Every call also logs a LOGIN event, so repeated calls record repeated logins.
        analytics.setUserId(userId)
        analytics.logEvent(FirebaseAnalytics.Event.LOGIN) {}
    }

    /**
     * fireBase analytics 이벤트 발생함수
     * @param category 이벤트 카테고리
     * @param action 이벤트 action
     */
    @JvmStatic
    fun trackEvent(category: Category, action: Action) =
        analytics.logEvent(category.name) {
            // The event name is the Category constant's name. The login state is sent as the
            // string "true" or "false".
            param("Action", action.name)
            param("is_login_user", ProjectCommon.getInstance().isLogined.toString())
        }
}
