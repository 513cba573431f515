/*
 * Shows favorite-stock groups as pages of a ViewPager that is kept in step with a group Spinner.
 * Each page is a FavoriteListFragment that receives its group index under "favorite_group".
 * Picking a spinner item moves the pager and stores the index in FavoriteManager, and swiping the
 * pager sets the spinner selection, so each change passes through the other listener.
 * setRealTimeUI switches the header and price columns by login state; it runs on appear and on
 * login or logout events. The buttons log a tracking event and then open the search, edit or login
 * screen.
 */
package net.ralmenia.android.stockradar.view.favorite;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import dagger.hilt.android.AndroidEntryPoint;

import net.ralmenia.android.stockradar.R;
import net.ralmenia.android.stockradar.etc.ProjectCommon;
import net.ralmenia.android.stockradar.etc.event.EventDefine;
import net.ralmenia.android.stockradar.model.favorite.FavoriteManager;
import net.ralmenia.android.stockradar.tracking.Action;
import net.ralmenia.android.stockradar.tracking.Category;
import net.ralmenia.android.stockradar.tracking.TrackingHelper;
import net.ralmenia.android.stockradar.view.LoginActivity;
import net.ralmenia.android.stockradar.view.SearchActivity;

import org.greenrobot.eventbus.Subscribe;

import wings.event.TEvent;

@AndroidEntryPoint
public class FavoriteMainFragment extends Hilt_FavoriteMainFragment {

    @BindView(R.id.favorite_viewpager)
    ViewPager viewPager;

    @BindView(R.id.favorite_group_name_spinner)
    Spinner favoriteGroupSpinner;

    @BindView(R.id.header_rader_notice)
    LinearLayout headerNotice;

    @BindView(R.id.current_price_title_textview)
    TextView currentPriceTitle;

    @BindView(R.id.current_price_percent_textview)
    TextView currentPercentTitle;

    /**
     * The page count is read from the spinner on every call, so there is one page per spinner
     * entry and a page index is also a group index.
     */
    private FragmentStatePagerAdapter adapter;

    @Override
    public Category getCategory() {
        return Category.FAVORITE;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the root's layout_* attributes are not resolved against
        // the container.
        View v = inflater.inflate(R.layout.fragment_favorite_main, null);
        // Binding must happen before any of the bound fields below are used.
        ButterKnife.bind(this, v);
        favoriteGroupSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            // The pager's onPageSelected also lands here after a swipe, so one swipe logs both
            // FAVORIT_PAGE_SWAP and FAVORIT_GROUP_SELECTED.
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // Show the selected group name in bold
                    ((TextView) view).setTypeface(((TextView) view).getTypeface(), Typeface.BOLD);
                }catch (Exception e) { }
                // Selecting the position the pager already shows fires no page change, so the two
                // listeners do not call each other forever.
                viewPager.setCurrentItem(position);
                // Saving the index lets the next creation of this view reopen the same group at
                // the setSelection call below.
                FavoriteManager.getInstance().setCurrentGroupIndex(position);
                TrackingHelper.trackEvent(getCategory(), Action.FAVORIT_GROUP_SELECTED);
            }
            public void onNothingSelected(AdapterView<?> parent) { }
        });
        adapter = new FragmentStatePagerAdapter(getChildFragmentManager()) {
            @Override
            public int getCount() {
                return favoriteGroupSpinner.getCount();
            }

            @NonNull
            @Override
            public Fragment getItem(int i) {
                // Each page gets its own Bundle. For example, page 2 receives favorite_group = 2,
                // which is the same index the spinner uses for that group.
                Bundle b = new Bundle();
                b.putInt("favorite_group", i);
                return Fragment.instantiate(getActivity(), FavoriteListFragment.class.getName(), b );
            }
        };
        viewPager.setAdapter(adapter);
        // The limit equals the number of groups, so with 4 groups all 4 list pages stay alive
        // instead of being destroyed when swiped away.
        viewPager.setOffscreenPageLimit(favoriteGroupSpinner.getCount());
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                TrackingHelper.trackEvent(getCategory(), Action.FAVORIT_PAGE_SWAP);
                // Keeps the spinner label matching the page after a swipe. Setting the position it
                // already has does not fire onItemSelected again.
                favoriteGroupSpinner.setSelection(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
        // Runs after the adapter is attached, so the selection listener can move the pager to the
        // saved group.
        favoriteGroupSpinner.setSelection(FavoriteManager.getInstance().getCurrentGroupIndex());
        return v;
    }

    @Override
    public void onDisappear() {

    }

    @Override
    public void onAppear() {
        // Login state may have changed while this fragment was hidden, so the header is refreshed
        // every time it appears.
        setRealTimeUI();
        TrackingHelper.trackEvent(getCategory(), Action.FAVORIT_INIT);
    }

    @OnClick(R.id.favorite_add_button)
    public void onClickAdd() {
        TrackingHelper.trackEvent(getCategory(), Action.FAVORIT_ADD_CLICK);
        Intent i = new Intent(getActivity(), SearchActivity.class);
        // Passes the current group index to the search screen; it is -1 if the spinner has no
        // selection.
        i.putExtra("favorite_group", favoriteGroupSpinner.getSelectedItemPosition());
        i.putExtra("title", "관심종목 추가");
        startActivity(i);
    }

    @OnClick(R.id.favorite_edit_button)
    public void onClickEdit() {
        TrackingHelper.trackEvent(getCategory(), Action.FAVORIT_EDIT_CLICK);
        Intent i = new Intent(getActivity(), FavoriteEditActivity.class);
        startActivity(i);
    }

    @OnClick(R.id.btn_live_sise)
    public void listSiseOnClick() {
        TrackingHelper.trackEvent(Category.FAVORITE, Action.REALTIME_CLICK);
        Intent intent = new Intent(getActivity(), LoginActivity.class);
        startActivity(intent);
    }

    /**
     * When logged out, the price titles become INVISIBLE and keep their space, while the notice
     * appears. When logged in, the notice is GONE and frees its space.
     */
    public void setRealTimeUI() {
        if (ProjectCommon.getInstance().isLogined()) {
            headerNotice.setVisibility(View.GONE);
            currentPriceTitle.setVisibility(View.VISIBLE);
            currentPercentTitle.setVisibility(View.VISIBLE);
        } else {
            headerNotice.setVisibility(View.VISIBLE);
            currentPriceTitle.setVisibility(View.INVISIBLE);
            currentPercentTitle.setVisibility(View.INVISIBLE);
        }
    }

    @Subscribe
    @Override
    public void onEvent(TEvent e) {
        // Matches when the event tag is a suffix of the login-success, login-fail or
        // logout-success constant; any other tag is ignored.
        if (EventDefine.RALMENIA_LOGIN_SUCCESS.endsWith(e.getTag()) || EventDefine.RALMENIA_LOGIN_FAIL.endsWith(e.getTag()) || EventDefine.RALMENIA_LOGOUT_SUCCESS.endsWith(e.getTag())) {
            setRealTimeUI();
        }
    }
}
