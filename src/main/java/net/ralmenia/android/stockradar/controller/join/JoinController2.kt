/*
 * Checks whether a sign-up ID, nickname or phone number is free, and submits the sign-up itself,
 * each through a freshly created RetrofitService.Join client. Each method runs its request on the
 * IO scheduler and delivers the result on the Android main thread. It turns the server's
 * plain-text reply into a boolean plus a Korean user message for the shared
 * JoinControllerResponseListener. Transport errors are recorded in Crashlytics under a key naming
 * the failed call and reach the listener through onError. Each subscription is handed to addTo
 * with the caller's fragment.
 */
package net.ralmenia.android.stockradar.controller.join

import androidx.fragment.app.Fragment
import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.crashlytics.ktx.setCustomKeys
import com.google.firebase.ktx.Firebase
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kr.co.braterex.twice.util.rx.addTo
import net.ralmenia.android.stockradar.controller.ralmenia.RetrofitService

object JoinController2 {

    /**
     * The first onResponse argument is true for "available" and false for "taken".
     */
    @JvmStatic
    fun checkId(fragment: Fragment, id: String, responseListener: JoinController.JoinControllerResponseListener) {

        // The request runs on an IO thread, and onResponse or onError then runs on the main
        // thread, so listeners may update views directly.
        RetrofitService.Join.create()
                .idCheck(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Only a reply exactly equal to this code counts as available, and any other
                    // reply, including an unknown one, reports the ID as taken; both branches pass
                    // the reply with surrounding whitespace trimmed as the third argument.
                    if (it == "id_check_sucess") {
                        responseListener.onResponse(true, "사용 가능한 ID 입니다", it.trim())
                    } else {
                        responseListener.onResponse(false, "이미 사용중인 ID 입니다", it.trim())
                    }
                }, {
                    // Setting the key before recordException makes the report show which request
                    // failed.
                    Firebase.crashlytics.setCustomKeys {
                        key("RetrofitService", "idCheck")
                    }
                    Firebase.crashlytics.recordException(it)
                    responseListener.onError("네트워크 오류가 발생했습니다. 잠시 후 다시 시도해주세요.")
                })
                .addTo(fragment)
    }

    @JvmStatic
    fun checkNick(fragment: Fragment, nickname: String, responseListener: JoinController.JoinControllerResponseListener) {

        // Same pipeline as checkId; any reply other than the exact nickname code, for example an
        // empty string, reports the nickname as taken.
        RetrofitService.Join.create()
                .nickCheck(nickname)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    if (it == "nick_check_sucess") {
                        responseListener.onResponse(true, "사용 가능한 별명입니다", it.trim())
                    } else {
                        responseListener.onResponse(false, "이미 사용중인 별명입니다", it.trim())
                    }
                }, {
                    Firebase.crashlytics.setCustomKeys {
                        key("RetrofitService", "nickCheck")
                    }
                    Firebase.crashlytics.recordException(it)
                    responseListener.onError("네트워크 오류가 발생했습니다. 잠시 후 다시 시도해주세요.")
                })
                .addTo(fragment)
    }

    @JvmStatic
    fun checkPhone(fragment: Fragment, phone: String, responseListener: JoinController.JoinControllerResponseListener) {

        RetrofitService.Join.create()
                .phoneCheck(phone)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // The phone success code begins with a capital H and must match with that
                    // case.
                    if (it == "Hp_check_sucess") {
                        responseListener.onResponse(true, "사용 가능한 휴대폰 번호입니다", it.trim())
                    } else {
                        responseListener.onResponse(false, "이미 사용중인 휴대폰 번호입니다", it.trim())
                    }
                }, {
                    Firebase.crashlytics.setCustomKeys {
                        key("RetrofitService", "phoneCheck")
                    }
                    Firebase.crashlytics.recordException(it)
                    responseListener.onError("네트워크 오류가 발생했습니다. 잠시 후 다시 시도해주세요.")
                })
                .addTo(fragment)
    }

    /**
     * Unlike the check methods, failure replies here are both recorded in Crashlytics and
     * delivered through onResponse with false.
     */
    @JvmStatic
    fun joinRalmenia(fragment: Fragment, id: String, pw: String, phone: String, name: String, nickname: String, responseListener: JoinController.JoinControllerResponseListener) {

        // The service receives name and nickname before phone, an order that differs from this
        // method's parameters.
        RetrofitService.Join.create()
                .join(id, pw, name, nickname, phone)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // The three fualt codes report a duplicate ID, nickname or phone, and only
                    // "sucess" succeeds, with an empty message; for example "fualt 1-2" gives
                    // onResponse(false, the duplicate-nickname message, "fualt 1-2").
                    when (it) {
                        "fualt 1-1" -> {
                            Firebase.crashlytics.setCustomKeys {
                                key("회원가입 에러", it)
                            }
                            // JoinException carries no detail, so the raw reply stored in the
                            // custom key identifies the cause.
                            Firebase.crashlytics.recordException(JoinException())
                            responseListener.onResponse(false, "회원가입에 실패했습니다. 아이디가 중복되었습니다.", it.trim())
                        }
                        "fualt 1-2" -> {
                            Firebase.crashlytics.setCustomKeys {
                                key("회원가입 에러", it)
                            }
                            Firebase.crashlytics.recordException(JoinException())
                            responseListener.onResponse(false, "회원가입에 실패했습니다. 닉네임이 중복되었습니다.", it.trim())
                        }
                        "fualt 1-3" -> {
                            Firebase.crashlytics.setCustomKeys {
                                key("회원가입 에러", it)
                            }
                            Firebase.crashlytics.recordException(JoinException())
                            responseListener.onResponse(false, "회원가입에 실패했습니다. 전화번호가 중복되었습니다.", it.trim())
                        }
                        "sucess" -> {
                            responseListener.onResponse(true, "", it.trim())
                        }
                        else -> {
                            // Any unrecognised reply becomes a generic failure asking the user to
                            // recheck their input.
                            Firebase.crashlytics.setCustomKeys {
                                key("회원가입 에러", it)
                            }
                            Firebase.crashlytics.recordException(JoinException())
                            responseListener.onResponse(false, "회원가입에 실패했습니다. 입력정보를 다시 확인해주세요", it.trim())
                        }
                    }
                }, {
                    Firebase.crashlytics.setCustomKeys {
                        key("RetrofitService", "join")
                    }
                    Firebase.crashlytics.recordException(it)
                    responseListener.onError("네트워크 오류가 발생했습니다. 잠시 후 다시 시도해주세요.")
                })
                .addTo(fragment)
    }
}
