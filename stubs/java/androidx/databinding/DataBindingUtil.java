// Stand-in for androidx.databinding.DataBindingUtil (data binding runtime).
package androidx.databinding;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Inflates or takes a binding layout and returns its binding, found through the app's mapper.
 */
public class DataBindingUtil {

    private static final DataBinderMapper sMapper = new DataBinderMapperImpl();

    public static <T extends ViewDataBinding> T setContentView(Activity activity, int layoutId) {
        activity.setContentView(layoutId);
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        // Only the content view's first child is bound; the library binds every view the layout
        // added and returns a binding over all of them when there are several roots.
        return bind(content.getChildAt(0), layoutId);
    }

    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId, ViewGroup parent,
                                                        boolean attachToParent) {
        boolean attach = parent != null && attachToParent;
        int firstNewChild = attach ? parent.getChildCount() : 0;
        View view = inflater.inflate(layoutId, parent, attachToParent);
        return bind(attach ? parent.getChildAt(firstNewChild) : view, layoutId);
    }

    /**
     * Binding of an already inflated layout; the layout is known by its root tag
     * "layout/name_0".
     */
    public static <T extends ViewDataBinding> T bind(View root) {
        ViewDataBinding existing = ViewDataBinding.getBinding(root);
        if (existing != null) {
            return (T) existing;
        }
        Object tag = root.getTag();
        if (!(tag instanceof String) || !((String) tag).startsWith("layout/")) {
            throw new IllegalArgumentException("View is not a binding layout. Tag: " + tag);
        }
        String tagText = (String) tag;
        // The layout id is looked up from the tag's name through the resources; the library asks
        // its mapper for the id of the tag instead.
        String layoutName = tagText.substring("layout/".length(), tagText.lastIndexOf('_'));
        int layoutId = root.getResources().getIdentifier(layoutName, "layout",
                root.getContext().getPackageName());
        return bind(root, layoutId);
    }

    private static <T extends ViewDataBinding> T bind(View root, int layoutId) {
        ViewDataBinding existing = ViewDataBinding.getBinding(root);
        if (existing != null) {
            return (T) existing;
        }
        return (T) sMapper.getDataBinder(null, root, layoutId);
    }
}
