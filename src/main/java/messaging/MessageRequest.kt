package messaging

/** The fields of a message to the operator (ws67), posted as they are in [map]. */
class MessageRequest(val map: HashMap<String, String>)
