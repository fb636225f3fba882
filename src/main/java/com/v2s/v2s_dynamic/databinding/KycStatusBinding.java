/*
 * Abstract binding holder for the KYC status layout: the constructor receives 25 views in
 * parameter order and keeps eight as fields, namely the retry button, the mobile and PAN fields
 * and five text views, which the implementation fills from a KycStatusResponse given through
 * setKycStatus.
 */
package com.v2s.v2s_dynamic.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.v2s.v2s_dynamic.aeps.models.KycStatusResponse;
import com.v2s.v2s_dynamic.utils.TryRippleView;

public abstract class KycStatusBinding extends ViewDataBinding {
  public final TryRippleView retryButton;
  public final MaterialEditText mobileField;
  public final MaterialEditText panField;
  public final TextView tvAdhaarFail;
  public final TextView tvFailDetails;
  public final TextView tvMobile;
  public final TextView tvPan;
  public final TextView tvRetailer;
  /**
   * Model last given to setKycStatus; executeBindings in the implementation reads it once per pass
   * and treats null as empty values.
   */
  protected KycStatusResponse mKycStatus;

  protected KycStatusBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnSampleAadhaar, TextView btnSamplePan,
      TextView btnSelectAadhaar, TextView btnSelectPAN, TryRippleView buttonProceed,
      TryRippleView retryButton, MaterialEditText etAdhaarNo, MaterialEditText etFullAddress,
      MaterialEditText mobileField, MaterialEditText etName, MaterialEditText panField,
      MaterialEditText etPin, LinearLayout lKycFail, LinearLayout lKycForm,
      View leMoneyLogoContainer, View leSevaLogoContainer, TextView tvAadhaarFile,
      TextView tvAdhaarFail, TextView tvFailDetails, TextView tvMobile, TextView tvPan,
      TextView tvPanFile, TextView tvProceed, TextView tvRetailer, TextView tvRetry) {
    super(_bindingComponent, _root, _localFieldCount);
    this.retryButton = retryButton;
    this.mobileField = mobileField;
    this.panField = panField;
    this.tvAdhaarFail = tvAdhaarFail;
    this.tvFailDetails = tvFailDetails;
    this.tvMobile = tvMobile;
    this.tvPan = tvPan;
    this.tvRetailer = tvRetailer;
  }

  /**
   * Implementations store the model, mark it dirty and request a rebind, so the views change on
   * the next binding pass, not during this call.
   */
  public abstract void setKycStatus(KycStatusResponse kycStatus);
}
