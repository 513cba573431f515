// Stand-in for the Twice player SDK's Java entry points, which are not available here.
// Each call opens the stand-in's TwicePlayerActivity for request 248 with what it was given.
// Entering by ticket needs a ticket: an empty one goes to the failure callback.
package kr.co.braterex.twice.open;

import android.app.Activity;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;

import kr.co.braterex.twice.open.result.TwiceLiveFailJava;
import kr.co.braterex.twice.open.result.TwiceLiveResultJava;
import kr.co.braterex.twice.open.result.TwiceVodFailJava;
import kr.co.braterex.twice.open.result.TwiceVodResultJava;

public final class TwiceJava {

    private TwiceJava() {
    }

    /** Joins live broadcast {@code id} with a ticket issued for {@code userName}. */
    public static void live(Activity activity, String key, long id, String ticket, String userName, TwiceLiveFailJava fail) {
        if (TextUtils.isEmpty(ticket)) {
            fail.liveFail(TwiceLiveResultJava.UserAuthFail, "no ticket");
            return;
        }
        TwicePlayerActivity.start(activity, TwicePlayerActivity.intent(activity, true, key)
                .putExtra(TwicePlayerActivity.EXTRA_ID, id)
                .putExtra(TwicePlayerActivity.EXTRA_TICKET, ticket)
                .putExtra(TwicePlayerActivity.EXTRA_USER, userName));
    }

    /** Joins free live broadcast {@code id} under {@code nickname}. */
    public static void live(Activity activity, String key, long id, String nickname, TwiceLiveFailJava fail) {
        TwicePlayerActivity.start(activity, TwicePlayerActivity.intent(activity, true, key)
                .putExtra(TwicePlayerActivity.EXTRA_ID, id)
                .putExtra(TwicePlayerActivity.EXTRA_NICKNAME, nickname));
    }

    /** Plays the recording of broadcast {@code id} with a ticket issued for {@code user}. */
    public static void vod(Activity activity, String key, long id, String ticket, String user, TwiceVodFailJava fail) {
        if (TextUtils.isEmpty(ticket)) {
            fail.vodFail(TwiceVodResultJava.VodNotAvailable, "no ticket");
            return;
        }
        TwicePlayerActivity.start(activity, TwicePlayerActivity.intent(activity, false, key)
                .putExtra(TwicePlayerActivity.EXTRA_ID, id)
                .putExtra(TwicePlayerActivity.EXTRA_TICKET, ticket)
                .putExtra(TwicePlayerActivity.EXTRA_USER, user));
    }

    /** Plays the VOD file at {@code url}. */
    public static void vodWithUrl(Activity activity, String key, String url) {
        TwicePlayerActivity.start(activity, TwicePlayerActivity.intent(activity, false, key)
                .putStringArrayListExtra(TwicePlayerActivity.EXTRA_URLS, new ArrayList<>(Collections.singletonList(url))));
    }
}
