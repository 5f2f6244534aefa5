package requests

/** A chat message request; the chat click handler only creates it, the message fields travel in the call's parameters. */
class ChatRequest
