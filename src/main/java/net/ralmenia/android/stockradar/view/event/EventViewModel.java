/*
 * Holds whether the event screen shows the coupon page; it is true until set.
 */
package net.ralmenia.android.stockradar.view.event;

import androidx.databinding.ObservableBoolean;
import androidx.lifecycle.ViewModel;

public class EventViewModel extends ViewModel {
    public final ObservableBoolean isCouponPage = new ObservableBoolean(true);
}
