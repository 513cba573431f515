package net.ralmenia.android.stockradar.controller.ralmenia.data

import com.google.gson.annotations.SerializedName

/**
 * One SMS-board item of sms-list: the JSON form of model/board/SMSListXml's item. pubDate is in
 * the RSS form "EEE, dd MMM yyyy HH:mm:ss Z" and content is HTML.
 */
data class NoticeData2(
    @SerializedName("imageUrl")
    val imageUrl: String? = null,
    @SerializedName("author")
    val author: String = "",
    @SerializedName("pubDate")
    val pubDate: String = "",
    @SerializedName("content")
    val content: String = ""
)
