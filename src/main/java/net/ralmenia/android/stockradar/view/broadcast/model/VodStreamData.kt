/*
 * Holds one page of a paged stream listing as Gson parses it. The items sit under content, and the
 * other fields carry the page metadata: page number, size, element and page totals, and first,
 * last and empty flags.
 */
package net.ralmenia.android.stockradar.view.broadcast.model

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin generates a no-argument constructor, and fields missing
 * from the JSON keep these defaults.
 */
data class VodStreamData(
    @SerializedName("content")
    val content: List<LiveStreamDataItem> = emptyList(),
    @SerializedName("empty")
    val empty: Boolean = false,
    @SerializedName("first")
    val first: Boolean = false,
    @SerializedName("last")
    val last: Boolean = false,
    @SerializedName("number")
    val number: Int = 0,
    @SerializedName("numberOfElements")
    val numberOfElements: Int = 0,
    @SerializedName("pageable")
    val pageable: Pageable = Pageable(),
    @SerializedName("size")
    val size: Int = 0,
    @SerializedName("sort")
    val sort: Sort = Sort(),
    @SerializedName("totalElements")
    val totalElements: Int = 0,
    @SerializedName("totalPages")
    val totalPages: Int = 0
)
