// Stand-in for the user-agent publisher: "name/version" of each library, space separated.
package unnamed;

import java.util.Map;
import java.util.TreeMap;

public final class UserAgentPublisher {
    public final Map<String, String> libraries = new TreeMap<>();

    public String getUserAgent() {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> library : libraries.entrySet()) {
            if (text.length() > 0) text.append(' ');
            text.append(library.getKey()).append('/').append(library.getValue());
        }
        return text.toString();
    }
}
