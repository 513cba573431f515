package net.ralmenia.android.stockradar.etc.common;

import android.content.Context;
import android.widget.ArrayAdapter;

import androidx.annotation.LayoutRes;

/**
 * Adapter of the grade spinner. The last item added is the hint ("평점"): it is not counted, so it
 * never shows in the drop-down, and setSelection(getCount()) selects it.
 */
public class SpinnerAdapter extends ArrayAdapter<String> {

    public SpinnerAdapter(Context context, @LayoutRes int resource) {
        super(context, resource);
    }

    @Override
    public int getCount() {
        int count = super.getCount();
        return count > 0 ? count - 1 : count;
    }
}
