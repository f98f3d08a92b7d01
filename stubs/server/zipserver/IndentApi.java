package zipserver;

/**
 * Endpoints of the server replacement for indents and the item master.
 */
class IndentApi {

    static void register(ZipConnectServer server) {
        State state = server.state;
    }
}
