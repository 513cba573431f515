// Stand-in for the Twice player SDK's live and VOD player screens, which are not available here.
// A plain screen built in code: it shows what the player was opened with (live or VOD, service
// key, broadcast id, ticket, user or nickname, URLs) and a close button. It is started for
// request 248 and finishes with a TwicePlayerStateResponse code; closing it is PLAYER_FINISH.
package kr.co.braterex.twice.open;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;

public class TwicePlayerActivity extends Activity {

    static final int REQUEST_CODE = 248;

    static final String EXTRA_LIVE = "twice.live";
    static final String EXTRA_KEY = "twice.key";
    static final String EXTRA_ID = "twice.id";
    static final String EXTRA_TICKET = "twice.ticket";
    static final String EXTRA_USER = "twice.user";
    static final String EXTRA_NICKNAME = "twice.nickname";
    static final String EXTRA_URLS = "twice.urls";

    static Intent intent(Activity activity, boolean live, String key) {
        return new Intent(activity, TwicePlayerActivity.class)
                .putExtra(EXTRA_LIVE, live)
                .putExtra(EXTRA_KEY, key);
    }

    static void start(Activity activity, Intent intent) {
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    private LinearLayout layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Leaving by the close button or by back is the user ending the playback.
        setResult(TwicePlayerStateResponse.PLAYER_FINISH.getCode());

        Intent intent = getIntent();
        int padding = Math.round(16 * getResources().getDisplayMetrics().density);
        layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(padding, padding, padding, padding);

        TextView header = addLine(intent.getBooleanExtra(EXTRA_LIVE, false) ? "라이브 방송" : "VOD");
        header.setTextSize(20);
        addField("서비스", intent.getStringExtra(EXTRA_KEY));
        if (intent.hasExtra(EXTRA_ID)) {
            addField("방송 ID", String.valueOf(intent.getLongExtra(EXTRA_ID, 0)));
        }
        addField("티켓", intent.getStringExtra(EXTRA_TICKET));
        addField("사용자", intent.getStringExtra(EXTRA_USER));
        addField("닉네임", intent.getStringExtra(EXTRA_NICKNAME));
        ArrayList<String> urls = intent.getStringArrayListExtra(EXTRA_URLS);
        if (urls != null) {
            for (String url : urls) {
                addField("URL", url);
            }
        }

        Button close = new Button(this);
        close.setText("닫기");
        close.setOnClickListener(v -> finish());
        layout.addView(close);

        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(layout);
        setContentView(scrollView);
    }

    private void addField(String label, String value) {
        if (!TextUtils.isEmpty(value)) {
            addLine(label + ": " + value);
        }
    }

    private TextView addLine(String text) {
        TextView textView = new TextView(this);
        textView.setText(text);
        layout.addView(textView);
        return textView;
    }
}
