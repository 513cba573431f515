// Stand-in for the Hilt injector of the Twice player SDK's TwiceVodActivity, which is not available here.
// AppApplication_HiltComponents.ActivityC implements it; the stand-in has no TwiceVodActivity to inject, so
// the interface declares no inject method.
package kr.co.braterex.twice.ui.vod;

public interface TwiceVodActivity_GeneratedInjector {
}
