// Stand-in for androidx.databinding.ViewDataBinding (data binding runtime).
package androidx.databinding;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Base of the binding classes: holds the layout's root, finds the bound views and runs
 * executeBindings on the main thread after data has changed.
 */
public abstract class ViewDataBinding {

    private static final String LAYOUT_TAG = "layout/";
    private static final String BINDING_TAG = "binding_";
    /**
     * Bindings are found through this weak map keyed by root view; the library stores the binding
     * as a tag on the root view itself.
     */
    private static final Map<View, ViewDataBinding> ROOT_BINDINGS = new WeakHashMap<>();

    private final View mRoot;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private boolean mPendingRebind;

    private final Runnable mRebindRunnable = new Runnable() {
        @Override
        public void run() {
            synchronized (ViewDataBinding.this) {
                mPendingRebind = false;
            }
            executePendingBindings();
        }
    };

    /**
     * Included layouts of a binding; none of the app's layouts include another binding layout.
     */
    public static class IncludedLayouts {
    }

    /**
     * The component and the local field count are ignored, so no observable fields are watched;
     * the library uses the count to track and react to them.
     */
    protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
        mRoot = root;
    }

    public View getRoot() {
        return mRoot;
    }

    public abstract boolean hasPendingBindings();

    protected abstract void executeBindings();

    /**
     * Writes pending changes into the views now, e.g. before a list row is measured.
     */
    public void executePendingBindings() {
        if (hasPendingBindings()) {
            executeBindings();
        }
    }

    /**
     * Schedules one rebind on the main thread, so values set right after this call (the
     * constructor's first pass runs before any data is set) are part of it.
     */
    protected void requestRebind() {
        synchronized (this) {
            if (mPendingRebind) {
                return;
            }
            mPendingRebind = true;
        }
        // Posts to a main-looper Handler, whereas the library schedules the rebind through
        // Choreographer for the next frame on newer Android versions.
        mHandler.post(mRebindRunnable);
    }

    /**
     * Nothing observes the bindings' properties, so there is no one to tell.
     */
    public void notifyPropertyChanged(int fieldId) {
    }

    protected void setRootTag(View root) {
        ROOT_BINDINGS.put(root, this);
    }

    static ViewDataBinding getBinding(View root) {
        return ROOT_BINDINGS.get(root);
    }

    protected static long safeUnbox(Long boxed) {
        return boxed == null ? 0L : boxed;
    }

    /**
     * Walks the view tree and puts each view into its slot: the root by its "layout/name_N" tag,
     * tagged views by "binding_N" and the others by their id in viewsWithIds.
     */
    protected static Object[] mapBindings(DataBindingComponent bindingComponent, View root, int numBindings,
                                          IncludedLayouts includes, SparseIntArray viewsWithIds) {
        Object[] bindings = new Object[numBindings];
        // The includes argument is never used, so views of included binding layouts are not put in
        // their slots; the library fills those in as well.
        mapBindings(root, true, bindings, viewsWithIds);
        return bindings;
    }

    private static void mapBindings(View view, boolean isRoot, Object[] bindings, SparseIntArray viewsWithIds) {
        Object tag = view.getTag();
        int index = -1;
        if (tag instanceof String) {
            String tagText = (String) tag;
            if (isRoot && tagText.startsWith(LAYOUT_TAG)) {
                index = parseIndex(tagText, tagText.lastIndexOf('_') + 1);
            } else if (tagText.startsWith(BINDING_TAG)) {
                index = parseIndex(tagText, BINDING_TAG.length());
            }
        }
        if (index < 0 && view.getId() != View.NO_ID && viewsWithIds != null) {
            index = viewsWithIds.get(view.getId(), -1);
        }
        if (index >= 0 && index < bindings.length && bindings[index] == null) {
            bindings[index] = view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                mapBindings(group.getChildAt(i), false, bindings, viewsWithIds);
            }
        }
    }

    private static int parseIndex(String tag, int start) {
        try {
            return Integer.parseInt(tag.substring(start));
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
