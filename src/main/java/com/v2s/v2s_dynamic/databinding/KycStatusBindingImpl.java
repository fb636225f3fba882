/*
 * Concrete binding for the KYC status layout. The constructor resolves the view tree into 26
 * slots, clears the binding tags on the eight bound views and calls markDirty. setKycStatus stores
 * the model and requests a rebind; executeBindings then copies its mobile, PAN, alert, message and
 * retailer text into the views, shows the retry button only when showRetryButton is true, and
 * colours the message from msgColor. Slots 9 to 25 come from sViewsWithIds and are passed up
 * without being bound.
 */
package com.v2s.v2s_dynamic.databinding;

import android.view.View;

import com.v2s.azadmulti.R;

public class KycStatusBindingImpl extends KycStatusBinding  {

  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
  static {
    // Ids of views with no binding expression, mapped to slots 9 to 25 so mapBindings can resolve
    // them.
    sViewsWithIds.put(R.id.leSevaLogoContainer, 9);
    sViewsWithIds.put(R.id.leMoneyLogoContainer, 10);
    sViewsWithIds.put(R.id.lKycForm, 11);
    sViewsWithIds.put(R.id.etName, 12);
    sViewsWithIds.put(R.id.etPin, 13);
    sViewsWithIds.put(R.id.etFullAddress, 14);
    sViewsWithIds.put(R.id.etAdhaarNo, 15);
    sViewsWithIds.put(R.id.tvAadhaarFile, 16);
    sViewsWithIds.put(R.id.btnSampleAadhaar, 17);
    sViewsWithIds.put(R.id.btnSelectAadhaar, 18);
    sViewsWithIds.put(R.id.tvPanFile, 19);
    sViewsWithIds.put(R.id.btnSamplePan, 20);
    sViewsWithIds.put(R.id.btnSelectPAN, 21);
    sViewsWithIds.put(R.id.buttonProceed, 22);
    sViewsWithIds.put(R.id.tvProceed, 23);
    sViewsWithIds.put(R.id.lKycFail, 24);
    sViewsWithIds.put(R.id.tvRetry, 25);
  }
  // views
  private final android.widget.LinearLayout mboundView0;

