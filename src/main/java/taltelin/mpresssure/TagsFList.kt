/*
 * Shows the tags stored in the ttag table as a list ordered by morder, or a no-data view when the
 * table is empty. The database helper and its readable connection open in onViewCreated. onStart
 * then runs update, which relies on that order because it dereferences sqlDB with !!. update
 * re-queries and rebuilds the adapter, and it also runs as the callback after a tag dialog
 * finishes, so edits show up at once. onDestroyView closes the cursor, connection and helper
 * together.
 */
package taltelin.mpresssure

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration

import taltelin.mpresssure.classes.tag.DialogTagAdd
import taltelin.mpresssure.databinding.FragmentTagsFlistBinding
import taltelin.mpresssure.db.PDBHelper
import taltelin.mpresssure.helpers.TagsListAdapter

class TagsFList : Fragment() {
    var helper: PDBHelper? = null
    var sqlDB: SQLiteDatabase? = null
    private var _binding: FragmentTagsFlistBinding? = null
    private val binding get() = _binding!!
    /**
     * Kept as a field because the adapter reads rows from it, so it stays open until the next
     * update or onDestroyView.
     */
    var cursor: Cursor? = null
    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        _binding = FragmentTagsFlistBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
        cursor?.close()
        sqlDB?.close()
        helper?.close()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        helper = PDBHelper(requireContext())
        sqlDB = helper!!.readableDatabase
        requireActivity().setTitle(getString(R.string.tags))
        val itemDecor = DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL)
        val divider = ContextCompat.getDrawable(requireContext(), R.drawable.list_divider)
        if (divider != null)
            itemDecor.setDrawable(divider)
        binding.ftlList.addItemDecoration(itemDecor)
    }

    override fun onStart() {
        super.onStart()
        update()
    }

    fun update() {
        // Closing the previous cursor first keeps repeated updates, from onStart or the tag dialog
        // callback, from leaking cursors.
        cursor?.close()
        cursor = sqlDB!!.rawQuery("select * from ttag order by morder", null)
        // An empty result with count 0 hides the list and shows ftlND, and any row reverses that.
        binding.ftlList.visibility = if (cursor!!.count == 0) View.GONE else View.VISIBLE
        binding.ftlND.visibility = if (cursor!!.count == 0) View.VISIBLE else View.GONE
        if (cursor != null)
            if (cursor!!.count > 0) {
                val tagsListAdapter = TagsListAdapter(requireActivity(), cursor!!)
                tagsListAdapter.setClickListener(object : TagsListAdapter.ItemClickListener {
                    override fun onItemClick(view: View, position: Int) {
                        // the last item opens the sorting screen, the others edit a tag
                        if (position != tagsListAdapter.itemCount - 1) {
                            // Passing update as the result lets the list reload after the dialog
                            // edits the tag.
                            DialogTagAdd.init(requireActivity(), tagsListAdapter.getIdByPosition(position), DialogTagAdd.Resultant { update() })
                        } else {
                            SortTags.Start(requireActivity())
                        }
                    }
                })
                binding.ftlList.adapter = tagsListAdapter
            }
    }
}
