/*
 * Carries a record count and an optional to string, null by default.
 */
package net.ralmenia.android.stockradar.view.chart

data class HistoryRequestData(
    val count: Long,
    val to: String? = null
)
