/*
 * Connects SearchActivity's annotated fields and click handlers to views under a root view, which
 * defaults to the window's decor view. The constructor looks up each required view by id and
 * attaches debouncing click listeners that call voiceSearchAction and toolbarBackAction. unbind
 * reverses all of this once, nulling fields and listeners, and any later call throws.
 */
package net.ralmenia.android.stockradar.view;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.ralmenia.android.stockradar.R;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  private View view7f0a042c;

  private View view7f0a03cf;

  public SearchActivity_ViewBinding(SearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    // The description string is used in the exception thrown when the view is missing or has the
    // wrong type.
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolBar'", Toolbar.class);
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'titleTextView'", TextView.class);
    target.searchEditText = Utils.findRequiredViewAsType(source, R.id.search_stock_textview, "field 'searchEditText'", EditText.class);
    target.searchList = Utils.findRequiredViewAsType(source, R.id.search_list, "field 'searchList'", ListView.class);
    // voice_search is both a bound field and a click target, so it is found once, cast for the
    // field and kept for unbinding.
    view = Utils.findRequiredView(source, R.id.voice_search, "field 'voiceSearchBtn' and method 'voiceSearchAction'");
    target.voiceSearchBtn = Utils.castView(view, R.id.voice_search, "field 'voiceSearchBtn'", ImageView.class);
    view7f0a042c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.voiceSearchAction();
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'toolbarBackAction'");
    view7f0a03cf = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toolbarBackAction();
      }
    });
  }

  @Override
  public void unbind() {
    SearchActivity target = this.target;
    // target is nulled first, so a repeated unbind reaches this exception instead of touching
    // cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBar = null;
    target.titleTextView = null;
    target.searchEditText = null;
    target.searchList = null;
    target.voiceSearchBtn = null;

    view7f0a042c.setOnClickListener(null);
    view7f0a042c = null;
    view7f0a03cf.setOnClickListener(null);
    view7f0a03cf = null;
  }
}
