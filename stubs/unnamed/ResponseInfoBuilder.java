// Stand-in for the billing library's result builder.
package unnamed;

public final class ResponseInfoBuilder {
    public int responseCode;
    public String debugMessage;

    public ResponseInfoBuilder setResponseCode(int responseCode) {
        this.responseCode = responseCode;
        return this;
    }

    public ResponseInfoBuilder setDebugMessage(String debugMessage) {
        this.debugMessage = debugMessage;
        return this;
    }

    public ResponseInfo build() {
        ResponseInfo info = new ResponseInfo();
        info.responseCode = responseCode;
        info.debugMessage = debugMessage;
        return info;
    }
}
