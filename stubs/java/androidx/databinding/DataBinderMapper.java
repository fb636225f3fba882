// Stand-in for androidx.databinding.DataBinderMapper (data binding runtime).
package androidx.databinding;

import android.view.View;

import java.util.Collections;
import java.util.List;

/**
 * Turns an inflated layout into its binding class. A mapper returns null for a layout it does not
 * know, so the next mapper can be asked.
 */
public abstract class DataBinderMapper {

    /**
     * Mappers of the libraries this one depends on; they are asked as well.
     */
    public List<DataBinderMapper> collectDependencies() {
        return Collections.emptyList();
    }

    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId);

    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId);
}
