/*
 * Handles the outcome of a chatbot request. On success it casts the result to ChatBotResponse and
 * does one of two things: it reports an error through the presenter, or it appends the reply to
 * the ChatBotActivity's adapter and scrolls the list. On failure it logs the exception, writes a
 * retry text into the ErrorMessage held by the Ref, and shows that message. Because the Ref's
 * ErrorMessage is changed in place, whoever passed the same Ref sees the new userMessage as well.
 */
package chatbot

import android.util.Log
import androidx.recyclerview.widget.RecyclerView
import api.ApiException
import br.com.renvavex.plataformamobc.data.models.Chat
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.response.ChatBotResponse
import br.com.renvavex.plataformamobc.ui.activities.chatbot.ChatBotActivity
import com.google.gson.JsonSyntaxException
import java.net.SocketTimeoutException
import kotlin.jvm.internal.Ref
import retrofit2.HttpException
import observers.BaseObserver
import app.payment2.MobilePresenter

class ChatBotResponseCallback(
    private val chatBotPresenter: MobilePresenter,
    private val errorMessage: Ref.ObjectRef<ErrorMessage>
) : BaseObserver() {

    override fun onSuccess(result: Any) {
        val resultResponse = result as ChatBotResponse

        // A non-empty top-level erro wins over everything else. Even then, the ErrorMessage
        // already held in the Ref is shown, not the erro text.
        if (!resultResponse.erro.isNullOrEmpty()) {
            chatBotPresenter.showError(errorMessage.element)
        } else {
            // A missing response or missing error object falls back to a fresh ErrorMessage, so
            // the isError check below never runs on null.
            val error = resultResponse.response?.error ?: ErrorMessage()
            if (error.isError) {
                chatBotPresenter.showError(error)
            } else {
                // Assumes the presenter's view is a ChatBotActivity; any other view type throws
                // ClassCastException here.
                val activity = chatBotPresenter.view as ChatBotActivity

                // The Chat gets the fixed time string "12:40" and fixed remaining arguments. A
                // null message builds no Chat, so nothing is added and only the scroll below runs.
                val newMessage = resultResponse.response?.message?.let {
                    Chat(
                        "12:40",
                        it,
                        1,
                        true,
                        0
                    )
                }

                newMessage?.let {
                    val adapter = activity.adapter
                    adapter.items += it
                    adapter.notifyDataSetChanged()
                }

                // Scroll the list to the end, whether or not a message was added
                (activity.binding.recyclerView as RecyclerView).scrollToPosition(activity.adapter.items.size - 1)
            }
        }
    }

    override fun onComplete() {
    }

    /**
     * The when takes the first matching branch, but every branch writes the same retry text, so
     * the branch taken doesn't change the result. An exception matching no branch leaves
     * userMessage as it was, and the message is still shown.
     */
    override fun onError(expection: Throwable) {
        Log.e("ActivedVehicleModel", "Error ", expection)
        when (expection) {
            is RuntimeException -> {
                errorMessage.element.message.userMessage = "Por favor, tente novamente!"
            }

            is SocketTimeoutException -> {
                errorMessage.element.message.userMessage = "Por favor, tente novamente!"
            }

            is HttpException -> {
                errorMessage.element.message.userMessage = "Por favor, tente novamente!"
            }

            is IllegalStateException -> {
                errorMessage.element.message.userMessage = "Por favor, tente novamente!"
            }

            is ApiException -> {
                errorMessage.element.message.userMessage = "Por favor, tente novamente!"
            }

            is JsonSyntaxException -> {
                errorMessage.element.message.userMessage = "Por favor, tente novamente!"
            }
        }
        chatBotPresenter.showError(errorMessage.element)
    }
}
