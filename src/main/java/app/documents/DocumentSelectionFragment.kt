/*
 * Shows the CAF document selection screen: it reads a LayoutCAF from its arguments, lists that
 * layout's options in a RecyclerView and wires the title text and the button to
 * CaptureClickListener. The chosen document names and the custom-options switch are kept in public
 * fields that the listener reads at click time. The view binding exists only between onCreateView
 * and onDestroyView.
 */
package app.documents

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import app.irregularity.list.OptionsAdapter
import br.com.renvavex.plataformamobc.data.models.LayoutCAF
import br.com.renvavex.plataformamobc.databinding.DocumentSelectionBinding
import br.com.renvavex.plataformamobc.ui.activities.selfie.DorleMexActivity
import app.base.BaseFragment

class DocumentSelectionFragment : BaseFragment() {

    var layoutCAF: LayoutCAF? = null
    var binding: DocumentSelectionBinding? = null

    /**
     * Mutable copy of the names given to setDocuments; CaptureClickListener turns each name it
     * recognizes into a detector step.
     */
    var documents: ArrayList<String> = arrayListOf()

    var customOptionsEnabled = false

    /** The document types the chosen option asks for (its documentTypeConfig). */
    var selectedDocumentTypes: List<String> = emptyList()
        private set

    /**
     * Both fields are set together, and documents gets its own ArrayList, so later changes to it
     * do not reach the caller's list.
     */
    fun setDocuments(documents: List<String>) {
        selectedDocumentTypes = documents
        this.documents = ArrayList(documents)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DocumentSelectionBinding.inflate(inflater, container, false)
        // The binding is cleared in onDestroyView, so the non-null assertions here and in
        // onViewCreated hold only while the view exists.
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        super.onViewCreated(view, savedInstanceState)
        arguments?.also {
            layoutCAF = requireArguments().getParcelable("LayoutCAF")
        }
        (activity as? DorleMexActivity)?.updateTitle()
        // Null options and options without a documentType are removed before the adapter gets
        // them; with no options the adapter stays null.
        val optionsAdapter = layoutCAF?.layout_sc3?.options?.let {
            OptionsAdapter(requireContext(), ArrayList(it.filterNotNull().filter { options -> options.documentType != null }), this)
        }

        if (layoutCAF != null && layoutCAF?.layout_sc3 != null) {
            // The title shows the title and description of the third option of the unfiltered
            // list, so it needs at least three options.
            if (layoutCAF?.layout_sc3?.options != null && (layoutCAF?.layout_sc3?.options?.size ?: 0) > 2) {
                val title = layoutCAF?.layout_sc3?.options?.get(2)?.title
                val desc = layoutCAF?.layout_sc3?.options?.get(2)?.description
                binding!!.titleText.text = "$title\n$desc"
            }
        }
        binding!!.recyclerView.itemAnimator = DefaultItemAnimator()
        binding!!.recyclerView.setHasFixedSize(true)
        binding!!.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding!!.recyclerView.adapter = optionsAdapter

        binding!!.button.text = layoutCAF?.layout_sc3?.buttonLabel
        binding!!.button.isEnabled = false
        binding!!.descriptionText.text = layoutCAF?.layout_sc3?.description

        // Tapping the title requests the fraud report (type 0), while tapping the button starts
        // document capture (type 1).
        binding!!.titleText.setOnClickListener(
                CaptureClickListener(
                        this,
                        0
                )
        )
        binding!!.button.setOnClickListener(
                CaptureClickListener(
                        this,
                        1
                )
        )
    }
}
