package zipserver;

/**
 * Endpoints of the server replacement for profile and employee directory.
 */
class ProfileApi {

    static void register(ZipConnectServer server) {
        State state = server.state;
    }
}
