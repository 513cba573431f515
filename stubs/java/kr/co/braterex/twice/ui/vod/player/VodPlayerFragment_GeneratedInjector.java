// Stand-in for the Hilt injector of the Twice player SDK's VodPlayerFragment, which is not available here.
// AppApplication_HiltComponents.FragmentC implements it; the stand-in has no VodPlayerFragment to inject, so
// the interface declares no inject method.
package kr.co.braterex.twice.ui.vod.player;

public interface VodPlayerFragment_GeneratedInjector {
}
