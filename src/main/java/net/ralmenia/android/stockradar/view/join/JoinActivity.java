/*
 * Runs a three-step sign-up flow in a ViewPager: terms, information input, and completion. Each
 * step's fragment gets a Runnable that it runs when the step is done. The first two Runnables
 * change the title and jump to the next page. The last one sets a result code depending on whether
 * the user chose to log in, then closes the activity. Launching with a URI whose host is "join"
 * also logs a banner-click event.
 */
package net.ralmenia.android.stockradar.view.join;

import android.net.Uri;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import net.ralmenia.android.stockradar.BaseActivity;
import net.ralmenia.android.stockradar.R;
import net.ralmenia.android.stockradar.tracking.Action;
import net.ralmenia.android.stockradar.tracking.Category;
import net.ralmenia.android.stockradar.tracking.TrackingHelper;

public class JoinActivity extends BaseActivity {
    private JoinInfoInputFragment joinInfoInputFragment;
    private TermConfirmFragment termConfirmFragment;
    private JoinFinishFragment joinFinishFragment;
    FragmentStatePagerAdapter adapter;
    @BindView(R.id.join_viewpager) ViewPager pager;
    @BindView(R.id.join_title) TextView title;

    /**
     * These indexes match the three pages reported by getCount and the cases in getItem.
     */
    private static final int TAB_TERM_CONFIRM = 0;
    private static final int TAB_JOIN_INFO_INPUT = 1;
    private static final int TAB_JOIN_FINISH = 2;

    /**
     * Result codes for the caller: 6 when the user leaves the final step to log in, and 5 when the
     * user leaves to go home.
     */
    public static final int RESULT_CODE_HOME = 5;
    public static final int RESULT_CODE_LOGIN = 6;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_join);
        ButterKnife.bind(this);
        TrackingHelper.trackEvent(Category.JOIN, Action.JOIN_INIT);

        Uri data = getIntent().getData();
        if (data != null) {
            // Only a data URI with host "join" logs the banner click; a launch without data logs
            // only the init event.
            if ("join".equals(data.getHost())) {
                TrackingHelper.trackEvent(Category.HOME, Action.HOME_RALMENIA_JOIN_BANNER_CLICK);
            }
        }

        adapter = new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int i) {
                switch(i) {
                    case TAB_TERM_CONFIRM:
                        // Keeping the instance in a field lets joinFinishFinishRunnable read
                        // joinFinishFragment.login later.
                        termConfirmFragment = (TermConfirmFragment) Fragment.instantiate(JoinActivity.this, TermConfirmFragment.class.getName());
                        termConfirmFragment.finishRunnable = termConfirmFinishRunnable;
                        return termConfirmFragment;
                    case TAB_JOIN_INFO_INPUT:
                        joinInfoInputFragment = (JoinInfoInputFragment) Fragment.instantiate(JoinActivity.this, JoinInfoInputFragment.class.getName());
                        joinInfoInputFragment.finishRunnable = joinInfoInputFinishRunnable;
                        return joinInfoInputFragment;
                    case TAB_JOIN_FINISH:
                        joinFinishFragment = (JoinFinishFragment) Fragment.instantiate(JoinActivity.this, JoinFinishFragment.class.getName());
                        joinFinishFragment.finishRunnable = joinFinishFinishRunnable;
                        return joinFinishFragment;
                    default:
                        // Not reached while getCount returns 3 and the indexes are 0 to 2.
                        return null;
                }
            }

            @Override
            public Object instantiateItem(ViewGroup container, int i) {
                // Pages restored after a recreation come back without getItem, so they get their
                // field and Runnable here.
                Fragment page = (Fragment) super.instantiateItem(container, i);
                if (page instanceof TermConfirmFragment) {
                    termConfirmFragment = (TermConfirmFragment) page;
                    termConfirmFragment.finishRunnable = termConfirmFinishRunnable;
                } else if (page instanceof JoinInfoInputFragment) {
                    joinInfoInputFragment = (JoinInfoInputFragment) page;
                    joinInfoInputFragment.finishRunnable = joinInfoInputFinishRunnable;
                } else if (page instanceof JoinFinishFragment) {
                    joinFinishFragment = (JoinFinishFragment) page;
                    joinFinishFragment.finishRunnable = joinFinishFinishRunnable;
                }
                return page;
            }

            @Override
            public int getCount() {
                return 3;
            }
        };
        pager.setAdapter(adapter);
        // All three pages stay in memory, so the fragment fields keep pointing at live pages.
        pager.setOffscreenPageLimit(3);

        title.setText("약관동의");
        // Jumping with smoothScroll false opens the terms page directly; later steps jump the same
        // way.
        pager.setCurrentItem(TAB_TERM_CONFIRM, false);
    }

    @OnClick(R.id.join_close)
    public void closeButtonAction() {
        finish();
    }

    /**
     * Field initializers run during construction, before onCreate, so these Runnables already
     * exist when getItem or instantiateItem gives them to the pages.
     */
    private Runnable termConfirmFinishRunnable = new Runnable() {
        @Override
        public void run() {
            title.setText("회원가입");
            pager.setCurrentItem(TAB_JOIN_INFO_INPUT, false);
        }
    };
    private Runnable joinInfoInputFinishRunnable = new Runnable() {
        @Override
        public void run() {
            title.setText("회원가입완료");
            pager.setCurrentItem(TAB_JOIN_FINISH, false);
        }
    };
    private Runnable joinFinishFinishRunnable = new Runnable() {
        @Override
        public void run() {
            // Reads the flag that JoinFinishFragment sets just before it runs this Runnable.
            if (joinFinishFragment.login) {
                // The launching Intent is returned as the result data.
                setResult(RESULT_CODE_LOGIN, getIntent());
            } else {
                setResult(RESULT_CODE_HOME, getIntent());
            }
            finish();
        }
    };
}
