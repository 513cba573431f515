package wings.smartpush;

import com.google.firebase.messaging.FirebaseMessagingService;

/**
 * Base of the app's push service. The app names itself and its main screen; Wings opens that
 * screen from a notification posted without an intent of its own.
 */
public abstract class InstanceIDService extends FirebaseMessagingService {

	public abstract String getAppName();

	public abstract Class getMainActivity();
}
