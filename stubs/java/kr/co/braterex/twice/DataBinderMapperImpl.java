// Stand-in for the data binding mapper of the Twice player SDK, which is not available here.
// The app's DataBinderMapperImpl collects it. The stand-in player builds its screen in code and
// has no binding layouts, so no layout id maps here; its BR ids are those of kr.co.braterex.twice.BR.
package kr.co.braterex.twice;

import android.util.SparseArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class DataBinderMapperImpl extends DataBinderMapper {

    private static final SparseArray<String> BR_NAMES = new SparseArray<>(6);

    static {
        BR_NAMES.put(BR._all, "_all");
        BR_NAMES.put(BR.isFullSensor, "isFullSensor");
        BR_NAMES.put(BR.isPlaying, "isPlaying");
        BR_NAMES.put(BR.isUnblock, "isUnblock");
        BR_NAMES.put(BR.title, "title");
        BR_NAMES.put(BR.visible, "visible");
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        return 0;
    }

    @Override
    public String convertBrIdToString(int localId) {
        return BR_NAMES.get(localId);
    }
}
