/*
 * Shows a popup for a received push message and opens the screen that message points to. onCreate
 * and onNewIntent both pass the intent to initView, which copies its extras into static fields,
 * shows text, image or both according to notiType, wires the two buttons and at once starts the
 * activity that getNotiIntent builds from those same static fields. Both buttons cancel the
 * notification tagged with the app name and notiId. Because the fields are static, every new
 * intent overwrites the values seen by all instances of this class.
 */
package net.ralmenia.android.stockradar.view;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import net.ralmenia.android.stockradar.R;

/**
 * 푸시 메시지 처리하기 위한 액티비티
 * 푸시 팝업창이라고 생각하면 됨
 */

public class PushPopupActivity extends Activity
{
    // 푸시로부터 받은 메시지들(푸시 팝업창)
    public static String msg = "", popupType = "", externalLink = "", imageUrl = "", screenType = "", tabIndex = "";
    /**
     * Bundle.getInt gives 0 when the notiId extra is absent, and both cancel calls then use 0.
     */
    public static int notiId;

    @BindView(R.id.noti_image)
    ImageView notiImage;
    @BindView(R.id.noti_text)
    TextView notiText;
    @BindView(R.id.btn_ok)
    TextView btnOk;
    @BindView(R.id.btn_cancel)
    TextView btnCancel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This has to come before setContentView, since Android rejects a window feature requested
        // after content has been added.
        super.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.setContentView(R.layout.popup_noti);
        // Binding after setContentView lets the ids resolve in the inflated popup layout.
        ButterKnife.bind(this);

        if(getIntent() == null) {
            finish();
            return;
        }

        initView(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);

        // A new push reaching an existing popup reruns the whole setup, replacing the text, image
        // and listeners and launching another destination screen.
        initView(intent);
    }

    public void initView(Intent intent)
    {
        msg = intent.getExtras().getString("body");
        popupType = intent.getExtras().getString("notiType");
        externalLink = intent.getExtras().getString("externalLink");
        imageUrl = intent.getExtras().getString("imageURL");
        screenType = intent.getExtras().getString("screenType");
        tabIndex = intent.getExtras().getString("tabIndex");
        notiId = intent.getExtras().getInt("notiId");

        // 푸시 메시지 형태를 담을 수 있도록
        if("Msg".equals(popupType))
        {
            // Msg shows only the text, Img only the image and MsgNImg both; any other notiType
            // leaves the views as the layout defines them, with no text or image set.
            notiText.setVisibility(View.VISIBLE);
            notiText.setText(msg);
            notiImage.setVisibility(View.GONE);
        }
        else if("Img".equals(popupType))
        {
            notiImage.setVisibility(View.VISIBLE);
            // Picasso loads the image from imageUrl asynchronously into the view.
            Picasso.with(this).load(imageUrl).into(notiImage);
            notiText.setVisibility(View.GONE);
        }
        else if("MsgNImg".equals(popupType))
        {
            notiImage.setVisibility(View.VISIBLE);
            notiText.setVisibility(View.VISIBLE);
            Picasso.with(this).load(imageUrl).into(notiImage);
            notiText.setText(msg);
        }

        btnOk.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                // Cancelling by tag and id removes only a notification posted with the app name as
                // tag and this same id.
                notificationManager.cancel(getString(R.string.app_name), notiId);

                try {
                    finish();
                } catch (Exception e) {
                    // startMainActivity runs only if finish throws here.
                    startMainActivity();
                }
            }
        });

        // Launched on every initView call, before either button is pressed, so the destination
        // opens together with the popup.
        startActivity(getNotiIntent());

        btnCancel.setOnClickListener(closeClickListener);
    }

    /**
     * Assigned when the activity is constructed, but getSystemService runs only on click, after
     * onCreate has set things up.
     */
    public View.OnClickListener closeClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.cancel(getString(R.string.app_name), notiId);

            finish();
        }
    };

    // 푸시 팝업창과 함께 띄워줄 화면 세팅 단계
    private Intent getNotiIntent()
    {
        Intent intent;
        if(!TextUtils.isEmpty(externalLink)) {
            // 외부로 나가는 경우
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(externalLink));
        } else if (!TextUtils.isEmpty(screenType)) {

            // 탭으로 구성
            if (!TextUtils.isEmpty(tabIndex)) {
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(
                        String.format("gachinetstockradar://main?screenType=%s&tabIndex=%s", screenType, tabIndex)));

            // 탭으로 구성되지 않음
            } else {
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(
                        String.format("gachinetstockradar://main?screenType=%s", screenType)));

            }
        } else {
            intent = new Intent(PushPopupActivity.this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }

        return intent;
    }

    private void startMainActivity()
    {
        // FLAG_ACTIVITY_CLEAR_TOP finishes activities above an existing MainActivity in the task,
        // so that instance comes to the front.
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);

        finish();
    }
}
