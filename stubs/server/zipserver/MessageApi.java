package zipserver;

/**
 * Endpoints of the server replacement for messages.
 */
class MessageApi {

    static void register(ZipConnectServer server) {
        State state = server.state;
    }
}
