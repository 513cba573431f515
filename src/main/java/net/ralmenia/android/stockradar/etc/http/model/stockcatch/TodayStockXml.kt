/*
 * Serializable container holding a list of StockItem entries under the key item.
 */
package net.ralmenia.android.stockradar.etc.http.model.stockcatch

import kotlinx.serialization.Serializable
import net.ralmenia.android.stockradar.etc.http.model.StockItem

@Serializable
data class TodayStockXml(
    val item: List<StockItem>
)
