package dorlavik

import java.util.HashMap

/**
 * A problem report on a ticket (the report screen's form): the asset tag, the technician, the
 * description and the chosen problem ids, sent as form fields under their own names.
 */
class ProblemReportParams(
    userToken: String,
    globalId: String,
    ticketToken: String,
    assetTagNumber: String,
    assignedTechnician: String,
    problemDescription: String,
    problems: String,
    projectId: String
) {
    val params: HashMap<String, String> = hashMapOf(
        "userToken" to userToken,
        "globalId" to globalId,
        "ticketToken" to ticketToken,
        "assetTagNumber" to assetTagNumber,
        "assignedTechnician" to assignedTechnician,
        "problemDescription" to problemDescription,
        "problems" to problems,
        "projectId" to projectId
    )
}
