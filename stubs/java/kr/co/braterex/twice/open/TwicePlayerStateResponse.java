// Stand-in for the Twice player SDK's player states, which are not available here.
// TwicePlayerActivity returns a state as its result code (request 248); getState maps it back.
package kr.co.braterex.twice.open;

import android.app.Activity;

public enum TwicePlayerStateResponse {
    PLAYER_FINISH,
    KICK,
    DUPLICATE_DEVICE,
    DISCONNECTED,
    END,
    CHAT_ROOM_CHANGE,
    EXPIRED,
    ERROR;

    /** The result code the player finishes with for this state. */
    int getCode() {
        return Activity.RESULT_FIRST_USER + ordinal();
    }

    /** The state for a result code of the player; a code the player never sets is an ERROR. */
    public static TwicePlayerStateResponse getState(int resultCode) {
        int index = resultCode - Activity.RESULT_FIRST_USER;
        TwicePlayerStateResponse[] states = values();
        return index >= 0 && index < states.length ? states[index] : ERROR;
    }
}
