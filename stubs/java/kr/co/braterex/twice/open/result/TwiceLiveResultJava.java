// Stand-in for the Twice player SDK's live failure reasons, which are not available here.
package kr.co.braterex.twice.open.result;

public enum TwiceLiveResultJava {
    LiveApiFail,
    UserAuthFail,
    LiveNotStarted,
    BanedUser,
    LiveNotAvailable
}
