// Stand-in for the Play services telemetry logging options: the name of the API that logs.
package unnamed;

public final class ClientOptions {
    public final String apiName;

    public ClientOptions(String apiName) {
        this.apiName = apiName;
    }
}
