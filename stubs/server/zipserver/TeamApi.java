package zipserver;

/**
 * Endpoints of the server replacement for check-ins, team attendance, barcode attendance, my team, daily attendance report.
 */
class TeamApi {

    static void register(ZipConnectServer server) {
        State state = server.state;
    }
}
