/*
 * Maps three layout resources to their generated binding classes, so that data binding can inflate
 * them and attach the right binding object. The static block fills a lookup table from layout id
 * to a small type code, and each getDataBinder overload reads that table. The single-view overload
 * then checks the root view's tag before it builds a binding. Layouts it does not know are handed
 * on to the mapper returned by collectDependencies.
 */
package com.v2s.v2s_dynamic;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.v2s.azadmulti.R;
import com.v2s.v2s_dynamic.databinding.AepsReportsBindingImpl;
import com.v2s.v2s_dynamic.databinding.AepsSettlementBindingImpl;
import com.v2s.v2s_dynamic.databinding.KycStatusBindingImpl;

import java.util.ArrayList;
import java.util.List;

public class AepsDataBinderMapper extends DataBinderMapper {
    /**
     * Values are 1 to 3, so the 0 that SparseIntArray returns for a missing key means "not one of
     * these layouts".
     */
    private static final SparseIntArray layoutIds = new SparseIntArray(3);

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // The data binding runtime also asks this base-adapters mapper for layouts and binding
        // adapters that this class does not cover.
        ArrayList dependencies = new ArrayList(1);
        dependencies.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return dependencies;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // An unknown layoutId yields 0, which skips every branch and returns null.
        int bindingType = layoutIds.get(layoutId);
        if (bindingType > 0) {
            Object tag = view.getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            } else if (bindingType == 1) {
                // The tag must match exactly, so a layout variant tagged with a suffix other than
                // _0 fails here with the received tag in the message.
                if ("layout/activity_aeps_kyc_0".equals(tag)) {
                    return new KycStatusBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_aeps_kyc is invalid. Received: " + tag);
            } else if (bindingType == 2) {
                if ("layout/activity_aeps_reports_0".equals(tag)) {
                    return new AepsReportsBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_aeps_reports is invalid. Received: " + tag);
            } else if (bindingType != 3) {
                return null;
            } else {
                if ("layout/aeps_report_item_0".equals(tag)) {
                    return new AepsSettlementBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for aeps_report_item is invalid. Received: " + tag);
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // Returns null for empty input, unknown layouts or a tagged first view; a known layout
        // whose first view is untagged throws.
        if (views == null || views.length == 0 || layoutIds.get(layoutId) <= 0 || views[0].getTag() != null) {
            return null;
        }
        throw new RuntimeException("view must have a tag");
    }

    static {
        // These puts run once when the class loads, before any getDataBinder call can read the
        // table.
        layoutIds.put(R.layout.activity_aeps_kyc, 1);
        layoutIds.put(R.layout.activity_aeps_reports, 2);
        layoutIds.put(R.layout.aeps_report_item, 3);
    }
}
