/*
 * Assigns a BroadcastFragment's tabLayout and viewPager fields from the views with matching IDs
 * under the given root, failing if either view is missing or has another type. unbind clears both
 * fields and drops the stored target.
 */
package net.ralmenia.android.stockradar.view.broadcast;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

import net.ralmenia.android.stockradar.R;

public class BroadcastFragment_ViewBinding implements Unbinder {
    private BroadcastFragment target;

    public BroadcastFragment_ViewBinding(BroadcastFragment target, View source) {
        this.target = target;

        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.broadcast_tab_layout, "field 'tabLayout'", TabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.broadcast_viewpager, "field 'viewPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        BroadcastFragment target = this.target;
        // The null target marks bindings already cleared, so a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tabLayout = null;
        target.viewPager = null;
    }
}
