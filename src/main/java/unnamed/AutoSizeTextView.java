package unnamed;

/** A text view that shrinks its text to fit on releases without the platform's auto-size. */
public interface AutoSizeTextView {
    void setAutoSizeTextTypeUniformWithConfiguration(int minSize, int maxSize, int stepGranularity, int unit);
}
