package android.databinding;

/**
 * The component interface a Gradle build would generate. No layout uses binding adapters with
 * instance methods, so it declares nothing.
 */
public interface DataBindingComponent {
}
