// Stand-in for the billing library's result builder.
package unnamed;

public final class ResponseInfoBuilder {
    public int responseCode;
    public String debugMessage;
}
