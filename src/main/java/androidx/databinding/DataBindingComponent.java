package androidx.databinding;

/**
 * The component interface that generated code passes to the mappers. The app declares no
 * BindingAdapter instance methods, so it has no getters.
 */
public interface DataBindingComponent {
}
