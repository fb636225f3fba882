/*
 * Base of the data-binding class for one AEPS report row: it keeps typed references to the row's
 * text views and declares the two bound variables, the report entry and the action listener. A
 * generated subclass implements setData and setListener and stores their values in mData and
 * mListener. The constructor passes the root view and the count of observed local fields to
 * ViewDataBinding first, then keeps each view.
 */
package com.v2s.v2s_dynamic.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.v2s.v2s_dynamic.aeps.AepsReportsAdapter;
import com.v2s.v2s_dynamic.aeps.models.AepsReporstModel;

/**
 * Exposes the views of one report row. The row data and the settle listener are held here.
 */
public abstract class AepsReportItemBinding extends ViewDataBinding {
  public final TextView btnSettleToBank;
  public final TextView btnSettleWallet;
  public final TextView tvAadhaarNo;
  public final TextView tvAmount;
  public final TextView tvCommision;
  public final TextView tvDate;
  public final TextView tvIsCredited;
  public final TextView tvMobile;
  public final TextView tvOrderId;
  public final TextView tvReferenceNo;
  public final TextView tvTypeText;
  public final TextView tvTypeVal;
  public final TextView tvTypeVal2;
  /**
   * Starts null; only a subclass's setData gives it a value, and mListener likewise waits for
   * setListener.
   */
  protected AepsReporstModel.Data mData;
  protected AepsReportsAdapter.ReportActionListener mListener;

  /**
   * Parameter order must match the cast order in AepsSettlementBindingImpl's constructor.
   */
  protected AepsReportItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnSettleToBank, TextView btnSettleWallet, CardView cardModule,
      LinearLayout lSettlement, TextView tvAadhaarNo, TextView tvAmount, TextView tvCommision,
      TextView tvDate, TextView tvIsCredited, TextView tvMobile, TextView tvOrderId,
      TextView tvReferenceNo, TextView tvTypeText, TextView tvTypeVal, TextView tvTypeVal2) {
    // ViewDataBinding must be set up before anything else, and each final view field is assigned
    // exactly once after it.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSettleToBank = btnSettleToBank;
    this.btnSettleWallet = btnSettleWallet;
    this.tvAadhaarNo = tvAadhaarNo;
    this.tvAmount = tvAmount;
    this.tvCommision = tvCommision;
    this.tvDate = tvDate;
    this.tvIsCredited = tvIsCredited;
    this.tvMobile = tvMobile;
    this.tvOrderId = tvOrderId;
    this.tvReferenceNo = tvReferenceNo;
    this.tvTypeText = tvTypeText;
    this.tvTypeVal = tvTypeVal;
    this.tvTypeVal2 = tvTypeVal2;
  }

  public abstract void setListener(AepsReportsAdapter.ReportActionListener listener);

  public abstract void setData(AepsReporstModel.Data data);
}
