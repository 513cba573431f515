// Stand-in for the Hilt injector of the Twice player SDK's LiveActivity, which is not available here.
// AppApplication_HiltComponents.ActivityC implements it; the stand-in has no LiveActivity to inject, so
// the interface declares no inject method.
package kr.co.braterex.twice.ui.live;

public interface LiveActivity_GeneratedInjector {
}
