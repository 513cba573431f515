// Stand-in for the Hilt injector of the Twice player SDK's VodService, which is not available here.
// AppApplication_HiltComponents.ServiceC implements it; the stand-in has no VodService to inject, so
// the interface declares no inject method.
package kr.co.braterex.twice.ui.vod.service;

public interface VodService_GeneratedInjector {
}
