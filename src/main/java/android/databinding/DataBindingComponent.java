package android.databinding;

/** The data-binding compiler's component interface; every adapter used here is static, so it is empty. */
public interface DataBindingComponent {
}
