/*
 * Picks the binding for a layout id: only comm_activity_shared_app gets a
 * CommActivitySharedAppBinding built on the given root view, while every other id, any multi-view
 * root, tag lookup or BR id lookup gets null or 0.
 */
package androidx.databinding;

import android.view.View;

import com.lanbevan.common.R;
import com.lanbevan.common.databinding.CommActivitySharedAppBinding;

/**
 * Written by hand in place of the data binding compiler's output.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    if (layoutId == R.layout.comm_activity_shared_app) {
      return new CommActivitySharedAppBinding(component, view);
    }
    // Null here means this mapper has no binding for the layout.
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
  public String convertBrIdToString(int id) {
    return null;
  }
}
