/*
 * Builds the chat screen. It inflates a layout and checks that each required child view exists
 * before wrapping the views it keeps in a PresenterSession binding and showing it. Next it points
 * a MobilePresenter at this activity as both its target and its context. Click dispatchers go on
 * the send and attach buttons, and a ChatAdapter over the messages list is bound to a RecyclerView
 * that fills from the bottom.
 */
package br.com.renvavex.plataformamobc.ui.activities.chatbot

import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.irregularity.list.ChatAdapter
import base.BaseActivity
import bindings.PresenterSession
import br.com.renvavex.plataformamobc.data.models.Chat
import chatbot.ChatBotInteractor
import chatbot.ChatBotView
import app.click.ClickDispatcher
import app.clicks.ClickDispatchListener
import config.AppConfig
import app.di.DependencyModule
import listeners.ItemClickListener
import app.prefs.PreferenceStore
import app.payment2.MobilePresenter
import views.ViewFinder

/**
 * Serves as the ChatBotView for the presenter and as the ItemClickListener handed to ChatAdapter.
 */
class ChatBotActivity :  BaseActivity(), ChatBotView, ItemClickListener<Chat> {

    companion object {
        const val DEFAULT_VALUE: Int = 0 // Valor padrão
    }
    /**
     * Assigned only after every required view is found in onCreate, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: PresenterSession
    lateinit var presenter: MobilePresenter
    lateinit var adapter: ChatAdapter
    /**
     * List handed to ChatAdapter in onCreate; it starts empty, so the screen opens with no
     * messages.
     */
    private val messages = ArrayList<Chat>()
    lateinit var appPreferenceHelper: PreferenceStore


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)



        // appConfig is set before build() is called, and the built module supplies the preference
        // store.
        val dependencyModule = DependencyModule()
        dependencyModule.appConfig = AppConfig(this, false)
        appPreferenceHelper = dependencyModule.build().provideNotificationHelper()
        presenter =   MobilePresenter()

        presenter = MobilePresenter(ChatBotInteractor())

        val view = layoutInflater.inflate(2131558441, null, false)
        // Holds the ID of the view being checked at each step, so the exception at the end names
        // the first one not found: if the send button exists but the next ConstraintLayout does
        // not, missingId is 2131362192 when control falls through.
        var missingId = 2131361934
        val btnSend = ViewFinder.findChildViewById(view, 2131361934) as AppCompatImageButton?
        if (btnSend != null) {
            missingId = 2131362192
            // This view and some later ones are only checked for presence and are not passed into
            // the binding.
            if ((ViewFinder.findChildViewById(view, 2131362192) as ConstraintLayout?) != null) {
                missingId = 2131362193
                if ((ViewFinder.findChildViewById(view, 2131362193) as ConstraintLayout?) != null) {
                    missingId = 2131362309
                    val edtMessage = ViewFinder.findChildViewById(view, 2131362309) as AppCompatEditText?
                    if (edtMessage != null) {
                        missingId = 2131362599
                        val btnAttach = ViewFinder.findChildViewById(view, 2131362599) as ImageButton?
                        if (btnAttach != null) {
                            missingId = 2131362988
                            val rvChat = ViewFinder.findChildViewById(view, 2131362988) as RecyclerView?
                            if (rvChat != null) {
                                missingId = 2131363573
                                if ((ViewFinder.findChildViewById(view, 2131363573) as TextView?) != null) {
                                    missingId = 2131363658
                                    if (ViewFinder.findChildViewById(view, 2131363658) != null) {
                                        // Reached only when every lookup succeeded; the cast
                                        // assumes the inflated root is a ConstraintLayout and
                                        // throws ClassCastException otherwise.
                                        val root = view as ConstraintLayout
                                        binding = PresenterSession(root, btnSend, edtMessage, btnAttach, rvChat, 14)
                                        setContentView(root)

                                        // Configurar o presenter
                                        presenter.target = this // Referência para a View
                                        presenter.context = this // Referência ao Contexto

                                        // Configurar RecyclerView
                                        val chatList = binding.rvChat as RecyclerView
                                        (binding.btnSend as AppCompatImageButton).setOnClickListener(
                                            ClickDispatcher(25, this, chatList)
                                        )
                                        adapter = ChatAdapter(messages, this, this, 0)
                                        chatList.adapter = adapter
                                        (binding.btnAttach as ImageButton).setOnClickListener(
                                            ClickDispatchListener(this, 28)
                                        )
                                        chatList.itemAnimator = DefaultItemAnimator()
                                        // Tells RecyclerView that its own size does not depend on
                                        // adapter contents, so item changes do not force it to
                                        // re-measure itself.
                                        chatList.setHasFixedSize(true)
                                        val layoutManager = LinearLayoutManager(this)
                                        // Items are laid out from the bottom edge, so a short
                                        // conversation sits just above the input row rather than
                                        // at the top.
                                        layoutManager.stackFromEnd = true
                                        chatList.layoutManager = layoutManager
                                        // Returning here skips the NullPointerException below,
                                        // which is thrown only when a lookup returned null.
                                        return
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric ID into its resource name so the message shows which
        // view was missing.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onItemClick(view: View, element: Chat) {
        // Chat items have no click action.
    }

    override fun onItemLongClick(view: View, element: Chat) {
        // Chat items have no click action.
    }

}
