/*
 * Binds one AEPS report row: setData and setListener store the row model and the action listener,
 * set dirty bits and request a rebind. executeBindings reads each model field once, turns the
 * numbers into strings and the settled flag into visibilities, then pushes text, visibility and
 * the status colour into the views. The two settle buttons share one visibility and click through
 * PositionClickListener ids 1 and 2 into onItemClick, which passes the row's order id as a string
 * to onSettleToWallet or onSettleToBank.
 */
package com.v2s.v2s_dynamic.databinding;

import android.view.View;

import com.v2s.azadmulti.R;

public class AepsSettlementBindingImpl extends AepsReportItemBinding implements com.v2s.v2s_dynamic.listeners.PositionClickListener.ItemClickCallback {

  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
  static {
    // Slots 14 and 15 hold views that have ids but no binding expression, so mapBindings can still
    // find them.
    sViewsWithIds.put(R.id.cardModule, 14);
    sViewsWithIds.put(R.id.lSettlement, 15);
  }
  // views
  private final android.widget.LinearLayout mboundView0;
  // listeners
  private final android.view.View.OnClickListener mCallback5;
  private final android.view.View.OnClickListener mCallback4;

  public AepsSettlementBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    // Sixteen slots: 0 is the root, 1 to 13 are the tagged views bound below, and 14 and 15 come
    // from sViewsWithIds.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
  }
  private AepsSettlementBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[13]
        , (android.widget.TextView) bindings[12]
        , (androidx.cardview.widget.CardView) bindings[14]
        , (android.widget.LinearLayout) bindings[15]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[10]
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[1]
        , (android.widget.TextView) bindings[9]
        , (android.widget.TextView) bindings[8]
        , (android.widget.TextView) bindings[11]
        , (android.widget.TextView) bindings[6]
        );
    // Clears the binding tags these views carried in the layout, now that they are resolved.
    this.btnSettleToBank.setTag(null);
    this.btnSettleWallet.setTag(null);
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.tvAadhaarNo.setTag(null);
    this.tvAmount.setTag(null);
    this.tvCommision.setTag(null);
    this.tvDate.setTag(null);
    this.tvIsCredited.setTag(null);
    this.tvMobile.setTag(null);
    this.tvOrderId.setTag(null);
    this.tvReferenceNo.setTag(null);
    this.tvTypeText.setTag(null);
    this.tvTypeVal.setTag(null);
    this.tvTypeVal2.setTag(null);
    setRootTag(root);
    // listeners
    mCallback5 = new com.v2s.v2s_dynamic.listeners.PositionClickListener(this, 2);
    mCallback4 = new com.v2s.v2s_dynamic.listeners.PositionClickListener(this, 1);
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
        // Replaces the all-bits initial value with only 0x4; because the 0x5 checks also match it,
        // the first pass writes the data views too, using defaults if no data is set yet: both
        // buttons visible, tvTypeVal gone, amount and commission "0.0", order id "0".
        mDirtyFlags = 4L;
    }
    requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Copying and clearing the flags under the lock means a setter that runs during this pass
      // sets fresh bits and schedules another rebind instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // localize variables for thread safety
    double dataRCR = 0;
    java.lang.String dataAgentSettledString = null;
    java.lang.String dataStatus = null;
    int dataStatusColorColorInt = 0;
    int tvBtnSettlementcard = 0;
    java.lang.Long dataOrderId = null;
    java.lang.String dataAmountPre = null;
    java.lang.String dataOrderIdJavaLangStringOrderIdString = null;
    java.lang.String dataRCRPre = null;
    double dataAmount = 0;
    java.lang.String dataAadhaarNo = null;
    // Read once into a local so the whole pass works from one model even if setData runs
    // meanwhile.
    com.v2s.v2s_dynamic.aeps.models.AepsReporstModel.Data data = mData;
    boolean dataAgentAlreadySettled = false;
    java.lang.String dataMobile = null;
    java.lang.Object dataRefNo = null;
    java.lang.String dataStatusColor = null;
    java.lang.String dataDate = null;
    int settledTypetvBtnLproofoversettlementcard = 0;
    java.lang.String dataSettledType = null;

    // 0x5 means the data bit 0x1 or markDirty's 0x4; a listener change (0x2) on its own leaves
    // every view as it is.
    if ((dirtyFlags & 0x5L) != 0) {



      // With null data each local keeps its default, so the row shows empty text, zero values and
      // the unsettled layout.
      if (data != null) {
        // read data.AadhaarNo
        dataAadhaarNo = data.getAadhaarNo();
        // read data.agentSettledString
        dataAgentSettledString = data.getAgentSettledString();
        // read data.RCR
        dataRCR = data.getRCR();
        // read data.orderId
        dataOrderId = data.getOrderId();
        // read data.refNo
        dataRefNo = data.getRefNo();
        // read data.date
        dataDate = data.getDate();
        // read data.statusColor
        dataStatusColor = data.getStatusColor();
        // read data.amount
        dataAmount = data.getAmount();
        // read data.agentAlreadySettled
        dataAgentAlreadySettled = data.isAgentAlreadySettled();
        // read data.mobile
        dataMobile = data.getMobile();
        // read data.status
        dataStatus = data.getStatus();
        // read data.settledType
        dataSettledType = data.getSettledType();
      }
      // These bits only record which branch of the settled-flag expressions applies; nothing later
      // in this method reads them.
      if ((dirtyFlags & 0x5L) != 0) {
        if(dataAgentAlreadySettled) {
            dirtyFlags |= 0x10L;
            dirtyFlags |= 0x40L;
        }
        else {
            dirtyFlags |= 0x8L;
            dirtyFlags |= 0x20L;
        }
      }


      // read (data.RCR)
      dataRCRPre = java.lang.String.valueOf(dataRCR);
      // read (data.orderId)
      long dataOrderIdUnboxed = androidx.databinding.ViewDataBinding.safeUnbox(dataOrderId);
      // read Color.parseColor(data.statusColor)
      dataStatusColorColorInt = android.text.TextUtils.isEmpty(dataStatusColor) ? 0 : android.graphics.Color.parseColor(dataStatusColor);
      // read (data.amount)
      dataAmountPre = java.lang.String.valueOf(dataAmount);
      // read data.agentAlreadySettled ? View.GONE : View.VISIBLE
      tvBtnSettlementcard = ((dataAgentAlreadySettled) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
      // read data.agentAlreadySettled ? View.VISIBLE : View.GONE
      settledTypetvBtnLproofoversettlementcard = ((dataAgentAlreadySettled) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
      // read (data.getOrderId())
      dataOrderIdJavaLangStringOrderIdString = java.lang.String.valueOf(dataOrderIdUnboxed);
    }
    if ((dirtyFlags & 0x4L) != 0) {

      // The click listeners are attached only on markDirty's pass; later data changes keep the
      // same listener objects.
      this.btnSettleToBank.setOnClickListener(mCallback5);
      this.btnSettleWallet.setOnClickListener(mCallback4);
    }
    if ((dirtyFlags & 0x5L) != 0) {

      this.btnSettleToBank.setVisibility(tvBtnSettlementcard);
      this.btnSettleWallet.setVisibility(tvBtnSettlementcard);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvAadhaarNo, dataAadhaarNo);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvAmount, dataAmountPre);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvCommision, dataRCRPre);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDate, dataDate);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvIsCredited, dataAgentSettledString);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvMobile, dataMobile);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvOrderId, dataOrderIdJavaLangStringOrderIdString);
      // refNo is held as an Object and cast here, so it must be null or a CharSequence or this
      // line throws ClassCastException.
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvReferenceNo, (java.lang.CharSequence) dataRefNo);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTypeText, dataSettledType);
      this.tvTypeVal.setVisibility(settledTypetvBtnLproofoversettlementcard);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTypeVal2, dataStatus);
      // With the 0 default the status text is drawn fully transparent.
      this.tvTypeVal2.setTextColor(dataStatusColorColorInt);
    }
  }
  // callback impls
  @Override
  public final void onItemClick(int id, View v) {
    switch (id) {
      case 1: {
        // localize variables for thread safety
        // listener
        com.v2s.v2s_dynamic.aeps.AepsReportsAdapter.ReportActionListener listener = mListener;
        // listener != null
        boolean listenerJavaLangObjectNull = false;
        // data
        com.v2s.v2s_dynamic.aeps.models.AepsReporstModel.Data data = mData;
        // data != null
        boolean dataJavaLangObjectNull = false;
        // data.getOrderId()
        java.lang.String dataOrderIdJavaLangStringOrderIdString = null;



        listenerJavaLangObjectNull = (listener) != (null);
        dataJavaLangObjectNull = (data) != (null);
        // Nothing is called unless both the listener and the row data are set.
        if (listenerJavaLangObjectNull && dataJavaLangObjectNull) {
          // The order id goes out as its decimal string, so 12345 becomes "12345".
          dataOrderIdJavaLangStringOrderIdString = java.lang.String.valueOf(data.getOrderId());




          listener.onSettleToWallet(dataOrderIdJavaLangStringOrderIdString);
        }
        break;
      }
      case 2: {
        // localize variables for thread safety
        // listener
        com.v2s.v2s_dynamic.aeps.AepsReportsAdapter.ReportActionListener listener = mListener;
        // data
        com.v2s.v2s_dynamic.aeps.models.AepsReporstModel.Data data = mData;
        // listener != null
        boolean listenerJavaLangObjectNull = false;
        // data != null
        boolean dataJavaLangObjectNull = false;
        // (data.getOrderId())
        java.lang.String dataOrderIdJavaLangStringOrderIdString = null;



        listenerJavaLangObjectNull = (listener) != (null);
        dataJavaLangObjectNull = (data) != (null);
        // Same null checks as the wallet case, but routed to onSettleToBank.
        if (listenerJavaLangObjectNull && dataJavaLangObjectNull) {
          dataOrderIdJavaLangStringOrderIdString = java.lang.String.valueOf(data.getOrderId());




          listener.onSettleToBank(dataOrderIdJavaLangStringOrderIdString);
        }
        break;
      }
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
        flag 0 (0x1L): data
        flag 1 (0x2L): listener
        flag 2 (0x4L): markDirty
        flag 3 (0x8L): data.agentAlreadySettled ? View.GONE : View.VISIBLE == false
        flag 4 (0x10L): data.agentAlreadySettled ? View.GONE : View.VISIBLE == true
        flag 5 (0x20L): data.agentAlreadySettled ? View.VISIBLE : View.GONE == false
        flag 6 (0x40L): data.agentAlreadySettled ? View.VISIBLE : View.GONE == true
    flag mapping end*/
  @Override
  public void setListener(com.v2s.v2s_dynamic.aeps.AepsReportsAdapter.ReportActionListener Listener) {
    this.mListener = Listener;
    synchronized(this) {
      // Bit 0x2 drives no view update in executeBindings; onItemClick picks up the new listener on
      // the next click.
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(1);
    super.requestRebind();
  }
  @Override
  public void setData(com.v2s.v2s_dynamic.aeps.models.AepsReporstModel.Data Data) {
    // Setting bit 0x1 makes the next executeBindings reread every model field; requestRebind
    // schedules that pass instead of running it at once.
    this.mData = Data;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(2);
    super.requestRebind();
  }
}
