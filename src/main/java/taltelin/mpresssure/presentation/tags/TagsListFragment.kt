/*
 * Shows the tags in a RecyclerView filled from the view model's tagList LiveData, and swaps in an
 * empty-state view when that list is empty. Tapping an item opens DialogTagAdd for that tag, and
 * the dialog's delete or edit result goes back to the view model. The sort action calls
 * shouldUpdateData before opening TagsSortActivity, and onStart calls checkIfNeedUpdateData
 * whenever the fragment becomes visible again. The binding exists only between onCreateView and
 * onDestroyView.
 */
package taltelin.mpresssure.presentation.tags

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import taltelin.mpresssure.R
import taltelin.mpresssure.databinding.FragmentTagsListBinding
import taltelin.mpresssure.domain.tags.TagData

class TagsListFragment : Fragment(){
    private var _binding: FragmentTagsListBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView.
     */
    private val binding get() = _binding!!

    private val viewModel: TagsListViewModel by lazy {
        ViewModelProvider(this).get(TagsListViewModel::class.java)
    }
    private val tagsAdapter: TagsListAdapter by lazy {
        TagsListAdapter()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        _binding = FragmentTagsListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view reference so the binding is not kept after its views are gone.
        _binding = null
    }

    override fun onStart() {
        super.onStart()
        viewModel.checkIfNeedUpdateData()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireActivity().setTitle(getString(R.string.tags))


        prepareRV()
        binding.ftlList.adapter = tagsAdapter
        tagsAdapter.onTagItemClickListener = { startTagEdit(it) }
        tagsAdapter.setOnTagSortClickListener {
            viewModel.shouldUpdateData()
            TagsSortActivity.start(requireActivity())
        }
        // Observing with viewLifecycleOwner stops updates when the view is destroyed, so this
        // never touches a cleared binding.
        viewModel.tagList.observe(viewLifecycleOwner, Observer{
            tagsAdapter.setTagList(it)
            binding.ftlList.visibility = if(it.isEmpty()) View.GONE else View.VISIBLE
            binding.ftlND.visibility = if(it.isEmpty()) View.VISIBLE else View.GONE
        })

    }
    private fun prepareRV() {
        val decoration = DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL)
        val drawable = ContextCompat.getDrawable(requireContext(), R.drawable.list_divider)
        // If the drawable is null, the decoration keeps its default divider.
        if (drawable != null) decoration.setDrawable(drawable)
        binding.ftlList.addItemDecoration(decoration)
    }

    /**
     * With no argument a new TagData is built, so the same dialog also adds tags.
     */
    fun startTagEdit(curTag: TagData? = null) {
        // Edit a copy so the listed tag stays unchanged until the dialog reports a result
        val tag = curTag?.clone() ?: TagData()
        // Both callbacks pass the same object the dialog was given, so the view model gets the
        // user's changes.
        DialogTagAdd.initDialog(requireActivity(), tag, object: DialogTagAdd.DialogTagAdd {
            override fun tagDeleteResult() {
                viewModel.deleteTagUseCaseVM(tag)
            }

            override fun tagEditResult() {
                viewModel.editTagUseCaseVM(tag)
            }
        })
    }
}
