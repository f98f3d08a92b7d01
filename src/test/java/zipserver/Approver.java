package zipserver;

import java.util.Map;

/**
 * Lets the tests act as the approver and look at an employee's attendance record, until the
 * approvals area answers DocumentApprove/DocumentReject/DocumentSentBack.
 */
public class Approver {

    /** Gives the employee's newest document of the type the status, with the area's effect of a final approval. */
    public static void decide(ZipConnectServer server, String docType, String empId, String status) {
        Map<String, Object> doc = server.state.docs(docType, empId).get(0);
        server.state.setStatus(doc, status);
        if (State.APPROVED.equals(status) && server.state.onApproved.containsKey(docType))
            server.state.onApproved.get(docType).accept(doc);
    }

    /** The employee's attendance record of a day (yyyy-MM-dd), created empty on first use. */
    public static Map<String, Object> day(ZipConnectServer server, String empId, String date) {
        return server.state.day(empId, date);
    }
}
