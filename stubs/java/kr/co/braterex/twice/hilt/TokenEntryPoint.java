// Stand-in for the Twice player SDK's token entry point, which is not available here.
// AppApplication_HiltComponents.SingletonC implements it. The stand-in player asks the
// application component for nothing, so the entry point declares no accessor.
package kr.co.braterex.twice.hilt;

import dagger.hilt.EntryPoint;
import dagger.hilt.InstallIn;
import dagger.hilt.components.SingletonComponent;

@EntryPoint
@InstallIn(SingletonComponent.class)
public interface TokenEntryPoint {
}
