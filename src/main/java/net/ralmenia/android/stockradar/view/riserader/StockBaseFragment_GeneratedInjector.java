/*
 * Declares the Hilt method that fills StockBaseFragment's injected fields.
 */
package net.ralmenia.android.stockradar.view.riserader;

public interface StockBaseFragment_GeneratedInjector {
  void injectStockBaseFragment(StockBaseFragment unsafeCastedInstance);
}
