/*
 * Hosts four stock tabs in a ViewPager kept in step with a TabLayout, along with a login notice
 * header and a bottom banner. onCreateView adds the four tab titles; the first onAppear builds the
 * pager adapter, whose page count comes from those tabs, and later calls only refresh the header.
 * Each onAppear hides the banner and requests the banner list, and bannerListListener shows the
 * banner when a 'detector' entry arrives. Tab switches and the login, login-failure and logout
 * events all recompute the header through setRealTimeUI.
 */
package net.ralmenia.android.stockradar.view.riserader;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.squareup.picasso.Picasso;

import java.util.List;

import net.ralmenia.android.stockradar.R;
import net.ralmenia.android.stockradar.controller.APIControllerListener;
import net.ralmenia.android.stockradar.controller.home.HomeController;
import net.ralmenia.android.stockradar.etc.ProjectCommon;
import net.ralmenia.android.stockradar.etc.event.EventDefine;
import net.ralmenia.android.stockradar.model.home.BannerListXml;
import net.ralmenia.android.stockradar.tracking.Action;
import net.ralmenia.android.stockradar.tracking.Category;
import net.ralmenia.android.stockradar.tracking.TrackingHelper;
import net.ralmenia.android.stockradar.view.LoginActivity;

import org.greenrobot.eventbus.Subscribe;

import wings.event.TEvent;

public class RiseRaderFragment extends Hilt_RiseRaderFragment {

    /**
     * These indices must match the order of the addTab calls in onCreateView and the cases in the
     * adapter's getItem.
     */
    private static final int TAB_TODAY = 0;
    private static final int TAB_NLM = 1;
    private static final int TAB_BEST = 2;
    private static final int TAB_RANK = 3;

