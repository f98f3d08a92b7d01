package zipserver;

/**
 * Endpoints of the server replacement for leave cancellation and attendance regularization.
 */
class CancellationApi {

    static void register(ZipConnectServer server) {
        State state = server.state;
    }
}
