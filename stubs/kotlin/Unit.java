// Stand-in for the Kotlin runtime's Unit: the single "no value" object that callers pass on.
package kotlin;

public final class Unit {
    public static final Unit INSTANCE = new Unit();

    private Unit() {
    }

    @Override
    public String toString() {
        return "kotlin.Unit";
    }
}
