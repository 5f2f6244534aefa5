/*
 * Builds the inbox list in onCreateView. It reads the stored messages through the preference store
 * of a newly built DependencyModule, copies them into the adapter (a null list becomes empty), and
 * returns a plain RecyclerView as the fragment's whole view. The fragment is the adapter's click
 * listener, and each tapped message goes to UiHelper together with the hosting activity.
 */
package messages

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.MultiViewTypeAdapter
import app.base.BaseFragment
import app.config.UiHelper
import app.di.DependencyModule
import br.com.renvavex.plataformamobc.data.models.InboxMessage
import config.AppConfig
import listeners.ItemClickListener

/**
 * The inbox screen's content, shown by MessageActivity in its fragment container: the stored inbox
 * messages in the inbox rows (MultiViewTypeAdapter kind 1); a tapped message opens as its type says
 * (UiHelper.handleInboxMessageClick).
 */
class MessageFragment : BaseFragment(), ItemClickListener<InboxMessage> {
    lateinit var adapter: MultiViewTypeAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val messages = DependencyModule().apply { sessionProvider = AppConfig(context, false) }.build().preferenceStore().inboxMessages
        adapter = MultiViewTypeAdapter(ArrayList<Any>(messages ?: ArrayList()), requireContext(), this, 1)
        return RecyclerView(requireContext()).apply {
            layoutManager = LinearLayoutManager(context)
            // The qualified name is needed because, inside apply, a bare adapter means the
            // RecyclerView's own property.
            adapter = this@MessageFragment.adapter
        }
    }

    override fun onMessageClick(view: View, element: InboxMessage) = UiHelper.handleInboxMessageClick(requireActivity(), element, this)
}
