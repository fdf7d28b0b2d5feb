/*
 * Binds the shared-app layout to its view model. The constructor looks up the toolbar, the card
 * text and the five buttons once, and setVariable stores the model and asks for a rebind. The
 * rebind then runs executeBindings, which copies mQRCodeValue into the card text.
 */
package com.lanbevan.common.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toolbar;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lanbevan.common.BR;
import com.lanbevan.common.R;
import com.lanbevan.common.vm.SharedAppViewModel;

/**
 * Written by hand in place of the data binding compiler's output for comm_activity_shared_app:
 * the card shows SharedAppVM.mQRCodeValue.
 */
public class CommActivitySharedAppBinding extends ViewDataBinding {
  public final Toolbar toolbar;
  public final TextView kitCommonSharedParent;
  public final Button kitCommonSharedTencent;
  public final Button kitCommonSharedTencentZone;
  public final Button kitCommonSharedWechat;
  public final Button kitCommonSharedWechatMoment;
  public final Button kitCommonSharedDownload;
  private SharedAppViewModel mSharedAppVM;

  public CommActivitySharedAppBinding(DataBindingComponent component, View root) {
    // The 0 is the count of observable fields this binding registers itself against; it registers
    // none.
    super(component, root, 0);
    toolbar = root.findViewById(R.id.toolbar);
    kitCommonSharedParent = root.findViewById(R.id.kit_common_shared_parent);
    kitCommonSharedTencent = root.findViewById(R.id.kit_common_shared_tencent);
    kitCommonSharedTencentZone = root.findViewById(R.id.kit_common_shared_tencent_zone);
    kitCommonSharedWechat = root.findViewById(R.id.kit_common_shared_wechat);
    kitCommonSharedWechatMoment = root.findViewById(R.id.kit_common_shared_wechat_moment);
    kitCommonSharedDownload = root.findViewById(R.id.kit_common_shared_download);
    // Tags the root with this binding so the library can later find the binding from the view.
    setRootTag(root);
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Any other id is refused with false and leaves the stored view model as it was.
    if (variableId != BR.SharedAppVM) {
      return false;
    }
    // A non-null value of another type throws ClassCastException here; null is stored and makes
    // executeBindings skip the card text.
    mSharedAppVM = (SharedAppViewModel) variable;
    invalidateAll();
    return true;
  }

  @Override
  protected void executeBindings() {
    // With no view model, the card keeps whatever text the layout gave it.
    if (mSharedAppVM != null) {
      kitCommonSharedParent.setText(mSharedAppVM.mQRCodeValue.get());
    }
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void invalidateAll() {
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    // Reports pending bindings unconditionally, whether or not a rebind is outstanding.
    return true;
  }
}
