// Stand-in for the Play services feature sets that clients ask the service for.
package unnamed;

public final class FeatureSets {
    public static final ApiFeature[] TELEMETRY = {new ApiFeature("CLIENT_TELEMETRY", 1)};

    private FeatureSets() {
    }
}
