package unnamed;

/** Converts dp to pixels at one display density, truncating like the views do. */
public final class Dimens {
    public final float density;

    public Dimens(float density) {
        this.density = density;
    }

    public final int px(int dp) {
        return (int) (dp * density);
    }
}
