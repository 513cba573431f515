package wings.preference;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Wings' own stored values: the random key the key server gave this device, and the device
 * identifier under which SmartPush registered it.
 */
public class WingsPreference {

	private static final String PREFERENCE_NAME = "wingsPreference";

	private static final String RANDOM_KEY = "randomKey";
	private static final String DEVICE_IDENTIFIER = "deviceIdentifier";

	private SharedPreferences preferences;

	public WingsPreference(Context context) {
		preferences = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
	}

	/** Empty until a key has been stored. */
	public String getRandomKey() {
		return preferences.getString(RANDOM_KEY, "");
	}

	public void setRandomKey(String randomKey) {
		preferences.edit().putString(RANDOM_KEY, randomKey).commit();
	}

	/** Empty until the device has been registered. */
	public String getDeviceIdentifier() {
		return preferences.getString(DEVICE_IDENTIFIER, "");
	}

	public void setDeviceIdentifier(String deviceIdentifier) {
		preferences.edit().putString(DEVICE_IDENTIFIER, deviceIdentifier).commit();
	}
}
