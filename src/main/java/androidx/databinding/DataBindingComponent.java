package androidx.databinding;

/**
 * The component that data binding passes to the bindings. No binding adapter here is an instance
 * method, so it declares no getters.
 */
public interface DataBindingComponent {
}
