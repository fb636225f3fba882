// Stand-in for androidx.databinding.DataBindingComponent (data binding runtime).
package androidx.databinding;

/**
 * Holder of custom binding adapters. The app has none, so it is only ever passed as null.
 */
public interface DataBindingComponent {
}
