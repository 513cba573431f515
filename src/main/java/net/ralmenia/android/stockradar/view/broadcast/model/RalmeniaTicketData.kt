package net.ralmenia.android.stockradar.view.broadcast.model

import com.google.gson.annotations.SerializedName

/**
 * Answer of the live and VOD ticket requests. ticket is null when refused, and message then says
 * why.
 */
data class RalmeniaTicketData(
    @SerializedName("ticket")
    val ticket: String? = null,
    @SerializedName("message")
    val message: String = ""
)
