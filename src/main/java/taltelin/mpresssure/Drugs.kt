/*
 * Lists the live rows of the tdrugs table through a database opened by PDBHelper in onViewCreated
 * and closed in onDestroyView. Each onStart calls update, which re-queries, switches between the
 * list and an empty-state image, and binds a DrugsListAdapter. Tapping a row opens DialogDrugAdd
 * for that row's id and refreshes the list when it returns. update needs sqlDB open, so it must
 * only run after onViewCreated.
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
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import taltelin.mpresssure.classes.DialogDrugAdd
import taltelin.mpresssure.classes.Drug
import taltelin.mpresssure.databinding.FragmentDrugsBinding
import taltelin.mpresssure.db.PDBHelper
import taltelin.mpresssure.helpers.DrugsListAdapter

class Drugs : Fragment() {
    private var _binding: FragmentDrugsBinding? = null
    private val binding get() = _binding!!
    var cursor: Cursor? = null
    var sqlDB: SQLiteDatabase? = null
    var helper: PDBHelper? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentDrugsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
        // Closed in dependency order: the cursor before its database, and the database before the
        // helper that opened it.
        cursor?.close()
        sqlDB?.close()
        helper?.close()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireActivity().title = getString(R.string.drugsTitle)
        helper = PDBHelper(requireContext())
        sqlDB = helper!!.readableDatabase

        val dividerItemDecoration = DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL)
        ContextCompat.getDrawable(requireContext(), R.drawable.list_divider)?.let {
            dividerItemDecoration.setDrawable(
                it
            )
        }
        binding.fdList.addItemDecoration(dividerItemDecoration);
    }

    override fun onStart() {
        super.onStart()
        // Runs each time the fragment becomes visible, so returning from another screen re-reads
        // the list.
        update()
    }

    fun update() {
        val oldCursor = cursor
        // Rows with deleted null or 0 count as live; rows with equal morder fall back to
        // alphabetical order by name.
        cursor = sqlDB!!.rawQuery("select * from tdrugs where deleted is null or deleted = 0 order by morder, name", null)
        // Only one of the two is shown: a count of 0 hides fdList and shows fdND.
        binding.fdList.visibility = if (cursor!!.count == 0) View.GONE else View.VISIBLE
        binding.fdND.visibility = if (cursor!!.count == 0) View.VISIBLE else View.GONE
        if(cursor == null || cursor!!.count == 0){
            Glide.with(this).load(R.drawable.nd_drugs).into(binding.fdNDI)
        } else {
            val adapter = DrugsListAdapter(requireActivity(), cursor!!)
            adapter.setClickListener(object : DrugsListAdapter.ItemClickListener {
                override fun onItemClick(view: View, position: Int) {
                    // the last row opens sorting instead of a drug
                    if(position != adapter.itemCount - 1) {
                        DialogDrugAdd.init(requireActivity(), adapter.getIdByPosition(position), object : DialogDrugAdd.DrugResult {
                            override fun resultant(drug: Drug?) {
                                // Re-querying picks up what the dialog saved and closes the cursor
                                // the current adapter was built on.
                                update()
                            }
                        })
                    } else {
                        SortDrugs.Start(requireActivity())
                    }
                }
            })
            binding.fdList.adapter = adapter
        }
        // Closed last, after the new cursor is queried and any new adapter is attached; on the
        // first call there is nothing to close.
        oldCursor?.close()
    }

}
