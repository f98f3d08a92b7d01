package zipserver;

/**
 * Endpoints of the server replacement for claims.
 */
class ClaimApi {

    static void register(ZipConnectServer server) {
        State state = server.state;
    }
}
