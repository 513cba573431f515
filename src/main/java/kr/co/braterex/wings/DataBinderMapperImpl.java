package kr.co.braterex.wings;

import android.util.SparseArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * The wings module has no data binding layouts: every layout lookup misses here. Only the property
 * ids of its BR resolve.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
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
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Names of the ids in this module's BR, from 0 ("_all") to 5 ("visible").
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(6);

    static {
      sKeys.put(BR._all, "_all");
      sKeys.put(BR.isFullSensor, "isFullSensor");
      sKeys.put(BR.isPlaying, "isPlaying");
      sKeys.put(BR.isUnblock, "isUnblock");
      sKeys.put(BR.title, "title");
      sKeys.put(BR.visible, "visible");
    }
  }
}
