/*
 * Holds the reconnect target id, which ReallyWorldJoiner compares to "mega" or parses as a number.
 */
package baritone.behavior.impl.reconnect;

public class ReconnectRequest {
    private String id;

    public ReconnectRequest(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
