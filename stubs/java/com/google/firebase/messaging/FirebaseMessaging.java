// Stand-in for Firebase Messaging's FirebaseMessaging (firebase-messaging is not on the class
// path; a real FCM token needs Google Play services). getToken() gives this installation's token,
// issued by the stand-in itself: a random UUID made on first use and kept in SharedPreferences.
// FirebaseApp must be initialised, as for the real library.
package com.google.firebase.messaging;

import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.FirebaseApp;

import java.util.UUID;

public class FirebaseMessaging {

    private static final String PREFERENCES = "com.google.firebase.messaging";
    private static final String KEY_TOKEN = "token";

    private final FirebaseApp app;

    private FirebaseMessaging(FirebaseApp app) {
        this.app = app;
    }

    /** The messaging of the default FirebaseApp. */
    public static FirebaseMessaging getInstance() {
        return new FirebaseMessaging(FirebaseApp.getInstance());
    }

    public Task<String> getToken() {
        TaskCompletionSource<String> source = new TaskCompletionSource<>();
        source.setResult(token());
        return source.getTask();
    }

    private String token() {
        SharedPreferences preferences = app.getApplicationContext().getSharedPreferences(PREFERENCES, 0);
        synchronized (FirebaseMessaging.class) {
            String token = preferences.getString(KEY_TOKEN, null);
            if (token == null) {
                token = UUID.randomUUID().toString();
                preferences.edit().putString(KEY_TOKEN, token).apply();
            }
            return token;
        }
    }
}
