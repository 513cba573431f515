package net.ralmenia.android.stockradar.view.broadcast.model

import com.google.gson.annotations.SerializedName

/**
 * Answer of checking_paid: the user's role for the schedule ("PAID_USER" may enter).
 */
data class RalmeniaAccountCheckData(
    @SerializedName("role")
    val role: String = ""
)
