/*
 * Immutable event naming which of five tab destinations, given by Type, to switch to.
 */
package net.ralmenia.android.stockradar.etc.event;

public class TabChangeEvent {
    public enum Type {
        BROADCAST_LIVE,
        BROADCAST_LIVE_PLAY,
        BROADCAST_VOD,
        BOARD_SMS,
        HOME
    }

    public final Type type;

    public TabChangeEvent(Type type) {
        this.type = type;
    }
}
