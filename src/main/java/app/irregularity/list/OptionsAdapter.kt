/*
 * Shows options, each with a title, a description, an image loaded by Picasso and a background
 * colour that marks whether it is selected. Each bind attaches an ItemClickListener to the row's
 * layout, carrying the adapter, the position and the option.
 */
package app.irregularity.list

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.adapter.ItemClickListener
import app.documents.DocumentSelectionFragment
import app.ui.binding.ItemRowBinding
import androidx.core.content.ContextCompat
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.Options
import com.squareup.picasso.Picasso

class OptionsAdapter(
    val context: Context,
    val list: ArrayList<Options>,
    val onClickCaf: DocumentSelectionFragment
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var selectedPosition = -1

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val mcvHolder = holder as McvViewHolder
        val mcv = list[position]
        mcvHolder.mcvTitle.text = mcv.title
        mcvHolder.mcvDescription.text = mcv.description

        // Only an explicit true counts as selected; false and null both get the inactive colour.
        // Both branches set a colour because rows are recycled and would otherwise keep an earlier
        // row's colour.
        if (mcv.isSelect == true) {
            mcvHolder.mcvLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.colorPrimary))
        } else {
            mcvHolder.mcvLayout.setBackgroundColor(
                ContextCompat.getColor(
                    context,
                    R.color.colorInactive
                )
            )
        }
        Picasso.get().load(mcv.urlImage.toString()).into(mcvHolder.mcvImage)

        // The position is captured at bind time, so the listener reports the index the row had
        // when it was bound.
        mcvHolder.mcvLayout.setOnClickListener(
            ItemClickListener(mcvHolder.adapter, position, mcv, 2)
        )
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): RecyclerView.ViewHolder {
        // attachToParent is false because RecyclerView attaches the row view itself.
        val view = ItemRowBinding.inflate(LayoutInflater.from(context), parent, false)
        return McvViewHolder(this, view)
    }
}
