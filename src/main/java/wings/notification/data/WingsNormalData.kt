package wings.notification.data

import android.app.PendingIntent

/**
 * One notification: its title and body, the intent it opens (the app's main screen when null),
 * and the URLs of its large icon (profileUrl) and big picture (imageUrl), if any.
 */
data class WingsNormalData(
    val title: String,
    val body: String,
    val pendingIntent: PendingIntent? = null,
    val profileUrl: String? = null,
    val imageUrl: String? = null
)
