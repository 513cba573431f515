// Stand-in for the Twice player SDK's live failure callback, which is not available here.
package kr.co.braterex.twice.open.result;

public interface TwiceLiveFailJava {
    void liveFail(TwiceLiveResultJava result, String message);
}
