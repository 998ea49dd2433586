// Stand-in for the serialization library's literal: a primitive value kept as its text, quoted
// when it is a string.
package unnamed;

public final class SerialLiteral extends SerialValue {
    public final String content;
    public final boolean isString;

    public SerialLiteral(Object body, boolean isString) {
        this.content = body.toString();
        this.isString = isString;
    }

    @Override
    public String describe() {
        if (!isString) return content;
        return '"' + content.replace("\\", "\\\\").replace("\"", "\\\"") + '"';
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof SerialLiteral && isString == ((SerialLiteral) other).isString
                && content.equals(((SerialLiteral) other).content);
    }

    @Override
    public int hashCode() {
        return 31 * Boolean.hashCode(isString) + content.hashCode();
    }
}
