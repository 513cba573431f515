package net.ralmenia.android.stockradar.controller.ralmenia.data

import com.google.gson.annotations.SerializedName

/**
 * Answer of stock-captured-history: the days ("yyyy-MM-dd") the stock was caught, newest first.
 * Every parameter has a default, so Gson uses the no-argument constructor.
 */
data class CaptureHistoryData(
    @SerializedName("capturedDateList")
    val capturedDateList: List<String> = emptyList()
)
