package zipserver;

/**
 * Endpoints of the server replacement for the HR Connect tab: ESS dashboard, payslips, holiday calendar.
 */
class EssApi {

    static void register(ZipConnectServer server) {
        State state = server.state;
    }
}
