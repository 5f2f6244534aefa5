/*
 * Collects a request's form fields in one string map. Each property is delegated to that map under
 * its own name, so reads and writes go straight to params.
 */
package dorlavik

import java.util.HashMap

class RequestParams(
    userToken: String,
    globalId: String,
    ticketToken: String,
    positionNumber: String,
    stationNumber: String,
    description: String,
    listIssues: String,
    projectId: String
) {

    val params: HashMap<String, String> = HashMap<String, String>()

    var userToken: String by params
    var globalId: String by params
    var ticketToken: String by params
    var positionNumber: String by params
    var stationNumber: String by params
    var image: String by params
    var description: String by params
    var listIssues: String by params
    var projectId: String by params


    init {
        params["userToken"] = userToken
        params["globalId"] = globalId
        params["ticketToken"] = ticketToken
        params["positionNumber"] = positionNumber
        params["stationNumber"] = stationNumber
        // image is not a constructor argument, so it starts empty; without this entry, reading
        // image would throw NoSuchElementException.
        params["image"] = ""
        params["description"] = description
        params["listIssues"] = listIssues
        params["projectId"] = projectId
    }

}
