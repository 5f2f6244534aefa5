package chatbot

/** The chatbot screen as its presenter sees it; replies reach it through ChatBotResponseCallback. */
interface ChatBotView
