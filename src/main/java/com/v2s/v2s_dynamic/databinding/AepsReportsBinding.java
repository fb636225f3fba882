/*
 * Abstract binding holder for the AEPS reports layout: the constructor receives the
 * already-resolved views and keeps the filter label, amount field, report list, message label and
 * search label as public fields, while the implementation supplies setListener to connect clicks
 * to the activity's ActionHandler.
 */
package com.v2s.v2s_dynamic.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.v2s.v2s_dynamic.aeps.AepsReportsActivity;
import com.v2s.v2s_dynamic.utils.TryRippleView;

public abstract class AepsReportsBinding extends ViewDataBinding {
  public final TextView tvFilter;
  public final MaterialEditText etAmount;
  public final RecyclerView listReports;
  public final TextView tvMessage;
  public final TextView tvSearch;
  /**
   * Written by setListener in the implementation; the click callbacks read it when a click happens
   * and do nothing while it is null.
   */
  protected AepsReportsActivity.ActionHandler mListener;

  protected AepsReportsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvFilter, TryRippleView buttonFilter, MaterialEditText etAmount,
      LinearLayout lSearch, RecyclerView listReports, TextView tvMessage, TextView tvSearch) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvFilter = tvFilter;
    this.etAmount = etAmount;
    this.listReports = listReports;
    this.tvMessage = tvMessage;
    this.tvSearch = tvSearch;
  }

  public abstract void setListener(AepsReportsActivity.ActionHandler listener);
}
