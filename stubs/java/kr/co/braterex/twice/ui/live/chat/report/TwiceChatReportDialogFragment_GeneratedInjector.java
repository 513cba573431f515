// Stand-in for the Hilt injector of the Twice player SDK's TwiceChatReportDialogFragment, which is not available here.
// AppApplication_HiltComponents.FragmentC implements it; the stand-in has no TwiceChatReportDialogFragment to inject, so
// the interface declares no inject method.
package kr.co.braterex.twice.ui.live.chat.report;

public interface TwiceChatReportDialogFragment_GeneratedInjector {
}
