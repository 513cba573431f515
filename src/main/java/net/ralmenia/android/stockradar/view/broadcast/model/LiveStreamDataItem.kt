package net.ralmenia.android.stockradar.view.broadcast.model

import com.google.gson.annotations.SerializedName

import net.ralmenia.android.stockradar.model.broadcast.BroadcastList

/**
 * One broadcast schedule (live or recorded). Dates are "yyyy-MM-ddTHH:mm:ss". oldFile and oldVods
 * are set only for broadcasts of the old list (convertOldData); oldVods are the files' URLs.
 * Every parameter has a default, so Gson uses the no-argument constructor.
 */
data class LiveStreamDataItem(
    @SerializedName("id")
    val id: Int = 0,
    @SerializedName("user")
    val user: User = User(),
    @SerializedName("title")
    val title: String = "",
    @SerializedName("startDate")
    val startDate: String = "",
    @SerializedName("endDate")
    val endDate: String = "",
    @SerializedName("streamingStatus")
    val streamingStatus: String = "",
    @SerializedName("paymentInformation")
    val paymentInformation: String = "",
    @SerializedName("oldFile")
    val oldFile: String = "",
    @SerializedName("oldVods")
    val oldVods: List<String> = emptyList()
) {

    /** The broadcasting master. imageUrl is null when there is no picture (Picasso loads nothing). */
    data class User(
        @SerializedName("imageUrl")
        val imageUrl: String? = null,
        @SerializedName("nickname")
        val nickname: String = "",
        @SerializedName("username")
        val username: String = ""
    )

    fun isFreeStream(): Boolean = PAYMENT_FREE == paymentInformation

    companion object {
        private const val PAYMENT_FREE = "FREE"
        private const val PAYMENT_PAID = "PAID"
        private const val STATUS_END = "END"

        /**
         * A broadcast of the old list as a recorded schedule: free when its member type is F,
         * played from its files.
         */
        fun convertOldData(broadcast: BroadcastList.Broadcast): LiveStreamDataItem {
            val files = broadcast.files.orEmpty()
            return LiveStreamDataItem(
                id = broadcast.broom?.toIntOrNull() ?: 0,
                user = User(
                    imageUrl = broadcast.image_url?.takeIf { it.isNotEmpty() },
                    nickname = broadcast.nickname.orEmpty(),
                    username = broadcast.analid.orEmpty()
                ),
                title = broadcast.btitle.orEmpty(),
                startDate = broadcast.bstartdt.orEmpty().replace(' ', 'T'),
                endDate = broadcast.benddt.orEmpty().replace(' ', 'T'),
                streamingStatus = STATUS_END,
                paymentInformation = if (BroadcastList.Broadcast.MEMTYPE_FREE == broadcast.bmemtype) PAYMENT_FREE else PAYMENT_PAID,
                oldFile = files.firstOrNull()?.filename.orEmpty(),
                oldVods = files.mapNotNull { it.vod_url }
            )
        }
    }
}
