package net.ralmenia.android.stockradar.controller.ralmenia.data

import com.google.gson.annotations.SerializedName

/**
 * A stock's grade: one from grade/read, or a row of the grade/leader-board ranking. stockCode is
 * the short code's digits (e.g. "005930").
 */
data class GradeLeaderBoardData(
    @SerializedName("stockCode")
    val stockCode: String = "",
    @SerializedName("averageScore")
    val averageScore: Double = 0.0,
    @SerializedName("reviewCount")
    private val reviewCount: Int = 0
) {
    /** Set by the list from the favourite groups; not part of the answer. */
    @Transient
    var isFavorite: Boolean = false

    /** The matching stock's short code (e.g. "A005930"), set by the list once it is found. */
    @Transient
    var shortenCode: String = ""

    val reviewCountString: String
        get() = reviewCount.toString()
}
