/*
 * Declares one method that takes an AppApplication for dependency injection.
 */
package net.ralmenia.android.stockradar;

public interface AppApplication_GeneratedInjector {
  void injectAppApplication(AppApplication appApplication);
}
