/*
 * Holds quote figures for one stock identified by full code, short code and name.
 * setRecentStockData copies a RecentStockData snapshot into paired numeric and display-string
 * fields. It does not touch the limit, 52-week and market fields, which keep their defaults until
 * assigned.
 */
package net.ralmenia.android.stockradar.view.chart

import co.kr.braterex.master.current.model.market.RecentStockData
import co.kr.braterex.master.master.model.stock.Market

import java.text.DecimalFormat
import java.text.NumberFormat

data class StockChartData(
    val fullCode: String,
    val shortCode: String,
    val name: String
) {

    var currentPriceValue = 0L
    var gapRateValue = 0f
    var gapValue = 0L
    var high52WeekValue = 0.0
    var highLimitValue = 0.0
    var highValue = 0L
    var low52WeekValue = 0.0
    var lowLimitValue = 0.0
    var lowValue = 0L
    var openValue = 0L
    var volumeValue = 0L

    var market = Market.UNKNOWN

    var openString = "0"
    var highString = "0"
    var lowString = "0"
    var currentPriceString = "0"
    var gapString = "0"
    var gapRateString = "0"
    var volumeString = "0"
    var highLimitString = "0"
    var lowLimitString = "0"
    var high52WeekString = ""
    var low52WeekString = ""
    var high52WeekDate = ""
    var low52WeekDate = ""

    /**
     * Each value field is converted with toLong, but each string is formatted from the original
     * number. Only the rate keeps its float value.
     */
    fun setRecentStockData(data: RecentStockData) {
        openValue = data.openingPrice.toLong()
        openString = NUMBER_FORMAT.format(data.openingPrice)
        highValue = data.highPrice.toLong()
        highString = NUMBER_FORMAT.format(data.highPrice)
        lowValue = data.lowPrice.toLong()
        lowString = NUMBER_FORMAT.format(data.lowPrice)
        currentPriceValue = data.tradePrice.toLong()
        currentPriceString = NUMBER_FORMAT.format(data.tradePrice)
        gapValue = data.changePrice.toLong()
        gapString = NUMBER_FORMAT.format(data.changePrice)
        gapRateValue = data.gapFloat
        // The percent sign is appended literally and the value is not scaled, so a gapFloat of 1.5
        // becomes "1.50%".
        gapRateString = "${PERCENT_FORMAT.format(data.gapFloat)}%"
        volumeValue = data.accTradeVolume
        volumeString = NUMBER_FORMAT.format(data.accTradeVolume)
    }

    /**
     * Built once per instance with the default locale, so grouping and decimal separators follow
     * the device setting.
     */
    val NUMBER_FORMAT = NumberFormat.getNumberInstance()

    /**
     * Always two fraction digits and at least one integer digit: 0.5 gives "0.50" and -3.456 gives
     * "-3.46".
     */
    val PERCENT_FORMAT = DecimalFormat("#0.00")
}
