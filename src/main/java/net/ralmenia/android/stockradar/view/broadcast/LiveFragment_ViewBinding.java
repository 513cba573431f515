/*
 * Wires three views from LiveFragment's layout into its fields when constructed, using Butter
 * Knife's required lookup, which throws with the quoted field description if an id is missing or
 * has another type. unbind nulls those fields so the views can be released.
 */
package net.ralmenia.android.stockradar.view.broadcast;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.ralmenia.android.stockradar.R;

public class LiveFragment_ViewBinding implements Unbinder {
    private LiveFragment target;

    public LiveFragment_ViewBinding(LiveFragment target, View source) {
        this.target = target;

        target.pager = Utils.findRequiredViewAsType(source, R.id.broadcast_live_viewpager, "field 'pager'", ViewPager.class);
        target.pageMark = Utils.findRequiredViewAsType(source, R.id.broadcast_page_mark, "field 'pageMark'", LinearLayout.class);
        target.listView = Utils.findRequiredViewAsType(source, R.id.broadcast_live_listview, "field 'listView'", ListView.class);
    }

    @Override
    public void unbind() {
        LiveFragment target = this.target;
        // Unbinding is one-shot: target is nulled here, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.pager = null;
        target.pageMark = null;
        target.listView = null;
    }
}
