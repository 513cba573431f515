/*
 * Turns an incoming push data message into a system notification whose tap action depends on the
 * notiType field. onMessageReceived lets the InstanceIDService parent handle the message first,
 * reads the payload strings, URL-decodes the body and reports decode failures or empty bodies to
 * Crashlytics. It then builds an Intent carrying every payload field, wraps it in a PendingIntent
 * keyed by a per-message id, and hands title, body, tap action and image URLs to Wings. getAppName
 * supplies the fallback title, and getPendingIntentFlags supplies the flags for every
 * PendingIntent built here.
 */
package net.ralmenia.android.stockradar;

import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.messaging.RemoteMessage;

import java.net.URLDecoder;

import net.ralmenia.android.stockradar.view.MainActivity;
import net.ralmenia.android.stockradar.view.PushPopupActivity;

import wings.notification.Wings;
import wings.notification.data.WingsNormalData;
import wings.smartpush.InstanceIDService;

public class GcmListenerService extends InstanceIDService{

    @Override
    public String getAppName() {
        return getString(R.string.app_name);
    }

    @Override
    public Class getMainActivity() {
        return MainActivity.class;
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);

        String title = remoteMessage.getData().get("title");
        String notiType = remoteMessage.getData().get("notiType");
        String body = remoteMessage.getData().get("body");
        String master = remoteMessage.getData().get("master");
        String masterId = remoteMessage.getData().get("masterId");
        String profileUrl = remoteMessage.getData().get("profileURL");
        String externalLink = remoteMessage.getData().get("externalLink");
        String imageUrl = remoteMessage.getData().get("imageURL");
        String screenType = remoteMessage.getData().get("screenType");
        String tabIndex = remoteMessage.getData().get("tabIndex");

        // Truncating the millisecond clock to int gives each message its own id, used both as an
        // extra and as the PendingIntent request code, so a newer notification does not replace
        // the extras of an older one.
        int notiId = (int) System.currentTimeMillis();

        // Messages without a notiType are dropped before any notification is built.
        if(TextUtils.isEmpty(notiType)) return;

        if(TextUtils.isEmpty(title))
            title = getAppName();

        try
        {
            // Decodes the raw payload value; if it is missing or not valid percent-encoding the
            // call throws, the exception is recorded and body keeps its undecoded value.
            body = URLDecoder.decode(remoteMessage.getData().get("body"), "UTF-8");
        }
        catch (Exception e)
        {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().setCustomKey("body", body);
            FirebaseCrashlytics.getInstance().recordException(e);
        }

        // An empty body is only reported, not rejected; the notification is still shown with empty
        // text.
        if(TextUtils.isEmpty(body))
        {
            FirebaseCrashlytics.getInstance().setCustomKey("body", remoteMessage.getData().get("body"));
            FirebaseCrashlytics.getInstance().recordException(new Exception("push message is empty"));
        }

        try {

            Intent intent = new Intent(getApplicationContext(), MainActivity.class);

            intent.putExtra("body", body);
            intent.putExtra("notiType", notiType);
            intent.putExtra("master", master);
            intent.putExtra("masterId", masterId);
            intent.putExtra("profileURL", profileUrl);
            intent.putExtra("externalLink", externalLink);
            intent.putExtra("imageURL", imageUrl);
            intent.putExtra("screenType", screenType);
            intent.putExtra("tabIndex", tabIndex);
            intent.putExtra("notiId", notiId);
            // Reuses a MainActivity already in the task, clearing activities above it, rather than
            // stacking a new copy.
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);

            PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(),notiId,intent ,getPendingIntentFlags());

            if(notiType == null)
                notiType = "";

            // Popup types swap the tap target and then fall through to the shared send of the Live
            // and App types; Link opens externalLink in a viewer; any other type gets a
            // notification built from title and body only.
            switch(notiType) {
                case "Msg":
                case "Img":
                case "MsgNImg":
                    // The popup types open PushPopupActivity, which then starts the target screen.
                    intent.setClass(getApplicationContext(), PushPopupActivity.class);
                    // The PendingIntent is rebuilt after setClass because the first one still
                    // targets MainActivity; with no break, control continues into the send below.
                    pendingIntent = PendingIntent.getActivity(getApplicationContext(), notiId, intent, getPendingIntentFlags());
                case "LivePaid":
                case "LiveFree":
                case "App":
                    Wings.INSTANCE.sendForJava(this,
                            title == null ? getAppName() : title,
                            body == null ? "" : body,
                            pendingIntent,
                            profileUrl,
                            imageUrl);
                    break;
                case "Link":
                    Intent notificationIntent = new Intent(Intent.ACTION_VIEW);
                    notificationIntent.setData(Uri.parse(externalLink));

                    // The request code is fixed, but the data URI takes part in PendingIntent
                    // matching, so Link notifications with different URLs still get separate
                    // PendingIntents.
                    PendingIntent externalPendingIntent = PendingIntent.getActivity(this, 499, notificationIntent, getPendingIntentFlags());

                    Wings.INSTANCE.sendForJava(this,
                            title == null ? getAppName() : title,
                            body == null ? "" : body,
                            externalPendingIntent,
                            profileUrl,
                            imageUrl);
                    break;
                default :

                    WingsNormalData wingsData = Wings.INSTANCE.wingsData(
                            title != null ? title : getAppName(),
                            body == null ? "" : body
                    );

                    Wings.INSTANCE.send(this, wingsData);

                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * From API 23, FLAG_IMMUTABLE stops the wrapped Intent from being altered by the sender's
     * holder; FLAG_UPDATE_CURRENT makes a matching PendingIntent take the new extras.
     */
    private int getPendingIntentFlags()
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            return PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
        else
            return PendingIntent.FLAG_UPDATE_CURRENT;
    }
}
