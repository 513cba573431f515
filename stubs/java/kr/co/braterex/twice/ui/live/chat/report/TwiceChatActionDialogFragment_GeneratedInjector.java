// Stand-in for the Hilt injector of the Twice player SDK's TwiceChatActionDialogFragment, which is not available here.
// AppApplication_HiltComponents.FragmentC implements it; the stand-in has no TwiceChatActionDialogFragment to inject, so
// the interface declares no inject method.
package kr.co.braterex.twice.ui.live.chat.report;

public interface TwiceChatActionDialogFragment_GeneratedInjector {
}
