/*
 * Builds a screen where a tab strip and a swipeable pager switch between a LiveFragment page and a
 * VodFragment page. onCreateView inflates the layout, binds the tab and pager views, adds two tabs
 * and only then wires the pager, because the pager's page count is read from the tab count. Each
 * child page is created once and kept in a field. Listeners in both directions keep the selected
 * tab and the shown page in step. On destroy, the page then showing has its menu and user-visible
 * hint turned off.
 */
package net.ralmenia.android.stockradar.view.broadcast;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;

import net.ralmenia.android.stockradar.R;

public class BroadcastFragment extends Fragment {
    private static final int TAB_LIVE = 0;
    private static final int TAB_VOD = 1;

    private Fragment liveFragment;
    private Fragment vodFragment;
    private FragmentStatePagerAdapter adapter;

    @BindView(R.id.broadcast_tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.broadcast_viewpager)
    ViewPager viewPager;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_broadcast, null);
        ButterKnife.bind(this, v);

        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.tab_live_title)));
        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.tab_vod_title)));

        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        setupViewPager();
        return v;
    }

    private void setupViewPager() {
        // Pages live in the child fragment manager, so they belong to this fragment; getItem
        // returns the cached instance for a position, so a later call such as the one in onDestroy
        // gets the same object and not a new one.
        adapter = new FragmentStatePagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                Fragment f = null;
                // Only positions 0 and 1 map to a page; any other position leaves f null.
                switch (position) {
                    case TAB_LIVE:
                        if (liveFragment == null) {
                            liveFragment = Fragment.instantiate(getActivity(), LiveFragment.class.getName());
                        }
                        f = liveFragment;
                        break;
                    case TAB_VOD:
                        if (vodFragment == null) {
                            vodFragment = Fragment.instantiate(getActivity(), VodFragment.class.getName());
                        }
                        f = vodFragment;
                        break;
                }
                return f;
            }

            @Override
            public int getCount() {
                // Two after onCreateView, one per added tab.
                return tabLayout.getTabCount();
            }
        };
        viewPager.setAdapter(adapter);
        // With only two pages, a limit of 2 keeps both pages alive while swiping between them.
        viewPager.setOffscreenPageLimit(2);
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition(), true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        int pos = viewPager.getCurrentItem();
        Fragment f = adapter.getItem(pos);
        if (f != null) {
            f.setMenuVisibility(false);
            f.setUserVisibleHint(false);
        }
    }
}
