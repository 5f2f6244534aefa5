/*
 * Builds a RequestParams from the report's eight values and keeps only its map.
 */
package dorlavik

import java.util.HashMap

/**
 * A problem report on a ticket (the report screen's form), under the names the report's click
 * listener passes: the fields go out as RequestParams sends them (the title input as
 * positionNumber, the detail input as stationNumber, the description, the chosen problem ids as
 * listIssues).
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
    /**
     * Arguments reach RequestParams by position, so their order here must match its constructor's;
     * the map is taken once, at construction.
     */
    val params: HashMap<String, String> = RequestParams(
        userToken, globalId, ticketToken, assetTagNumber, assignedTechnician, problemDescription, problems, projectId
    ).params
}
