package zipserver;

/**
 * Endpoints of the server replacement for tasks and the My Work dashboard.
 */
class TaskApi {

    static void register(ZipConnectServer server) {
        State state = server.state;
    }
}
