package androidx.databinding;

/**
 * Written by hand in place of the data binding compiler's output; no layout uses binding adapters.
 */
public interface DataBindingComponent {
}
