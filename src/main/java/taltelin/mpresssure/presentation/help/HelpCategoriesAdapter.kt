/*
 * Shows a help screen as one RecyclerView list made of four row kinds: an intro, section headings,
 * tappable entries and a version footer. The caller passes the whole list to submitItems, which
 * replaces the rows and redraws them all. getItemViewType maps each row to a view type,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder casts the holder back to
 * fill it in. Tapping an entry hands its HelpAction to the Listener given at construction, so the
 * adapter never carries out an action itself.
 */
package taltelin.mpresssure.presentation.help

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import taltelin.mpresssure.R
import taltelin.mpresssure.databinding.ItemHelpCategoryBinding
import taltelin.mpresssure.databinding.ItemHelpFooterBinding
import taltelin.mpresssure.databinding.ItemHelpIntroBinding
import taltelin.mpresssure.databinding.ItemHelpSectionBinding

class HelpCategoriesAdapter(private val listener: Listener) :
    RecyclerView.Adapter<androidx.recyclerview.widget.RecyclerView.ViewHolder>() {

    sealed class Row {
        /** Intro row with a static layout. */
        data object Intro : Row()
        data class Section(@androidx.annotation.StringRes val titleRes: Int) : Row()
        /**
         * The action is passed unchanged to Listener.onActionClick when the row's root view is
         * tapped.
         */
        data class Item(
            @androidx.annotation.DrawableRes val iconRes: Int,
            @androidx.annotation.StringRes val titleRes: Int,
            @androidx.annotation.StringRes val subtitleRes: Int,  // 0 = single-line row
            val action: HelpAction
        ) : Row()
        /**
         * versionName is inserted into the help_version string by FooterVH.
         */
        data class Footer(val versionName: String) : Row()
    }

    /**
     * Says what a tapped entry asks the listener to do. Internal carries a HelpCategory, and
     * OpenFaq carries an integer mode that the listener interprets.
     */
    sealed class HelpAction {
        data class Internal(val category: HelpCategory) : HelpAction()
        data class OpenFaq(val mode: Int) : HelpAction()
        data object Contact : HelpAction()
        data object Rate : HelpAction()
    }

    fun interface Listener {
        fun onActionClick(action: HelpAction)
    }

    /**
     * The rows are only ever replaced as a whole by submitItems and are never changed in place.
     */
    private var items: List<Row> = emptyList()

    override fun getItemCount(): Int = items.size

    /**
     * The when is exhaustive over the sealed Row, so a new Row subclass will not compile until it
     * gets a view type here.
     */
    override fun getItemViewType(position: Int): Int = when (items[position]) {
        is Row.Intro -> TYPE_INTRO
        is Row.Section -> TYPE_SECTION
        is Row.Item -> TYPE_ITEM
        is Row.Footer -> TYPE_FOOTER
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): androidx.recyclerview.widget.RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Any unknown viewType falls through to the entry layout. These branches must agree with
        // getItemViewType, or the casts in onBindViewHolder throw ClassCastException.
        return when (viewType) {
            TYPE_INTRO -> IntroVH(ItemHelpIntroBinding.inflate(inflater, parent, false))
            TYPE_SECTION -> SectionVH(ItemHelpSectionBinding.inflate(inflater, parent, false))
            TYPE_FOOTER -> FooterVH(ItemHelpFooterBinding.inflate(inflater, parent, false))
            else -> ItemVH(ItemHelpCategoryBinding.inflate(inflater, parent, false))
        }
    }

    override fun onBindViewHolder(holder: androidx.recyclerview.widget.RecyclerView.ViewHolder, position: Int) {
        // Each cast relies on RecyclerView having created this holder for the view type that
        // getItemViewType reported at the same position.
        when (val row = items[position]) {
            is Row.Intro -> { /* nothing to bind — static layout */ }
            is Row.Section -> (holder as SectionVH).bind(row)
            is Row.Item -> (holder as ItemVH).bind(row)
            is Row.Footer -> (holder as FooterVH).bind(row)
        }
    }

    fun submitItems(newItems: List<Row>) {
        items = newItems
        // Every row is rebound, with no diffing or item animations.
        notifyDataSetChanged()
    }

    class IntroVH(binding: ItemHelpIntroBinding) :
        androidx.recyclerview.widget.RecyclerView.ViewHolder(binding.root)

    class SectionVH(private val binding: ItemHelpSectionBinding) :
        androidx.recyclerview.widget.RecyclerView.ViewHolder(binding.root) {
        fun bind(row: Row.Section) {
            binding.ihsTitle.setText(row.titleRes)
        }
    }

    /**
     * Declared inner so that bind can reach the adapter's listener.
     */
    inner class ItemVH(private val binding: ItemHelpCategoryBinding) :
        androidx.recyclerview.widget.RecyclerView.ViewHolder(binding.root) {
        fun bind(row: Row.Item) {
            binding.ihcIcon.setImageResource(row.iconRes)
            binding.ihcTitle.setText(row.titleRes)
            // Holders are recycled between rows. Both branches therefore set the subtitle
            // visibility and all three title constraint fields, so a row never keeps the layout
            // from a previous bind.
            if (row.subtitleRes == 0) {
                // Hide the subtitle and recenter the title vertically
                binding.ihcSubtitle.visibility = View.GONE
                val lp = binding.ihcTitle.layoutParams as androidx.constraintlayout.widget.ConstraintLayout.LayoutParams
                lp.topToTop = androidx.constraintlayout.widget.ConstraintLayout.LayoutParams.PARENT_ID
                lp.bottomToBottom = androidx.constraintlayout.widget.ConstraintLayout.LayoutParams.PARENT_ID
                lp.verticalBias = 0.5f
            } else {
                binding.ihcSubtitle.visibility = View.VISIBLE
                binding.ihcSubtitle.setText(row.subtitleRes)
                val lp = binding.ihcTitle.layoutParams as androidx.constraintlayout.widget.ConstraintLayout.LayoutParams
                lp.topToTop = androidx.constraintlayout.widget.ConstraintLayout.LayoutParams.PARENT_ID
                // With a subtitle, the title is pinned only to the parent's top, with bias 0.
                lp.bottomToBottom = androidx.constraintlayout.widget.ConstraintLayout.LayoutParams.UNSET
                lp.verticalBias = 0f
            }
            // Changing layoutParams fields in place does not trigger a new layout pass, so one is
            // requested explicitly.
            binding.ihcTitle.requestLayout()
            // The click listener is replaced on every bind, so it always reports the action of the
            // row currently shown.
            binding.root.setOnClickListener { listener.onActionClick(row.action) }
        }
    }

    class FooterVH(private val binding: ItemHelpFooterBinding) :
        androidx.recyclerview.widget.RecyclerView.ViewHolder(binding.root) {
        fun bind(row: Row.Footer) {
            binding.ihfVersion.text = binding.root.context.getString(
                R.string.help_version, row.versionName
            )
        }
    }

    companion object {
        /**
         * The view type ids only need to be distinct from one another.
         */
        private const val TYPE_INTRO   = 0
        private const val TYPE_SECTION = 1
        private const val TYPE_ITEM    = 2
        private const val TYPE_FOOTER  = 3
    }
}
