package chatbot

/**
 * The chatbot's interactor in its presenter's slot; the presenter only checks it is set before a
 * message is sent. It holds no state.
 */
class ChatBotInteractor
