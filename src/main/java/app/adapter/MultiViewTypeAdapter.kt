/*
 * One adapter class serves three kinds of list: usage history, inbox messages and report-problem
 * checkboxes. The constructor's viewType, not the row, picks the kind for the adapter's whole
 * life. The same number chooses the holder in onCreateViewHolder and the casts in
 * onBindViewHolder, so every element of list must match it (0 UsageHistory, 1 InboxMessage,
 * anything else Item) or the casts throw ClassCastException. Taps go to listener objects built
 * with the adapter, holder, model and an action code.
 */
package app.adapter

import android.content.Context
import android.graphics.Typeface
import android.support.v4.media.session.b_2
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import app.databinding.ToolbarBinding
import app.irregularity.list.ReportProblemListener
import app.irregularity.list.ReportProblemViewHolder
import app.bindings.ItemIconOptionBinding
import app.ui.binding.ItemRowBinding

import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.InboxMessage
import br.com.renvavex.plataformamobc.data.models.Item
import br.com.renvavex.plataformamobc.data.models.UsageHistory

import listeners.ItemClickListener

class MultiViewTypeAdapter(
    val list: ArrayList<Any>,
    private val context: Context,
    onClickAdapter: ItemClickListener<*>,
    private val viewType: Int
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /** The screen that gets the rows' events, whatever the row type. */
    @Suppress("UNCHECKED_CAST")
    val onClickAdapter = onClickAdapter as ItemClickListener<Any?>

    /** The rows' listener under the name the row click listeners use. */
    val listener get() = onClickAdapter

    /**
     * Every branch returns list.size, so the count does not depend on the mode.
     */
    override fun getItemCount(): Int {
        return when(viewType) {
            0 -> {
                list.size
            }
            1 -> {
                list.size
            }
            else -> {
                list.size
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when(viewType) {
            0 -> {
                (holder as UsageHistoryViewHolder2).run {
                    (list[position] as UsageHistory).run {
                        // When vehicleType or its lookup result is null, setImageResource is not
                        // called and imgVehicle is left as it was.
                        val icon =  vehicleType?.let { b_2.i(it) }

                        if (icon != null) {
                            holder.imgVehicle.setImageResource(icon)
                        }

                        holder.tvPlateNumber.text = this.plate
                        // date and time fill the two format arguments of
                        // usage_history_adapter_date_text.
                        val dateTime =
                            context.getString(R.string.usage_history_adapter_date_text, date, time)
                        holder.tvDate.text = dateTime
                        holder.clLayout.setOnClickListener(
                            RowClickListener(
                                adapter,
                                holder,
                                this,
                                1
                            )
                        )
                    }
                }
            }
            1 -> {
                (holder as InboxMessageViewHolder).run {
                    (list[position] as InboxMessage).run {
                        // read is force-unwrapped, so a message with null read throws on bind.
                        // Both branches set the typeface so a recycled holder never keeps the
                        // previous message's style.
                        if(read!!) {
                            holder.dayMonth.setTypeface(null, Typeface.NORMAL)
                            holder.messageLeft.setTypeface(null, Typeface.NORMAL)
                        }
                        else
                        {
                            holder.dayMonth.setTypeface(null, Typeface.BOLD)
                            holder.messageLeft.setTypeface(null, Typeface.BOLD)
                        }

                        holder.dayMonth.text= date
                        holder.messageLeft.text= message
                        // Action code 0 is the message tap and 1 is the remove button, both using
                        // one listener class.
                        holder.messageLayout.setOnClickListener(InboxMessageClickListener(adapter, holder, this, 0))
                        holder.removeButton.setOnClickListener(InboxMessageClickListener(adapter, holder, this, 1))
                    }
                }
            }
            else -> {
                run {
                    (holder as ReportProblemViewHolder).run {
                        (list[position] as Item).run {
                            val text = description
                            holder.reportCheck.text = text
                            // The listener is attached before isChecked is set, so when a recycled
                            // checkbox changes state here, ReportProblemListener fires for this
                            // item.
                            holder.reportCheck.setOnCheckedChangeListener(ReportProblemListener(holder.listener, holder, this))
                            holder.reportCheck.isChecked = checked
                        }
                    }
                }
            }
        }
    }

    /**
     * viewType2 from RecyclerView is ignored; getItemViewType is not overridden, and the
     * constructor's viewType decides the layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType2: Int): RecyclerView.ViewHolder {
        when(viewType) {
            0 -> {
                return UsageHistoryViewHolder2(this,
                    ItemRowBinding.inflate(LayoutInflater.from(context), parent, false)
                )
            }
            1 -> {
                return InboxMessageViewHolder(
                    this,
                    ItemIconOptionBinding.inflate(
                      LayoutInflater.from(context), parent, false)
                )
            }
            else -> {
                // The report's problem row: a ConstraintLayout holding the problem's checkbox.
                val row = LayoutInflater.from(context).inflate(R.layout.item_report_problem, parent, false)
                // The binding is built by hand from the inflated row and its reportCheck view; the
                // cast throws if the layout's root is not a ConstraintLayout.
                return ReportProblemViewHolder(this,
                    ToolbarBinding(2, row as androidx.constraintlayout.widget.ConstraintLayout, row.findViewById(R.id.reportCheck))
                )
            }
        }
    }
}
