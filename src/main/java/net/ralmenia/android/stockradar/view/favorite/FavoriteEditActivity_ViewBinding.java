/*
 * Connects FavoriteEditActivity's fields and click handlers to its layout. The constructor looks
 * up the toolbar, spinner and drag-sort list by id and assigns them to the activity. It then
 * attaches a debouncing click listener to each of four buttons, and each listener calls the
 * matching handler method. The four button views are kept so that unbind can detach their
 * listeners and null the activity's fields.
 */
package net.ralmenia.android.stockradar.view.favorite;

import android.view.View;
import android.widget.Spinner;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mobeta.android.dslv.DragSortListView;

import net.ralmenia.android.stockradar.R;

public class FavoriteEditActivity_ViewBinding implements Unbinder {
  private FavoriteEditActivity target;

  private View view7f0a03cf;

  private View view7f0a01b6;

  private View view7f0a01b9;

  private View view7f0a01b7;

  public FavoriteEditActivity_ViewBinding(FavoriteEditActivity target) {
    // Uses the window's decor view as the root to search, so setContentView must run before this
    // constructor, as onCreate does.
    this(target, target.getWindow().getDecorView());
  }

  public FavoriteEditActivity_ViewBinding(final FavoriteEditActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field or method in the error raised when a required view is
    // missing.
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolBar'", Toolbar.class);
    target.favoriteGroupNameSpinner = Utils.findRequiredViewAsType(source, R.id.favorite_group_name_spinner, "field 'favoriteGroupNameSpinner'", Spinner.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.favorite_edit_drag_sort_listview, "field 'listView'", DragSortListView.class);
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'toolbarBackAction'");
    view7f0a03cf = view;
    // DebouncingOnClickListener drops a click that arrives right after another one, so a quick
    // double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toolbarBackAction();
      }
    });
    view = Utils.findRequiredView(source, R.id.favorite_edit_complete_button, "method 'onClickCompleteButton'");
    view7f0a01b6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCompleteButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.favorite_edit_select_all_button, "method 'onClickSelectAllButton'");
    view7f0a01b9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSelectAllButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.favorite_edit_delete_button, "method 'onClickDeleteButton'");
    view7f0a01b7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDeleteButton();
      }
    });
  }

  @Override
  public void unbind() {
    FavoriteEditActivity target = this.target;
    // Nulling target first makes a second unbind call throw instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBar = null;
    target.favoriteGroupNameSpinner = null;
    target.listView = null;

    view7f0a03cf.setOnClickListener(null);
    view7f0a03cf = null;
    view7f0a01b6.setOnClickListener(null);
    view7f0a01b6 = null;
    view7f0a01b9.setOnClickListener(null);
    view7f0a01b9 = null;
    view7f0a01b7.setOnClickListener(null);
    view7f0a01b7 = null;
  }
}
