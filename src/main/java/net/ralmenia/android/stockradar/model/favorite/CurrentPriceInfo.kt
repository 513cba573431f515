/*
 * Holds one quote's trade price, total volume, change amount, change rate and change mark, with
 * setters that accept Double values and store them as Long.
 */
package net.ralmenia.android.stockradar.model.favorite

import co.kr.braterex.master.current.model.other.Change

class CurrentPriceInfo {
    var tradePrice: Long = 0
    var totalVolume: Long = 0
    var changePrice: Long = 0
    var changeRate = 0.0
    var changeMarkValue = Change.UNKNOWN


    /**
     * toLong drops the fraction toward zero, so 1234.9 becomes 1234.
     */
    fun setTradePriceDouble(tradePriceDouble: Double) {
        tradePrice = tradePriceDouble.toLong()
    }

    fun setTotalVolumeDouble(totalVolumeDouble: Double) {
        totalVolume = totalVolumeDouble.toLong()
    }

    fun setChangePriceDouble(changePriceDouble: Double) {
        changePrice = changePriceDouble.toLong()
    }
}
