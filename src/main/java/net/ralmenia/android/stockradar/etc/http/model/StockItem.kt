/*
 * Holds one stock entry as a serializable record whose JSON keys are set by SerialName, plus a
 * mutable Builder that gathers every field as text and then makes the record. The Builder turns
 * only the three admin and active flags into booleans; every other value stays a string.
 */
package net.ralmenia.android.stockradar.etc.http.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Prices, counts and times are kept as strings, so any numeric parsing is up to the callers.
 */
@Serializable
data class StockItem(
    @SerialName("AdminAdd")
    val adminAdd: Boolean,
    @SerialName("AdminHide")
    val adminHide: Boolean,
    @SerialName("Active")
    val active: Boolean,
    @SerialName("ActiveCount")
    val activeCount: String,
    @SerialName("KorName")
    val korName: String,
    @SerialName("Code")
    val code: String,
    @SerialName("ShortCode")
    val shortCode: String,
    @SerialName("SearchTime")
    val searchTime: String,
    @SerialName("SearchTimeHHMM")
    val searchTimeHHMM: String,
    @SerialName("SearchPrice")
    val searchPrice: String,
    @SerialName("SearchHighPrice")
    val searchHighPrice: String,
    @SerialName("SearchLowPrice")
    val searchLowPrice: String,
    @SerialName("NowPrice")
    val nowPrice: String,
    @SerialName("PriceGap")
    val priceGap: String,
    @SerialName("TypeOfBusiness")
    val typeOfBusiness: String
) {
    /**
     * Fields can be set one at a time in any order; any field left unset stays an empty string.
     */
    class Builder(
        var adminAdd: String = "",
        var adminHide: String = "",
        var active: String = "",
        var activeCount: String = "",
        var korName: String = "",
        var code: String = "",
        var shortCode: String = "",
        var searchTime: String = "",
        var searchTimeHHMM: String = "",
        var searchPrice: String = "",
        var searchHighPrice: String = "",
        var searchLowPrice: String = "",
        var nowPrice: String = "",
        var priceGap: String = "",
        var typeOfBusiness: String = "",
    ) {
        /**
         * Flags match "True" exactly and case-sensitively, so "True" gives true, while "true",
         * "TRUE" or an unset "" give false.
         */
        fun build(): StockItem {
            // Each call makes a new StockItem from the current values, which are copied without
            // trimming or checks.
            return StockItem(
                adminAdd = adminAdd == "True",
                adminHide = adminHide == "True",
                active = active == "True",
                activeCount = activeCount,
                korName = korName,
                code = code,
                shortCode = shortCode,
                searchTime = searchTime,
                searchTimeHHMM = searchTimeHHMM,
                searchPrice = searchPrice,
                searchHighPrice = searchHighPrice,
                searchLowPrice = searchLowPrice,
                nowPrice = nowPrice,
                priceGap = priceGap,
                typeOfBusiness = typeOfBusiness
            )
        }
    }
}
