/*
 * Connects the four views of one SMS list row to the Holder fields by resource id and later clears
 * them. The constructor fails fast if the row layout lacks any of the ids; unbind nulls the fields
 * and may run only once.
 */
package net.ralmenia.android.stockradar.controller.board;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.ralmenia.android.stockradar.R;

public class SMSAdapter$Holder_ViewBinding implements Unbinder {
    private SMSAdapter.Holder target;

    public SMSAdapter$Holder_ViewBinding(SMSAdapter.Holder target, View source) {
        this.target = target;

        target.imageView = Utils.findRequiredViewAsType(source, R.id.sms_imageview, "field 'imageView'", ImageView.class);
        target.titleTextView = Utils.findRequiredViewAsType(source, R.id.sms_title_textview, "field 'titleTextView'", TextView.class);
        target.dateTextView = Utils.findRequiredViewAsType(source, R.id.sms_date_textview, "field 'dateTextView'", TextView.class);
        target.contentTextView = Utils.findRequiredViewAsType(source, R.id.sms_content_textview, "field 'contentTextView'", TextView.class);
    }

    @Override
    public void unbind() {
        SMSAdapter.Holder target = this.target;
        // A second unbind finds target already null and throws rather than silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields makes any later unbind hit the check above.
        this.target = null;

        target.imageView = null;
        target.titleTextView = null;
        target.dateTextView = null;
        target.contentTextView = null;
    }
}
