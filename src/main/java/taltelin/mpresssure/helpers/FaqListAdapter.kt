/*
 * Shows a list of question-and-answer rows whose answers expand and collapse when tapped. The
 * constructor's mode picks which pair of string arrays supplies the titles and answers. Expanded
 * rows are remembered by position in expandedPositions, so binding can restore each row's state
 * after views are recycled. A tap on a row either opens the subscriptions page, opens the review
 * dialog, or toggles that row's answer with an animated transition.
 */
package taltelin.mpresssure.helpers

import android.app.Activity
import android.content.Intent
import android.net.Uri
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
import taltelin.mpresssure.helpers.rate.DialogReview

/**
 * mode must be 0 to 7; any other value leaves titles and texts unset, so the first getItemCount
 * call throws.
 */
class FaqListAdapter(private val context: Activity, val mode: Int) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Lives in the adapter rather than the holder, so the open or closed state follows the row
     * position, not the recycled view.
     */
    private val expandedPositions = mutableSetOf<Int>()
    /**
     * titles and texts are paired by index, and texts must be at least as long as titles because
     * binding reads texts[pos] for every title position.
     */
    private lateinit var titles: Array<String>
    private lateinit var texts: Array<String>

    init {
        when (mode) {
            0 -> {
                titles = context.resources.getStringArray(R.array.qTitles)
                texts = context.resources.getStringArray(R.array.qAnswers)
            }

            1 -> {
                titles = context.resources.getStringArray(R.array.proQuestionTitles)
                texts = context.resources.getStringArray(R.array.proQuestionTexts)
            }

            2 -> {
                titles = context.resources.getStringArray(R.array.qCalendarTitles)
                texts = context.resources.getStringArray(R.array.qCalendarAnswers)
            }

            3 -> {
                titles = context.resources.getStringArray(R.array.qStatTitles)
                texts = context.resources.getStringArray(R.array.qStatAnswers)
            }

            4 -> {
                titles = context.resources.getStringArray(R.array.qTagsTitles)
                val lr = context.resources.getStringArray(R.array.qTagsAnswers)
                // Only answers containing the %1$d placeholder go through String.format, so "%1$d
                // days" becomes "7 days". Answers without it pass unchanged, so a stray percent
                // sign in them is never parsed.
                texts = lr.map {
                    if (it.contains("%1\$d")) {
                        String.format(it, 7)
                    } else it
                }.toTypedArray()
            }
            5 -> {
                titles = context.resources.getStringArray(R.array.qDrugsTitles)
                val lr = context.resources.getStringArray(R.array.qDrugsAnswers)
                texts = lr.map {
                    if (it.contains("%1\$d")) {
                        String.format(it, 3)
                    } else it
                }.toTypedArray()
            }
            6 -> {
                titles = context.resources.getStringArray(R.array.qNotifTitles)
                val lr = context.resources.getStringArray(R.array.qNotifAnswers)
                texts = lr.map {
                    if (it.contains("%1\$d")) {
                        String.format(it, 3)
                    } else it
                }.toTypedArray()
            }
            7 -> {
                titles = context.resources.getStringArray(R.array.qPressureTitles)
                texts = context.resources.getStringArray(R.array.qPressureAnswers)
            }
        }
    }

    override fun getItemCount(): Int = titles.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, pos: Int) {
        val holderMain: HMain = holder as HMain
        holderMain.flTitle.text = titles[pos]
        holderMain.flText.text = texts[pos]

        // State is set here without animation, so a recycled view never shows the previous row's
        // expansion.
        val isExpanded = expandedPositions.contains(pos)
        holderMain.flText.visibility = if (isExpanded) View.VISIBLE else View.GONE
        holderMain.flMore.rotation = if (isExpanded) -90f else 0f

        holderMain.flParent.setOnClickListener {
            // Reads the position at click time rather than the captured pos, since the row may
            // have moved after binding; NO_POSITION means the holder is no longer bound.
            val adapterPos = holderMain.bindingAdapterPosition
            if (adapterPos == RecyclerView.NO_POSITION) return@setOnClickListener

            // An empty answer opens the subscriptions page.
            if (texts[adapterPos] == "") {
                val intent = Intent(
                    "android.intent.action.VIEW",
                    Uri.parse("https://play.google.com/store/account/subscriptions")
                )
                context.startActivity(intent)
                return@setOnClickListener
            }
            // The last general question opens the review dialog.
            if (mode == 0) if (adapterPos == titles.size - 1) {
                DialogReview(
                    context, false,
                    context.getString(R.string.questMess)
                )
                return@setOnClickListener
            }
            // Each row toggles on its own, so several answers can be open at once.
            val expand = !expandedPositions.contains(adapterPos)
            if (expand) {
                expandedPositions.add(adapterPos)
            } else {
                expandedPositions.remove(adapterPos)
            }

            val parent = holderMain.itemView.parent as? ViewGroup
            if (parent != null) {
                // Must run before the visibility change below so the transition captures the old
                // layout and animates to the new one; it is skipped when the row is not attached
                // to a parent.
                TransitionManager.beginDelayedTransition(
                    parent,
                    AutoTransition().setDuration(220)
                )
            }
            holderMain.flText.visibility = if (expand) View.VISIBLE else View.GONE
            // The arrow turns to -90 degrees when opened and back to 0 when closed, in the same
            // 220 ms as the layout transition.
            holderMain.flMore.animate()
                .rotation(if (expand) -90f else 0f)
                .setDuration(220)
                .start()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val v = LayoutInflater.from(context).inflate(R.layout.list_faq, parent, false)
        return HMain(v)
    }

    /**
     * Looks up the row's views once per inflated list_faq layout, so binding only sets text,
     * visibility and rotation.
     */
    inner class HMain(v: View) : RecyclerView.ViewHolder(v) {
        var flParent: LinearLayout = v.findViewById(R.id.flParent)
        var flText: TextView = v.findViewById(R.id.flText)
        var flTitle: TextView = v.findViewById(R.id.flTitle)
        var flMore: ImageView = v.findViewById(R.id.flMore)

    }
}
