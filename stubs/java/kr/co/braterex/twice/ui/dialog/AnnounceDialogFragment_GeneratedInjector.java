// Stand-in for the Hilt injector of the Twice player SDK's AnnounceDialogFragment, which is not available here.
// AppApplication_HiltComponents.FragmentC implements it; the stand-in has no AnnounceDialogFragment to inject, so
// the interface declares no inject method.
package kr.co.braterex.twice.ui.dialog;

public interface AnnounceDialogFragment_GeneratedInjector {
}
