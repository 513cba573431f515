/*
 * Looks up a BoardMainFragment's tab layout and pager in a source view, checks their types and
 * assigns them to its fields; unbind clears those fields and throws if called a second time.
 */
package net.ralmenia.android.stockradar.view.board;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

import net.ralmenia.android.stockradar.R;

public class BoardMainFragment_ViewBinding implements Unbinder {
  private BoardMainFragment target;

  /**
   * Unlike the activity binding, this has no one-argument form; the caller passes the fragment's
   * inflated view.
   */
  public BoardMainFragment_ViewBinding(BoardMainFragment target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.boardViewpager = Utils.findRequiredViewAsType(source, R.id.board_viewpager, "field 'boardViewpager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    BoardMainFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.boardViewpager = null;
  }
}
