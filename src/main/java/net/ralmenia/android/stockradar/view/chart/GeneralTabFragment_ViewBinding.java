/*
 * Binds the general tab's list view into GeneralTabFragment and clears it again. The constructor
 * looks up the required list in the source view and throws if it is missing or of the wrong type.
 * unbind nulls the field and throws if it is called a second time.
 */
package net.ralmenia.android.stockradar.view.chart;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.ralmenia.android.stockradar.R;

public class GeneralTabFragment_ViewBinding implements Unbinder {
  private GeneralTabFragment target;

  public GeneralTabFragment_ViewBinding(GeneralTabFragment target, View source) {
    this.target = target;

    target.generalListView = Utils.findRequiredViewAsType(source, R.id.chart_tab_general_listview, "field 'generalListView'", ListView.class);
  }

  @Override
  public void unbind() {
    GeneralTabFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.generalListView = null;
  }
}
