// Stand-in for the data-binding runtime's ViewDataBinding (not served): the base of a generated binding.
// No layout of this SDK uses data binding, so nothing extends it here.
package androidx.databinding;

public abstract class ViewDataBinding {
}
