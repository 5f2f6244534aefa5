package app.ui.callback

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import app.payment2.ItemClickListener
import app.presenter2.PresenterSession

class RateDialogFragment : DialogFragment() {

    var listener: ItemClickListener? = null
    private var _binding: PresenterSession? = null
    val binding get() = _binding!!

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The listener is taken only from a host that implements ItemClickListener. Otherwise
        // listener calls are skipped and buttons simply dismiss.
        if (context is ItemClickListener) {
            listener = context
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = PresenterSession.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.fourth.setOnClickListener(ImageClickListener(this,0))
        binding.first.setOnClickListener(ImageClickListener(this,1))
        binding.second.setOnClickListener(ImageClickListener(this,2))

    }


    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the views. Any binding access after this throws until onCreateView runs again.
        _binding = null
    }

    override fun onDetach() {
        // Cleared before super so the dialog holds no reference to the host after detach.
        listener = null
        super.onDetach()
    }
}
