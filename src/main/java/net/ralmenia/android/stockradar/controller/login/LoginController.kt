/*
 * Checks the entered credentials, runs the login request off the main thread and applies the
 * result to app-wide state held by AppPreference and ProjectCommon. On success it saves the login
 * data and user names, then turns the raw user info string into analyst ids that become SmartPush
 * channels. On a Fail result or an error, logoutRequest wipes that same state and a login-fail
 * event is posted. Results arrive on the main thread, so toasts and dialogs can use the activity
 * directly.
 */
package net.ralmenia.android.stockradar.controller.login

import android.content.Context
import android.widget.Toast

import androidx.activity.ComponentActivity
import androidx.appcompat.app.AlertDialog

import co.kr.braterex.master.util.isOnlyNumber

import com.nhn.android.naverlogin.OAuthLogin

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import kotlin.jvm.JvmStatic

import kr.co.braterex.twice.util.rx.addTo

import net.ralmenia.android.stockradar.controller.ralmenia.RetrofitService
import net.ralmenia.android.stockradar.etc.CheckNetwork
import net.ralmenia.android.stockradar.etc.ProjectCommon
import net.ralmenia.android.stockradar.etc.event.EventDefine
import net.ralmenia.android.stockradar.etc.preference.AppPreference

import wings.event.TEvent
import wings.smartpush.SmartPush

object LoginController {

    /**
     * Shows a toast and returns at once when either field is blank, so no request is sent; the id
     * is checked first, so if both are blank only the id message appears. Otherwise the outcome is
     * reported later through events, not through a return value.
     */
    @JvmStatic
    fun loginRequest(activity: ComponentActivity, id: String, pw: String, isSaveLogin: Boolean) {
        when {
            id.isBlank() -> {
                Toast.makeText(activity, "아이디를 입력해주세요.[U100]", Toast.LENGTH_LONG).show()
                return
            }

            pw.isBlank() -> {
                Toast.makeText(activity, "패스워드를 입력해주세요.[U101]", Toast.LENGTH_LONG).show()
                return
            }

            else -> {
                // The request is subscribed on the io scheduler and observed on the main thread,
                // and the subscription is passed to addTo with the activity.
                RetrofitService.Login.loginMapped(id, pw)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ result ->
                            if (result == RetrofitService.Login.LoginResult.Fail) {
                                // A Fail result clears all saved credentials and session flags
                                // before the fail event is posted.
                                logoutRequest(activity)
                                TEvent.postEvent(EventDefine.RALMENIA_LOGIN_FAIL)
                            } else if (result is RetrofitService.Login.LoginResult.Success) {
                                TEvent.postEvent(EventDefine.RALMENIA_LOGIN_SUCCESS)
                                // Credentials are stored only on Success; isSaveLogin is saved
                                // alongside them and does not decide whether they are stored.
                                AppPreference.getInstance().setSaveLogin(isSaveLogin)
                                AppPreference.getInstance().setUserId(id)
                                AppPreference.getInstance().setUserPw(pw)
                                // Guest status and push channels are set from the raw user info
                                // before the session is marked as logged in at the end.
                                processRawCode(activity, result.rawUserInfo)
                                ProjectCommon.getInstance().setUsername(id)
                                ProjectCommon.getInstance().setUserNickname(result.userNickName)
                                ProjectCommon.getInstance().setIsLogined(true)
                            }
                        }, {
                            // 0: no network connection
                            if (CheckNetwork(activity).check() == 0) {
                                // Every error, network or not, ends in a dialog that cannot be
                                // cancelled, and its only button logs out and posts the fail
                                // event, so the fail event waits until the user presses it.
                                AlertDialog.Builder(activity)
                                        .setTitle("알림")
                                        .setMessage("네트워크를 연결 할 수 없습니다.[E400]")
                                        .setNegativeButton("확인") { dialogInterface, i ->
                                            logoutRequest(activity)
                                            TEvent.postEvent(EventDefine.RALMENIA_LOGIN_FAIL)
                                        }
                                        .setCancelable(false)
                                        .show()
                            } else {
                                AlertDialog.Builder(activity)
                                        .setTitle("알림")
                                        .setMessage("로그인을 다시 시도해 주세요.[E100]")
                                        .setNegativeButton("확인") { dialogInterface, i ->
                                            logoutRequest(activity)
                                            TEvent.postEvent(EventDefine.RALMENIA_LOGIN_FAIL)
                                        }
                                        .setCancelable(false)
                                        .show()
                            }
                        })
                        .addTo(activity)
            }
        }
    }

    /**
     * Derives guest status and analyst ids from rawCode, then replaces the SmartPush channel
     * subscriptions with those ids.
     */
    private fun processRawCode(activity: ComponentActivity, rawCode: String) {
        // A code that does not start with "99" marks the user as a service guest; the leading "99"
        // chunk is also read as an id by the loop below.
        ProjectCommon.getInstance().setIsServiceGuest(!rawCode.startsWith("99"))
        ProjectCommon.getInstance().clearAnalid()
        // Two-digit analyst ids, read until the first non-numeric chunk
        run {
            // For example, "0102x" splits into "01", "02", "x"; a code of odd length ends with a
            // one-character chunk.
            val analists = rawCode.chunked(2)
            for (analist in analists) {
                if (analist.isOnlyNumber()) {
                    ProjectCommon.getInstance().addAnalId(analist)
                } else {
                    // The first chunk that isOnlyNumber rejects stops the whole scan, so any
                    // numeric chunks after it are ignored.
                    return@run
                }
            }
        }
        // Subscribing happens only inside the clear callback, so new channels are added after the
        // old ones are cleared, and nothing is subscribed if clearing reports false.
        val clearSuccess = { clearResult: Boolean ->
            if (clearResult) {
                ProjectCommon.getInstance().sortAnalid()
                // If no ids were parsed, one empty id is added, so the list is never empty here
                // and the isNotEmpty check below always passes.
                if (ProjectCommon.getInstance().analId.isEmpty()) {
                    ProjectCommon.getInstance().addAnalId("")
                }
                val channelToSubscribe = ProjectCommon.getInstance().analId
                if (channelToSubscribe.isNotEmpty()) {
                    // The result of the subscription is ignored.
                    val subscribeSuccessAndCompleted = { subscribeResult: Boolean ->
                    }
                    SmartPush.subscribeChannels(activity, channelToSubscribe, subscribeSuccessAndCompleted)
                }
            }
        }
        SmartPush.clearChannels(activity, clearSuccess)
    }

    /**
     * Resets every login field that loginRequest sets, plus the Yuanta flag, and ends the Naver
     * OAuthLogin session; loginRequest also calls it as cleanup on each failed login.
     */
    @JvmStatic
    fun logoutRequest(context: Context) {
        AppPreference.getInstance().setSaveLogin(false)
        AppPreference.getInstance().setUserId("");
        AppPreference.getInstance().setUserPw("");
        ProjectCommon.getInstance().setUserNickname("")
        ProjectCommon.getInstance().setUsername("")
        ProjectCommon.getInstance().setIsServiceGuest(false)
        ProjectCommon.getInstance().setIsLogined(false)
        ProjectCommon.getInstance().setIsYuanta(false)
        ProjectCommon.getInstance().clearAnalid()
        OAuthLogin.getInstance().logout(context)
    }
}
