package zipserver;

/**
 * Endpoints of the server replacement for the approval workflow's approver and requester endpoints.
 */
class ApprovalApi {

    static void register(ZipConnectServer server) {
        State state = server.state;
    }
}
