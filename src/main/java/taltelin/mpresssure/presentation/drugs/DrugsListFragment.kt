/*
 * Shows the user's drugs in a divided list, and swaps to an empty-state picture and arrow when the
 * list is empty. The view model's drugsList LiveData feeds the adapter. Item clicks open an
 * add/edit dialog whose result goes back to the view model for saving or deleting. The sort button
 * calls shouldUpdateData before it opens DrugsSortActivity, and onStart calls
 * checkIfNeedUpdateData each time the fragment starts, so coming back from that screen runs the
 * view model's update check.
 */
package taltelin.mpresssure.presentation.drugs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import taltelin.mpresssure.R
import taltelin.mpresssure.databinding.FragmentDrugsListBinding
import taltelin.mpresssure.domain.drugs.DrugData

class DrugsListFragment : Fragment() {
    /**
     * The view model is scoped to this fragment, so it survives configuration changes but not
     * removal of the fragment.
     */
    private val viewModel by lazy { ViewModelProvider(this)[DrugsListViewModel::class.java] }

    private var _binding: FragmentDrugsListBinding? = null
    /**
     * The binding is valid only between onCreateView and onDestroyView; reading it outside that
     * window throws a NullPointerException.
     */
    private val binding get() = _binding!!

    private val drugsAdapter: DrugsListAdapter by lazy { DrugsListAdapter(requireContext()) }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentDrugsListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding lets the destroyed view hierarchy be collected while the fragment
        // instance stays alive.
        _binding = null
    }

    override fun onStart() {
        super.onStart()
        // This runs on every start, including the return from DrugsSortActivity.
        viewModel.checkIfNeedUpdateData()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireActivity().title = getString(R.string.drugsTitle)
        prepareRV()
        binding.fdList.adapter = drugsAdapter
        drugsAdapter.onDrugItemClickListener = {
            startDrugEdit(it)
        }
        drugsAdapter.setOnDrugSortClickListener {
            // This is called before the sort screen is launched, ahead of the onStart check that
            // runs when this fragment starts again.
            viewModel.shouldUpdateData()
            DrugsSortActivity.start(requireActivity())
        }
        // Observing with viewLifecycleOwner stops the observer with the view, so a recreated view
        // does not stack observers.
        viewModel.drugsList.observe(viewLifecycleOwner) {
            drugsAdapter.setDrugsList(it)
            // For an empty list, for example after the last drug is deleted, the list is hidden
            // and fdND is shown with its images set.
            binding.fdList.visibility = if (it.isEmpty()) View.GONE else View.VISIBLE
            binding.fdND.visibility = if (it.isEmpty()) View.VISIBLE else View.GONE
            if(it.isEmpty()){
                binding.fdlNdImg.setImageResource(R.drawable.no_data)
                binding.fdlNdArrow.setImageResource(R.drawable.no_data_arrow)
            }
        }
    }

    private fun prepareRV() {
        val decorator = DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL)
        ContextCompat.getDrawable(
            requireContext(),
            R.drawable.list_divider
        )?.let { decorator.setDrawable(it) }
        binding.fdList.addItemDecoration(decorator)
    }


    /**
     * With no argument this starts adding a new drug. Both callbacks hand the same drugEdit
     * instance that the dialog was given to the view model.
     */
    fun startDrugEdit(drug:DrugData? = null) {
        // Edit a copy of the drug, or a new empty one when none is given
        val drugEdit: DrugData = drug?.clone()?: DrugData()
        DialogDrugAdd.initDialog(requireActivity(), drugEdit, object : DialogDrugAdd.DialogDrugAddResult {
            override fun drugEditResult() {
               viewModel.editDrugUseCaseVM(drugEdit)
            }
            override fun drugDeleteResult() {
                viewModel.deleteDrugUseCaseVM(drugEdit)

            }
        })
    }

}
