/*
 * Stand-in for the SIM SDK game server (part of the stand-in GameServer): answers the SIM actions.
 */
package stub.server;

import java.util.Map;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

final class SimServer {

    private SimServer() {
    }

    /** Answers one SIM action (path below /sim), or null when there is no such action. */
    static MockResponse handle(String path, Map<String, String> params, RecordedRequest request) {
        return null;
    }
}
