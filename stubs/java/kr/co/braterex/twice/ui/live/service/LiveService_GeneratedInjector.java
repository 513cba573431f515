// Stand-in for the Hilt injector of the Twice player SDK's LiveService, which is not available here.
// AppApplication_HiltComponents.ServiceC implements it; the stand-in has no LiveService to inject, so
// the interface declares no inject method.
package kr.co.braterex.twice.ui.live.service;

public interface LiveService_GeneratedInjector {
}
