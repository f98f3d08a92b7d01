package zipserver;

/**
 * Endpoints of the server replacement for leave, early leave and comp-off credit.
 */
class LeaveApi {

    static void register(ZipConnectServer server) {
        State state = server.state;
    }
}
