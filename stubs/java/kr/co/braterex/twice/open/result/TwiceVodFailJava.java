// Stand-in for the Twice player SDK's VOD failure callback (TwiceJava.vod's last argument, given
// as a lambda by the callers), which is not available here.
package kr.co.braterex.twice.open.result;

public interface TwiceVodFailJava {
    void vodFail(TwiceVodResultJava result, String message);
}