    @BindView(R.id.header_rader_notice)
    LinearLayout headerNotice;

    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.rader_viewpager)
    ViewPager raderViewPager;

    @BindView(R.id.bottom_banner)
    ImageView bottomBanner;

    /**
     * Each child fragment is created once and cached, so getItem gives the pager the same instance
     * for a position every time.
     */
    private Fragment todayFragment;
    private Fragment nlmFragment;
    private Fragment bestFragment;
    private Fragment gradeRankFragment;

    private FragmentStatePagerAdapter adapter;

    /**
     * Starts empty, so a banner tap does nothing until a 'detector' banner has supplied a link.
     */
    private String bannerLink = "";

    @Override
    public Category getCategory() {
        return Category.RISERADER;
    }
    /**
     * Maps the current pager page to its tracking category; returns null when the pager is not
     * bound or the page is outside 0 to 3.
     */
    private Category getChildCategory() {
        if (raderViewPager != null) {
            int currentItem = raderViewPager.getCurrentItem();
            if (currentItem == TAB_TODAY) {
                return Category.RISERADER_TAB1;
            } else if (currentItem == TAB_NLM) {
                return Category.RISERADER_TAB2;
            } else if (currentItem == TAB_BEST) {
                return Category.RISERADER_TAB3;
            } else if (currentItem == TAB_RANK) {
                return Category.RISERADER_TAB4;
            }
        }
        return null;
    }
    /**
     * Uses the same mapping as getChildCategory but returns the realtime tracking categories, with
     * the same null cases.
     */
    private Category getChildCategoryRealtime() {
        if (raderViewPager != null) {
            int currentItem = raderViewPager.getCurrentItem();
            if (currentItem == TAB_TODAY) {
                return Category.RISERADER_TAB1_REALTIME;
            } else if (currentItem == TAB_NLM) {
                return Category.RISERADER_TAB2_REALTIME;
            } else if (currentItem == TAB_BEST) {
                return Category.RISERADER_TAB3_REALTIME;
            } else if (currentItem == TAB_RANK) {
                return Category.RISERADER_TAB4_REALTIME;
            }
        }
        return null;
    }

    public RiseRaderFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_rise_rader, null);
        ButterKnife.bind(this, view);
        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.str_rader_tab1)));
        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.str_rader_tab2)));
        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.str_rader_tab3)));
        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.str_rader_tab4)));
        return view;
    }

    @Override
    public void onAppear() {
        // A null adapter marks the first appearance: the header is set from the login state and
        // the pager is built once. After that, only the header is refreshed for the current tab.
        if (adapter == null) {
            if (ProjectCommon.getInstance().isLogined()) {
                headerNotice.setVisibility(View.GONE);
            } else {
                headerNotice.setVisibility(View.VISIBLE);
            }
            setupViewPager();
        } else {
            setRealTimeUI(raderViewPager.getCurrentItem());
        }
        // The banner stays hidden until a banner response finds a matching entry, so a failed
        // request leaves it hidden.
        bottomBanner.setVisibility(View.GONE);
        HomeController.getInstance().bannerListRequest(bannerListListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adapter != null && raderViewPager != null) {
            // getItem returns the cached child for the current page, creating it if needed, and
            // that child is then marked as not visible to the user.
            Fragment fragment = adapter.getItem(raderViewPager.getCurrentItem());
            if (fragment != null) {
                fragment.setMenuVisibility(false);
                fragment.setUserVisibleHint(false);
            }
        }
    }

    @OnClick(R.id.btn_live_sise)
    public void listSiseOnClick() {
        TrackingHelper.trackEvent(getChildCategory(), Action.REALTIME_CLICK);
        // Always opens LoginActivity; the tracked category depends on the current tab and may be
        // null.
        startActivity(new Intent(getActivity(), LoginActivity.class));
    }

    @OnClick(R.id.bottom_banner)
    public void bannerClickAction() {
        // An empty link means no banner has arrived. Any exception from parsing or starting the
        // view intent, such as no activity being able to handle it, is swallowed, so the tap does
        // nothing.
        if (!TextUtils.isEmpty(bannerLink)) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(bannerLink));
                getActivity().startActivity(intent);
            } catch (Exception ignore) {}
        }
    }

    public void setRealTimeUI(int position) {
        // The notice is never shown on the rank tab, and on the other tabs it shows only when
        // logged out. Example: logged out on tab 1 gives VISIBLE, and on tab 3 gives GONE.
        if (position != TAB_RANK) {
            // ログイン済み
            if (ProjectCommon.getInstance().isLogined()) {
                headerNotice.setVisibility(View.GONE);
                // 非ログイン
            } else {
                headerNotice.setVisibility(View.VISIBLE);
            }
        } else {
            headerNotice.setVisibility(View.GONE);
        }
    }

    private void setupViewPager() {
        adapter = new FragmentStatePagerAdapter(getChildFragmentManager()) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                // Positions 0 to 3 each map to one cached child. getCount comes from the tab
                // count, so any added tab needs a case here as well.
                Fragment fragment = null;
                switch (position) {
                    case TAB_TODAY:
                        if (todayFragment == null) {
                            todayFragment = Fragment.instantiate(getActivity(), TodayStockFragment.class.getName());
                        }
                        fragment = todayFragment;
                        break;
                    case TAB_NLM:
                        if (nlmFragment == null) {
                            nlmFragment = Fragment.instantiate(getActivity(), NlmStockFragment.class.getName());
                        }
                        fragment = nlmFragment;
                        break;
                    case TAB_BEST:
                        if (bestFragment == null) {
                            bestFragment = Fragment.instantiate(getActivity(), BestStockFragment.class.getName());
                        }
                        fragment = bestFragment;
                        break;
                    case TAB_RANK:
                        if (gradeRankFragment == null) {
                            gradeRankFragment = Fragment.instantiate(getActivity(), GradeRankFragment.class.getName());
                        }
                        fragment = gradeRankFragment;
                        break;
                }
                return fragment;
            }

            @Override
            public int getCount() {
                return tabLayout.getTabCount();
            }
        };
        raderViewPager.setAdapter(adapter);
        // With four pages, a limit of 3 keeps every page alive while another one is shown.
        raderViewPager.setOffscreenPageLimit(3);
        // Swipes update the selected tab, and tab taps below move the pager without animation, so
        // the two stay in step.
        raderViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                setRealTimeUI(tab.getPosition());
                raderViewPager.setCurrentItem(tab.getPosition(), false);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Subscribe
    @Override
    public void onEvent(TEvent event) {
        // Refreshes the header when the login-success, login-failure or logout-success constant
        // ends with the event's tag; other events are ignored.
        if (EventDefine.RALMENIA_LOGIN_SUCCESS.endsWith(event.getTag())
                || EventDefine.RALMENIA_LOGIN_FAIL.endsWith(event.getTag())
                || EventDefine.RALMENIA_LOGOUT_SUCCESS.endsWith(event.getTag())
        ) {
            setRealTimeUI(raderViewPager.getCurrentItem());
        }
    }

    @Override
    public void onDisappear() {

    }

    private APIControllerListener bannerListListener = new APIControllerListener() {
        @Override
        public void onResult(boolean isSuccess, Object response) {
            // Responses that arrive after the view is hidden are dropped, so no views are touched
            // then.
            if (!isViewVisible()) {
                return;
            }
            List<BannerListXml.Banner> bannerList = (List<BannerListXml.Banner>) response;
            if (isSuccess) {
                // Each 'detector' banner shows the image view and loads its image; with several
                // matches, the link of the last one is kept.
                for (BannerListXml.Banner banner : bannerList) {
                    if ("detector".equals(banner.getCategory())) {
                        bottomBanner.setVisibility(View.VISIBLE);
                        Picasso.with(getActivity()).load(banner.getImgname()).into(bottomBanner);
                        bannerLink = banner.getLink();
                    }
                }
            }
        }
    };
}
