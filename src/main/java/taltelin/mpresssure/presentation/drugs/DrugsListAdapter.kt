/*
 * Shows a list of drugs in a RecyclerView and lets the user reorder active drugs by dragging a
 * handle. New data arrives through setDrugsList, which diffs it against the current rows by id and
 * then equality, and dispatches only the changes. Each row is bound from one DrugData, with
 * archived entries dimmed, stripped of their description and locked against dragging. When an
 * ItemTouchHelper assigned to touchHelper reports a move through onViewMoved, the internal list is
 * reordered in place and onDrugMovedListener is notified, so getOrderedDrugs reflects the new
 * order.
 */
package taltelin.mpresssure.presentation.drugs

import android.content.Context
import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import taltelin.mpresssure.R
import taltelin.mpresssure.databinding.ListDrugsBinding
import taltelin.mpresssure.domain.drugs.DrugData
import taltelin.mpresssure.helpers.MUtils2
import taltelin.mpresssure.helpers.sort.ListSortItemsHelper
import taltelin.mpresssure.helpers.toFormattedString3

class DrugsListAdapter(val context: Context): RecyclerView.Adapter<RecyclerView.ViewHolder>(), ListSortItemsHelper.ActionCompletionContract {
    private var items: MutableList<DrugData> = mutableListOf()
    var archiveMode = false
        set(value) {
            if (field != value){
                field = value
                // Rebinds every row so each row's drag handle is shown or hidden again for the new
                // mode.
                notifyItemRangeChanged(0, itemCount)
            }
        }
    var onDrugItemClickListener: ((DrugData)->Unit) ?= null
    var onDrugMovedListener: (()->Unit) ?= null
    fun setDrugsList(value: List<DrugData>) {
        // The diff is computed before items is replaced, because the callback compares against the
        // old list; the copy keeps later drags from mutating the caller's list.
        val diffResult = DiffUtil.calculateDiff(DrugsListDiffCallback(items, value))
        items = value.toMutableList()
        diffResult.dispatchUpdatesTo(this)
    }
    fun getDrugsList(): List<DrugData> {
        return items
    }
    fun getOrderedDrugs(): List<DrugData> {
        // Returns a snapshot copy, unlike getDrugsList, which exposes the live backing list.
        return items.toList()
    }
    override fun getItemCount(): Int {
        return items.size
    }
    class DrugsListItemVH(val binding: ListDrugsBinding) : RecyclerView.ViewHolder(binding.root)

    var touchHelper: ItemTouchHelper ?= null
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val binding = (holder as DrugsListItemVH).binding
        val data = items[position]
        // mutate() gives this row its own drawable state, so the tint does not spread to other
        // rows sharing the same drawable.
        binding.ldColor.drawable.mutate().setColorFilter(data.color, PorterDuff.Mode.SRC_ATOP)
        binding.ldName.text = data.name
        // insulinType indexes the drugType string array, so only 0 to 4 show a label; for example,
        // -1 hides the view.
        if (data.insulinType >= 0 && data.insulinType < 5) {
            binding.ldType.visibility = View.VISIBLE
            binding.ldType.text = context.resources.getStringArray(R.array.drugType)[data.insulinType]
        } else binding.ldType.visibility = View.GONE
        binding.ldDose.text = MUtils2.setSpan(
            context,
            data.insulinNum.toFormattedString3(),
            R.style.Number,
            " " + GetDrugUnitUseCase.getDrugUnit(context, data.unit),
            R.style.Body2)
        if (data.isDeleted){
            binding.ldFreq.visibility = View.VISIBLE
            binding.ldFreq.text = context.getString(R.string.drugArchivedLabel)
        } else {
            binding.ldFreq.visibility = if (data.frequency == 0) View.GONE else View.VISIBLE
            // The count both selects the plural form and fills the format argument.
            if (data.frequency > 0) binding.ldFreq.text = context.resources.getQuantityString(R.plurals.ldFreq_v2, data.frequency, data.frequency)
        }
        if (data.isDeleted || data.description.isNullOrBlank()) {
            binding.ldDesc.visibility = View.GONE
        } else {
            binding.ldDesc.visibility = View.VISIBLE
            binding.ldDesc.text = data.description
        }
        val alpha = if (data.isDeleted) 0.5f else 1f
        binding.ldColor.alpha = alpha
        binding.ldName.alpha = alpha
        binding.ldDose.alpha = alpha
        binding.ldType.alpha = alpha
        binding.ldFreq.alpha = alpha
        binding.ldDesc.alpha = alpha
        binding.root.setOnClickListener {
            // Captures the item bound at this moment, so a click reports that row's data.
            onDrugItemClickListener?.invoke(data)
        }
        if (!archiveMode && !data.isDeleted) {
            binding.ldSorter.visibility = View.VISIBLE
            binding.ldSorter.setOnTouchListener { _: View?, event: MotionEvent ->
                if (event.actionMasked == MotionEvent.ACTION_DOWN) {
                    // Starts the drag on first touch of the handle; returning false leaves the
                    // event unconsumed.
                    touchHelper?.startDrag(holder)
                }
                false
            }
        } else {
            binding.ldSorter.visibility = View.INVISIBLE
            // Holders are recycled, so the handler from an earlier active binding must be cleared.
            binding.ldSorter.setOnTouchListener ( null )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ListDrugsBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return DrugsListItemVH(binding)
    }

    inner class DrugsListDiffCallback(
        private val oldList: List<DrugData>,
        private val newList: List<DrugData>
    ) : DiffUtil.Callback() {
        override fun getOldListSize(): Int {
            return oldList.size
        }

        override fun getNewListSize(): Int {
            return newList.size
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            // Relies on DrugData equality to decide whether a row with the same id needs
            // rebinding.
            return oldList[oldItemPosition] == newList[newItemPosition]
        }

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return oldList[oldItemPosition].id == newList[newItemPosition].id
        }
    }

    override fun onViewMoved(oldPosition: Int, newPosition: Int) {
        if (!archiveMode) {
            // Both ends must be in range and not archived; for example, moving 0 to 2 in [A,B,C]
            // gives [B,C,A].
            if (oldPosition in items.indices && newPosition in items.indices && !items[oldPosition].isDeleted
                && !items[newPosition].isDeleted) {
                val data = items.removeAt(oldPosition)
                items.add(newPosition, data)
                notifyItemMoved(oldPosition, newPosition)
                onDrugMovedListener?.invoke()
            }
        }
    }

    override fun onViewSwiped(position: Int) {

    }
}
