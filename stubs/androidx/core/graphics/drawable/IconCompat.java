// Stand-in for the core library's icon: here an icon made from a drawable resource id.
package androidx.core.graphics.drawable;

public final class IconCompat {
    public static final int TYPE_UNKNOWN = -1;
    public static final int TYPE_RESOURCE = 2;
    public final int type;
    public final int resId;

    private IconCompat(int type, int resId) {
        this.type = type;
        this.resId = resId;
    }

    // An icon of the resource; 0 is no resource.
    public static IconCompat createWithResource(int resId) {
        if (resId == 0) throw new IllegalArgumentException("Drawable resource ID must not be 0");
        return new IconCompat(TYPE_RESOURCE, resId);
    }

    // The resource id, only for a resource icon.
    public int getResId() {
        if (type != TYPE_RESOURCE) throw new IllegalStateException("called getResId() on " + this);
        return resId;
    }

    public int getType() {
        return type;
    }

    @Override
    public String toString() {
        return "Icon(typ=" + (type == TYPE_RESOURCE ? "RESOURCE" : "UNKNOWN") + " id=" + Integer.toHexString(resId) + ")";
    }
}