  public KycStatusBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    // 26 slots: 0 is the root, 1 to 8 are the tagged views bound below, and 9 to 25 come from
    // sViewsWithIds.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
  }
  private KycStatusBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Arguments follow the superclass parameter order, so slot 8 goes to retryButton, 1 to
    // mobileField, 2 to panField and 3 to tvFailDetails.
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[17]
        , (android.widget.TextView) bindings[20]
        , (android.widget.TextView) bindings[18]
        , (android.widget.TextView) bindings[21]
        , (com.v2s.v2s_dynamic.utils.TryRippleView) bindings[22]
        , (com.v2s.v2s_dynamic.utils.TryRippleView) bindings[8]
        , (com.rengwuxian.materialedittext.MaterialEditText) bindings[15]
        , (com.rengwuxian.materialedittext.MaterialEditText) bindings[14]
        , (com.rengwuxian.materialedittext.MaterialEditText) bindings[1]
        , (com.rengwuxian.materialedittext.MaterialEditText) bindings[12]
        , (com.rengwuxian.materialedittext.MaterialEditText) bindings[2]
        , (com.rengwuxian.materialedittext.MaterialEditText) bindings[13]
        , (android.widget.LinearLayout) bindings[24]
        , (android.widget.LinearLayout) bindings[11]
        , (android.view.View) bindings[10]
        , (android.view.View) bindings[9]
        , (android.widget.TextView) bindings[16]
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[19]
        , (android.widget.TextView) bindings[23]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[25]
        );
    // Clears the binding tags these views carried in the layout, now that they are resolved.
    this.retryButton.setTag(null);
    this.mobileField.setTag(null);
    this.panField.setTag(null);
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.tvAdhaarFail.setTag(null);
    this.tvFailDetails.setTag(null);
    this.tvMobile.setTag(null);
    this.tvPan.setTag(null);
    this.tvRetailer.setTag(null);
    setRootTag(root);
    markDirty();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  public void markDirty() {
    synchronized(this) {
        // Only 0x2 is set, which matches the 0x3 checks, so the first pass writes every bound
        // view, using defaults if no status is set yet: retry button gone, texts null, message
        // colour 0.
        mDirtyFlags = 2L;
    }
    requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Copying and clearing the flags under the lock keeps bits set by a concurrent setter for
      // the next pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // localize variables for thread safety
    boolean kycStatusShowRetryButton = false;
    java.lang.String kycStatusPancard = null;
    java.lang.String kycStatusAlert = null;
    java.lang.String kycStatusMobile = null;
    java.lang.String kycStatusRetailer = null;
    java.lang.String kycStatusMsg = null;
    int kycStatusVisibility = 0;
    int colorIntColor = 0;
    // Read once so every view in this pass comes from the same model.
    com.v2s.v2s_dynamic.aeps.models.KycStatusResponse kycStatus = mKycStatus;
    java.lang.String kycStatusMsgColor = null;

    // 0x3 means the model bit 0x1 or markDirty's 0x2.
    if ((dirtyFlags & 0x3L) != 0) {



      if (kycStatus != null) {
        // read kycStatus.showRetryButton
        kycStatusShowRetryButton = kycStatus.isShowRetryButton();
        // read kycStatus.pancard
        kycStatusPancard = kycStatus.getPancard();
        // read kycStatus.alert
        kycStatusAlert = kycStatus.getAlert();
        // read kycStatus.mobile
        kycStatusMobile = kycStatus.getMobile();
        // read kycStatus.retailer
        kycStatusRetailer = kycStatus.getRetailer();
        // read kycStatus.msg
        kycStatusMsg = kycStatus.getMsg();
        // read kycStatus.msgColor
        kycStatusMsgColor = kycStatus.getMsgColor();
      }
      // These bits only record which branch of the retry-button expression applies; nothing later
      // in this method reads them.
      if ((dirtyFlags & 0x3L) != 0) {
        if(kycStatusShowRetryButton) {
            dirtyFlags |= 0x8L;
        }
        else {
            dirtyFlags |= 0x4L;
        }
      }


      // read kycStatus.showRetryButton ? View.VISIBLE : View.GONE
      kycStatusVisibility = ((kycStatusShowRetryButton) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
      // read Color.parseColor(kycStatus.msgColor)
      colorIntColor = android.text.TextUtils.isEmpty(kycStatusMsgColor) ? 0 : android.graphics.Color.parseColor(kycStatusMsgColor);
    }
    if ((dirtyFlags & 0x3L) != 0) {

      this.retryButton.setVisibility(kycStatusVisibility);
      // The mobile number goes to both mobileField and tvMobile, and the PAN to both panField and
      // tvPan, so each field and its label show the same text after a pass.
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mobileField, kycStatusMobile);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.panField, kycStatusPancard);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvAdhaarFail, kycStatusAlert);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvFailDetails, kycStatusMsg);
      // With the 0 default the failure message is drawn fully transparent.
      this.tvFailDetails.setTextColor(colorIntColor);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvMobile, kycStatusMobile);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPan, kycStatusPancard);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvRetailer, kycStatusRetailer);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
        flag 0 (0x1L): kycStatus
        flag 1 (0x2L): markDirty
        flag 2 (0x4L): kycStatus.showRetryButton ? View.VISIBLE : View.GONE == false
        flag 3 (0x8L): kycStatus.showRetryButton ? View.VISIBLE : View.GONE == true
    flag mapping end*/
  @Override
  public void setKycStatus(com.v2s.v2s_dynamic.aeps.models.KycStatusResponse KycStatus) {
    this.mKycStatus = KycStatus;
    synchronized(this) {
      // Bit 0x1 makes the next pass reread every model field; requestRebind schedules that pass
      // instead of running it at once.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(3);
    super.requestRebind();
  }
}
