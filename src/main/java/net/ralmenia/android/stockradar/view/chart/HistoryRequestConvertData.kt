/*
 * Carries a day gap and an optional tomorrow string, null by default.
 */
package net.ralmenia.android.stockradar.view.chart

data class HistoryRequestConvertData(
    val gapDay: Long,
    val tomorrow: String? = null
)
