package wings.notification

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build

import androidx.core.app.NotificationCompat

import java.net.URL

import wings.notification.data.WingsNormalData
import wings.smartpush.InstanceIDService

/**
 * Posts notifications through NotificationManager, tagged with the app's name. Images are
 * downloaded while posting, so call it off the main thread (as a push service does).
 */
object Wings {

    private const val CHANNEL_ID = "wings"

    fun wingsData(title: String, body: String): WingsNormalData = WingsNormalData(title, body)

    fun sendForJava(
        context: Context,
        title: String,
        body: String,
        pendingIntent: PendingIntent?,
        profileUrl: String?,
        imageUrl: String?
    ) = send(context, WingsNormalData(title, body, pendingIntent, profileUrl, imageUrl))

    fun send(context: Context, data: WingsNormalData) {
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val appName = context.applicationInfo.loadLabel(context.packageManager).toString()

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(
                NotificationChannel(CHANNEL_ID, appName, NotificationManager.IMPORTANCE_HIGH)
            )
        }

        val icon = context.applicationInfo.icon
        val builder = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(if (icon != 0) icon else android.R.drawable.sym_def_app_icon)
            .setContentTitle(data.title)
            .setContentText(data.body)
            .setAutoCancel(true)
            .setContentIntent(data.pendingIntent ?: mainScreenIntent(context))

        loadBitmap(data.profileUrl)?.let { builder.setLargeIcon(it) }
        val picture = loadBitmap(data.imageUrl)
        if (picture != null) {
            builder.setStyle(NotificationCompat.BigPictureStyle().bigPicture(picture).setSummaryText(data.body))
        } else {
            builder.setStyle(NotificationCompat.BigTextStyle().bigText(data.body))
        }

        manager.notify(appName, System.currentTimeMillis().toInt(), builder.build())
    }

    /**
     * The push service's main screen, or else the app's launcher screen.
     */
    private fun mainScreenIntent(context: Context): PendingIntent? {
        val intent = if (context is InstanceIDService) {
            Intent(context, context.mainActivity)
        } else {
            context.packageManager.getLaunchIntentForPackage(context.packageName) ?: return null
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        val flags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        } else {
            PendingIntent.FLAG_UPDATE_CURRENT
        }
        return PendingIntent.getActivity(context, 0, intent, flags)
    }

    private fun loadBitmap(url: String?): Bitmap? {
        if (url.isNullOrEmpty()) {
            return null
        }
        return try {
            URL(url).openStream().use { BitmapFactory.decodeStream(it) }
        } catch (e: Exception) {
            null
        }
    }
}
