// Stand-in for the Hilt injector of the Twice player SDK's LivePlayerFragment, which is not available here.
// AppApplication_HiltComponents.FragmentC implements it; the stand-in has no LivePlayerFragment to inject, so
// the interface declares no inject method.
package kr.co.braterex.twice.ui.live.player;

public interface LivePlayerFragment_GeneratedInjector {
}
