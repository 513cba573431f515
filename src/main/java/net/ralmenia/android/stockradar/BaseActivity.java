package net.ralmenia.android.stockradar;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Common base of the app's own screens (intro, login, settings, join, favourite edit).
 */
public class BaseActivity extends AppCompatActivity {
}
