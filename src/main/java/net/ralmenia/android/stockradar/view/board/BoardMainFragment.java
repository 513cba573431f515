/*
 * Hosts two tabs, a board page and an SMS list, over a ViewPager. onCreateView adds the tabs
 * before setupViewPager runs, because the pager adapter takes its page count from the tab count.
 * Tab selection and page swipes are linked both ways, and each page fragment is created once and
 * cached in a field.
 */
package net.ralmenia.android.stockradar.view.board;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;

import net.ralmenia.android.stockradar.R;

public class BoardMainFragment extends Fragment {

  /**
   * Positions that getItem maps to pages; they follow the order in which onCreateView adds the
   * tabs.
   */
  private static final int TAB_BOARD = 0;
  private static final int TAB_SMS = 1;

  @BindView(R.id.tab_layout)
  TabLayout tabLayout;

  @BindView(R.id.board_viewpager)
  ViewPager boardViewpager;

  private Fragment boardFragment;
  private Fragment smsFragment;

  /**
   * Created in setupViewPager and read again in onDestroy to find the current page.
   */
  private FragmentStatePagerAdapter adapter;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_board_main, null);
    ButterKnife.bind(this, view);

    tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.tab_board_title)));
    tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.tab_sms_title)));
    tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

    setupViewPager();

    return view;
  }

  private void setupViewPager() {

    // The child fragment manager owns the page fragments, so they belong to this fragment rather
    // than the activity.
    adapter = new FragmentStatePagerAdapter(getChildFragmentManager()) {

      @Override
      public int getCount() {
        return tabLayout.getTabCount();
      }

      @Override
      public Fragment getItem(int position) {
        // Each fragment is created on first request and reused after that; a position other than 0
        // or 1 gets null.
        switch (position) {
          case TAB_BOARD:
            if (boardFragment == null) {
              boardFragment = Fragment.instantiate(getActivity(), BoardFragment.class.getName());
            }
            return boardFragment;
          case TAB_SMS:
            if (smsFragment == null) {
              smsFragment = Fragment.instantiate(getActivity(), SmsFragment.class.getName());
            }
            return smsFragment;
        }
        return null;
      }
    };
    boardViewpager.setAdapter(adapter);
    // A limit of 2 keeps both pages alive while the other one is shown, so switching tabs does not
    // destroy and recreate them.
    boardViewpager.setOffscreenPageLimit(2);
    // Swipes update the selected tab, and the listener below moves the pager when a tab is tapped;
    // passing false to setCurrentItem switches pages without a scroll animation.
    boardViewpager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
    tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

      @Override
      public void onTabSelected(TabLayout.Tab tab) {
        boardViewpager.setCurrentItem(tab.getPosition(), false);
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
    // getItem returns the cached fragment for the shown page, which is then marked hidden and not
    // visible to the user as this fragment goes away.
    Fragment fragment = adapter.getItem(boardViewpager.getCurrentItem());
    if (fragment != null) {
      fragment.setMenuVisibility(false);
      fragment.setUserVisibleHint(false);
    }
  }

}
