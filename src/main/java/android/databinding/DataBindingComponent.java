package android.databinding;

/**
 * What the data-binding compiler generates when the app has no instance binding adapters: the
 * app's @BindingAdapter methods are all static.
 */
public interface DataBindingComponent {
}
