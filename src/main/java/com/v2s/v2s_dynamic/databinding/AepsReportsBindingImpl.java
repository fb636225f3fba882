/*
 * Concrete binding for the AEPS reports layout. The constructor resolves the inflated view tree
 * into an 8-slot array, passes the typed views up, and creates two PositionClickListener callbacks
 * with ids 1 and 2. executeBindings attaches those callbacks to the filter and search labels when
 * the markDirty bit is set. Clicks come back through onItemClick, which reads the current listener
 * and calls onDateClick or onRefresh.
 */
package com.v2s.v2s_dynamic.databinding;

import android.view.View;

import com.v2s.azadmulti.R;

public class AepsReportsBindingImpl extends AepsReportsBinding implements com.v2s.v2s_dynamic.listeners.PositionClickListener.ItemClickCallback {

  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
  /**
   * Maps ids of views that have no binding expression to their slots in the bindings array, here
   * slots 3 to 7.
   */
  private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
  static {
    sViewsWithIds.put(R.id.lSearch, 3);
    sViewsWithIds.put(R.id.etAmount, 4);
    sViewsWithIds.put(R.id.buttonFilter, 5);
    sViewsWithIds.put(R.id.tvMessage, 6);
    sViewsWithIds.put(R.id.listReports, 7);
  }
  // views
  private final android.widget.LinearLayout mboundView0;
  // listeners
  private final android.view.View.OnClickListener mCallback2;
  private final android.view.View.OnClickListener mCallback3;

  public AepsReportsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    // Eight slots: 0 is the root, 1 and 2 are the tagged filter and search labels, and 3 to 7 come
    // from sViewsWithIds.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }
  private AepsReportsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[1]
        , (com.v2s.v2s_dynamic.utils.TryRippleView) bindings[5]
        , (com.rengwuxian.materialedittext.MaterialEditText) bindings[4]
        , (android.widget.LinearLayout) bindings[3]
        , (androidx.recyclerview.widget.RecyclerView) bindings[7]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[2]
        );
    // Clears the binding tags these views carried in the layout, now that they are resolved.
    this.tvFilter.setTag(null);
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.tvSearch.setTag(null);
    setRootTag(root);
    // listeners
    mCallback2 = new com.v2s.v2s_dynamic.listeners.PositionClickListener(this, 1);
    mCallback3 = new com.v2s.v2s_dynamic.listeners.PositionClickListener(this, 2);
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
        // Overwrites the all-bits initial value with just 0x2, the bit executeBindings needs
        // before it attaches the click listeners.
        mDirtyFlags = 2L;
    }
    requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Copying and clearing the flags under the lock means a setter running during this pass sets
      // fresh bits and triggers another rebind instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    if ((dirtyFlags & 0x2L) != 0) {

      this.tvFilter.setOnClickListener(mCallback2);
      this.tvSearch.setOnClickListener(mCallback3);
    }
  }
  // callback impls
  @Override
  public final void onItemClick(int id, View v) {
    switch (id) {
      case 1: {
        // localize variables for thread safety
        // listener != null
        boolean listenerJavaLangObjectNull = false;
        // listener.onDateClick
        com.v2s.v2s_dynamic.aeps.AepsReportsActivity.ActionHandler listener = mListener;



        listenerJavaLangObjectNull = (listener) != (null);
        if (listenerJavaLangObjectNull) {




          listener.onDateClick();
        }
        break;
      }
      case 2: {
        // localize variables for thread safety
        // listener != null
        boolean listenerJavaLangObjectNull = false;
        // listener.onRefresh
        com.v2s.v2s_dynamic.aeps.AepsReportsActivity.ActionHandler listener = mListener;



        listenerJavaLangObjectNull = (listener) != (null);
        if (listenerJavaLangObjectNull) {


          listener.onRefresh();
        }
        break;
      }
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
        flag 0 (0x1L): listener
        flag 1 (0x2L): markDirty
    flag mapping end*/
  @Override
  public void setListener(com.v2s.v2s_dynamic.aeps.AepsReportsActivity.ActionHandler Listener) {
    this.mListener = Listener;
    synchronized(this) {
      // Bit 0x1 is not checked in executeBindings; the new listener still takes effect because
      // onItemClick reads mListener on each click.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(1);
    super.requestRebind();
  }
}
