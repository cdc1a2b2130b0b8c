/*
 * Shows a category's question-and-answer pairs as a RecyclerView list whose rows expand and
 * collapse. The title and answer strings are resolved once, when the adapter is built. Each row
 * starts collapsed. Tapping a row toggles its position in a shared set of expanded positions.
 * onBindViewHolder reads that set, so recycled rows get the right state back when they scroll into
 * view again.
 */
package taltelin.mpresssure.presentation.help

import android.app.Activity
import android.transition.AutoTransition
import android.transition.TransitionManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import taltelin.mpresssure.R

class HelpQaAdapter(private val context: Activity, category: HelpCategory) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Each question's first element gives the title and its second gives the answer, so both lists
     * share indices and getItemCount relies on them having the same length.
     */
    private val titles = category.questions.map { context.getString(it.first) }
    private val texts = category.questions.map { context.getString(it.second) }
    /**
     * Keeps expansion state outside the view holders so it survives recycling; binding restores
     * both the text visibility and the arrow rotation from it.
     */
    private val expandedPositions = mutableSetOf<Int>()

    override fun getItemCount() = titles.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val h = holder as HMain
        h.flTitle.text = titles[position]
        h.flText.text = texts[position]
        val expanded = expandedPositions.contains(position)
        h.flText.visibility = if (expanded) View.VISIBLE else View.GONE
        h.flMore.rotation = if (expanded) -90f else 0f

        h.flParent.setOnClickListener {
            // The position is read when the click happens rather than captured at bind time,
            // because the holder may have been rebound since; NO_POSITION means it currently has
            // no adapter position.
            val pos = h.bindingAdapterPosition
            if (pos == RecyclerView.NO_POSITION) return@setOnClickListener
            // also toggles the set after contains has been read, so openIt is the negation of the
            // old state: a row that was open is removed and openIt becomes false.
            val openIt = !expandedPositions.contains(pos).also { open ->
                if (open) expandedPositions.remove(pos) else expandedPositions.add(pos)
            }
            (h.itemView.parent as? ViewGroup)?.let {
                // Animates the visibility change across the parent list so rows below slide
                // instead of jumping, using the same 220 ms as the arrow rotation.
                TransitionManager.beginDelayedTransition(it, AutoTransition().setDuration(220))
            }
            h.flText.visibility = if (openIt) View.VISIBLE else View.GONE
            h.flMore.animate().rotation(if (openIt) -90f else 0f).setDuration(220).start()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        HMain(LayoutInflater.from(context).inflate(R.layout.list_faq, parent, false))

    inner class HMain(view: View) : RecyclerView.ViewHolder(view) {
        var flParent: LinearLayout = view.findViewById(R.id.flParent)
        var flText: TextView = view.findViewById(R.id.flText)
        var flTitle: TextView = view.findViewById(R.id.flTitle)
        var flMore: ImageView = view.findViewById(R.id.flMore)
    }
}
