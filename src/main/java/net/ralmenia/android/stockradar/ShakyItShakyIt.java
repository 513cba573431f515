/*
 * Supplies the shake-to-report feature: isEnabled gates it on a stored preference, collectData
 * adds app, device and, for a signed-in user, account details as a JSON string under the
 * "additional" key of the report bundle, and submit reads that string back, formats a text message
 * and sends it with the screenshot path to the channels given at construction. collectData must
 * run before submit, because submit parses the bundle entry that collectData writes.
 */
package net.ralmenia.android.stockradar;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import com.linkedin.android.shaky.FuturewizSlackSender;
import com.linkedin.android.shaky.Result;
import com.linkedin.android.shaky.ShakeDelegate;

import java.util.List;

import net.ralmenia.android.stockradar.etc.ProjectCommon;
import net.ralmenia.android.stockradar.etc.preference.AppPreference;

import org.json.JSONException;
import org.json.JSONObject;

import wings.smartpush.SmartPush;

public class ShakyItShakyIt extends ShakeDelegate {

    /**
     * Credential and target channels for the sender, fixed at construction and passed unchanged on
     * every submit.
     */
    private String token;
    private List<String> channels;

    public ShakyItShakyIt(String token, List slackChannels) {
        this.token = token;
        this.channels = slackChannels;
    }

    @Override
    public boolean isEnabled(final Activity activity) {
        return AppPreference.getInstance().getShakyMode();
    }

    @Override
    public void collectData(Activity activity, Result data) {
        super.collectData(activity, data);

        ProjectCommon projectCommon = ProjectCommon.getInstance();

        PackageManager manager = activity.getPackageManager();
        JSONObject infoObject = new JSONObject();
        try {
            infoObject.put("os", "Android "+Build.VERSION.RELEASE);
            // versionName and versionCode each look the package up again; if a lookup throws, the
            // later fields are skipped but the keys already put are still stored below.
            infoObject.put("versionName", manager.getPackageInfo(activity.getPackageName(), 0).versionName);
            infoObject.put("versionCode", manager.getPackageInfo(activity.getPackageName(), 0).versionCode);
            infoObject.put("packageName", activity.getPackageName().toString());
            infoObject.put("deviceModel", Build.MODEL);
            infoObject.put("smartpushDeviceID", SmartPush.INSTANCE.loadDeviceIdentifier(activity));
            // Account keys are written only when logged in; when they are absent, the getString
            // calls in submit throw and its user lines are skipped.
            if (projectCommon.isLogined()) {
                infoObject.put("userNick", projectCommon.getUserNickname());
                infoObject.put("userID", projectCommon.getUsername());
                infoObject.put("isFreeUser", projectCommon.isServiceGuest());
                infoObject.put("myAnalList", projectCommon.getAnalId().toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        final Bundle bundle = data.getData();
        bundle.putString("additional", infoObject.toString());
    }

    @Override
    public void submit(Activity activity, Result data) {
        StringBuilder messageBuilder = new StringBuilder();
        try {
            final Bundle bundle = data.getData();
            // getString throws on a missing key, so for a logged-out user nothing from UserInfo
            // onward is appended while the earlier device lines stay; the optString lines above
            // yield an empty string for missing keys.
            JSONObject additional = new JSONObject(bundle.getString("additional"));
            messageBuilder.append("OS: " + additional.optString("os") + "\n");
            messageBuilder.append("Version: " + additional.optString("versionName") + "(" + additional.optString("versionCode") + ")\n");
            messageBuilder.append("PackageName: " + additional.optString("packageName") + "\n");
            messageBuilder.append("DeviceModel: " + additional.optString("deviceModel") + "\n");
            messageBuilder.append("SmartPushDeviceID: " + additional.optString("smartpushDeviceID") + "\n");
            messageBuilder.append("UserInfo: " + additional.getString("userNick") + "(" + additional.getString("userID") + ") | ");
            messageBuilder.append("FreeUser: " + (additional.getBoolean("isFreeUser") ? "True" : "False") + "\n");
            messageBuilder.append("Authorities: " + additional.getString("myAnalList") + "\n");
        } catch (JSONException e) {
        }

        // The user's typed message is appended whether or not the JSON part parsed.
        messageBuilder.append("UserMessage: " + data.getMessage() + "\n");

        FuturewizSlackSender.send(channels, token, data.getTitle(), messageBuilder.toString(), data.getScreenshotUri().getPath());
    }

}
