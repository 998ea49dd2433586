/*
 * Carries a response code, a secondary code and a debug message, and prints the code by its
 * ResponseCode name.
 */
package unnamed;

public final class ResponseInfo {
    public int responseCode;
    public int secondaryCode;
    public String debugMessage;

    /**
     * Returns a builder, not a ResponseInfo, preset to code 0 and an empty debug message.
     */
    public static ResponseInfoBuilder createDefault() {
        ResponseInfoBuilder builder = new ResponseInfoBuilder();
        builder.responseCode = 0;
        builder.debugMessage = "";
        return builder;
    }

    @Override
    public String toString() {
        ResponseCode code;
        CodeMap codes = ResponseCode.byCode;
        Integer key = this.responseCode;
        // A code missing from the map prints as RESPONSE_CODE_UNSPECIFIED instead of failing on a
        // null entry.
        if (!codes.containsKey(key)) {
            code = ResponseCode.RESPONSE_CODE_UNSPECIFIED;
        } else {
            code = (ResponseCode) codes.get(key);
        }

        return "Response Code: " + code.toString() + ", Debug Message: " + debugMessage;
    }
}
