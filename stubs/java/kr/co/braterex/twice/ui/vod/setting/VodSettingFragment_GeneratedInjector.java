// Stand-in for the Hilt injector of the Twice player SDK's VodSettingFragment, which is not available here.
// AppApplication_HiltComponents.FragmentC implements it; the stand-in has no VodSettingFragment to inject, so
// the interface declares no inject method.
package kr.co.braterex.twice.ui.vod.setting;

public interface VodSettingFragment_GeneratedInjector {
}
