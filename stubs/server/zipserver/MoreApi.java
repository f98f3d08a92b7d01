package zipserver;

/**
 * Endpoints of the server replacement for change password and reports.
 */
class MoreApi {

    static void register(ZipConnectServer server) {
        State state = server.state;
    }
}
