package zipserver;

/**
 * Endpoints of the server replacement for field visits and their masters.
 */
class FieldVisitApi {

    static void register(ZipConnectServer server) {
        State state = server.state;
    }
}
