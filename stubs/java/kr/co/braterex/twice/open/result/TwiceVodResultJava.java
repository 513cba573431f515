// Stand-in for the Twice player SDK's VOD failure reasons, which are not available here.
package kr.co.braterex.twice.open.result;

public enum TwiceVodResultJava {
    VodApiFail,
    VodNotFound,
    VodNotAvailable
}
