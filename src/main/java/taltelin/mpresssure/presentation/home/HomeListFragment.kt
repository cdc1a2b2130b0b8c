/*
 * Shows the pressure records in a list with five sortable column headers, and swaps in a
 * filters-on or no-data panel when the list would be empty. onViewCreated builds the adapter,
 * wires the header clicks and subscribes to the view model's LiveData, and onStart asks the view
 * model to reload each time the screen becomes visible. Each pressureList emission pushes tags,
 * drugs, sort type and averages into the adapter, then the rows, then redraws the headers. The
 * headers' view tags hold the per-column sort direction that the click listeners and
 * renderSortHeaders share. The binding is only valid between onCreateView and onDestroyView.
 */
package taltelin.mpresssure.presentation.home

import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import com.google.android.material.snackbar.Snackbar
import taltelin.mpresssure.R
import taltelin.mpresssure.classes.Configurations
import taltelin.mpresssure.databinding.FragmentHomeListBinding
import taltelin.mpresssure.helpers.SqlSelectHelper
import taltelin.mpresssure.presentation.calendar.CalendarActivity
import taltelin.mpresssure.presentation.measurement.PressureAddActivity

class HomeListFragment : Fragment() {
    // sortType is encoded as column * 10 + direction; direction 2 means ascending
    private fun renderSortHeaders(sortType: Int) {
        // Example: sortType 32 gives column 3 and direction 2. The third header turns bold with an
        // up arrow and keeps tag 2, while the other four get tag 0 and no icon.
        val column = sortType / 10
        val direction = sortType % 10
        val ascending = direction == 2
        // Converts dp to pixels, so a density of 2.0 gives a 36 px square icon.
        val iconPx = (SORT_ARROW_SIZE_DP * resources.displayMetrics.density).toInt()
        listOf(
            binding.fslLine1, binding.fslLine2, binding.fslLine3,
            binding.fslLine4, binding.fslLine5
        ).forEachIndexed { index, view ->
            val isActive = index + 1 == column
            // Inactive headers are reset to 0, so the next click on them starts again from that
            // value in getTagForSort.
            view.tag = if (isActive) direction else 0
            val icon = if (isActive)
                // mutate() keeps the tint from changing other drawables loaded from the same
                // resource. setBounds is needed because setCompoundDrawablesRelative draws with
                // the drawable's existing bounds.
                ContextCompat.getDrawable(
                    requireContext(),
                    if (ascending) R.drawable.arrow_up else R.drawable.arrow_bottom
                )?.mutate()?.apply {
                    setBounds(0, 0, iconPx, iconPx)
                    setTint(ContextCompat.getColor(requireContext(), R.color.textBody3))
                }
            else null
            view.setCompoundDrawablesRelative(null, null, icon, null)
            view.setTypeface(null, if (isActive) Typeface.BOLD else Typeface.NORMAL)
        }
    }

    private fun setColumns() {
        // INVISIBLE keeps the column's space, so the other headers don't move when mood is hidden.
        binding.fslLine4.visibility = if (homeAdapter.listHelper.showMood) View.VISIBLE else View.INVISIBLE
        // The `v.tag as Int` casts rely on renderSortHeaders at the end of this method having
        // already given every header an Int tag.
        binding.fslLine1.setOnClickListener { v: View ->
            v.tag = SqlSelectHelper.getTagForSort(v.tag as Int)
            // The column number supplies the tens digit and the header's new tag supplies the
            // direction, matching the encoding renderSortHeaders decodes.
            viewModel.sortType = 10 + (binding.fslLine1.tag as Int) }
        binding.fslLine2.setOnClickListener { v: View ->
            v.tag = SqlSelectHelper.getTagForSort(v.tag as Int)
            viewModel.sortType = 20 + (binding.fslLine2.tag as Int) }
        binding.fslLine3.setOnClickListener { v: View ->
            v.tag = SqlSelectHelper.getTagForSort(v.tag as Int)
            viewModel.sortType = 30 + (binding.fslLine3.tag as Int) }
        binding.fslLine4.setOnClickListener { v: View ->
            v.tag = SqlSelectHelper.getTagForSort(v.tag as Int)
            viewModel.sortType = 40 + (binding.fslLine4.tag as Int) }
        binding.fslLine5.setOnClickListener { v: View ->
            v.tag = SqlSelectHelper.getTagForSort(v.tag as Int)
            viewModel.sortType = 50 + (binding.fslLine5.tag as Int) }
        // Sets the initial tags and arrow before any click or list emission happens.
        renderSortHeaders(viewModel.sortType)
    }

    private var _binding: FragmentHomeListBinding? = null
    /**
     * Throws if used before onCreateView or after onDestroyView.
     */
    private val binding get() = _binding!!
    private val viewModel: HomeListViewModel by lazy {
        ViewModelProvider(this).get(HomeListViewModel::class.java)
    }
    /**
     * Assigned in setList. setColumns and the pressureList observer read it, so setList has to run
     * first.
     */
    private lateinit var homeAdapter: HomeListAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentHomeListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The order matters because setColumns reads homeAdapter.listHelper, which only exists
        // after setList.
        setList()
        setColumns()
        setListDataListeners()
    }

    override fun onStart() {
        super.onStart()
        // Reloads on every start, so records changed in another activity show up on return.
        viewModel.updateData()
    }

    private fun setList() {

        homeAdapter = HomeListAdapter(requireActivity(), false).apply {
            onItemClickListener = { PressureAddActivity.start(requireActivity(), it.id) }
        }
        homeAdapter.onDateClickListener = {
            CalendarActivity.start(requireActivity(), it)
        }
        binding.fslList.adapter = homeAdapter
    }

    private fun setListDataListeners() {
        viewModel.dataImportMenuStatus.observe(viewLifecycleOwner) {
            // Only a MainActivity host can show the import menu item, so other hosts skip it.
            if (requireActivity() is MainActivity) {
                (requireActivity() as MainActivity).setImportVisible(it)
            }
        }
        viewModel.pressureList.observe(viewLifecycleOwner) {
            // These fields are assigned before data, so they're in place when the new rows are
            // set.
            homeAdapter.listTags = viewModel.allTags
            homeAdapter.listDrugs = viewModel.allDrugs
            homeAdapter.listHelper.sortType = viewModel.sortType
            homeAdapter.pressureListAvgData = viewModel.pressureListAvgData
            homeAdapter.data = it
            // The headers are redrawn from the view model because the sort may have changed since
            // the last click.
            renderSortHeaders(viewModel.sortType)
        }
        viewModel.hasFilteredData.observe(viewLifecycleOwner) {
            when (it) {
                // Filters hide every record: only the filters-on panel is shown, with its button
                // to turn filters off.
                HomeListViewModel.HomeListDataStatus.FILTERED_NONE -> {
                    binding.fslFiltersOn.visibility = View.VISIBLE
                    Glide.with(this).load(R.drawable.img_filters).into(binding.fslFiltersOnIcon)
                    binding.fslND.visibility = View.GONE
                    binding.fslList.visibility = View.GONE
                    // Clearing the image of the hidden view drops the picture it no longer shows.
                    binding.fslNDIcon.setImageResource(android.R.color.transparent)
                    binding.fslTop.visibility = View.GONE
                    (activity as? MainActivity)?.setFabVisible(true)
                }

                HomeListViewModel.HomeListDataStatus.ALL -> {
                    binding.fslFiltersOn.visibility = View.GONE
                    binding.fslFiltersOnIcon.setImageResource(android.R.color.transparent)
                    binding.fslND.visibility = View.GONE
                    binding.fslNDIcon.setImageResource(android.R.color.transparent)
                    binding.fslList.visibility = View.VISIBLE
                    binding.fslTop.visibility = View.VISIBLE
                    (activity as? MainActivity)?.setFabVisible(true)
                }

                else -> {
                    // With no data at all, the no-data panel takes over and the activity's FAB is
                    // hidden.
                    binding.fslFiltersOn.visibility = View.GONE
                    binding.fslFiltersOnIcon.setImageResource(android.R.color.transparent)
                    binding.fslND.visibility = View.VISIBLE
                    Glide.with(this).load(R.drawable.img_no_data).into(binding.fslNDIcon)
                    binding.fslList.visibility = View.GONE
                    binding.fslTop.visibility = View.GONE
                    (activity as? MainActivity)?.setFabVisible(false)
                }
            }
        }
        binding.filterndButton.setOnClickListener {
            // Filters are turned off in the stored configuration first, and then the host activity
            // is told to reapply them.
            Configurations.disableFilters(requireContext())
            (activity as MainActivity?)?.updateFilters()
        }
        // Opens the add screen with -1 instead of an item id.
        binding.fslNDAdd.setOnClickListener { PressureAddActivity.start(requireActivity(), -1) }
        viewModel.recordHiddenByFilter.observe(viewLifecycleOwner) {
            showRecordHiddenByFilterSnackbar()
        }
    }

    private fun showRecordHiddenByFilterSnackbar() {
        // Returns early if the view has already been destroyed when the event arrives.
        val root = _binding?.root ?: return
        val snackbar = Snackbar.make(
            root,
            getString(R.string.fslRecordHiddenByFilter),
            Snackbar.LENGTH_LONG
        ).setAction(R.string.filterndButton) {
            Configurations.disableFilters(requireContext())
            (activity as MainActivity?)?.updateFilters()
        }
        // Anchors the snackbar above the activity's FAB when one exists, so the button isn't
        // covered.
        activity?.findViewById<View>(R.id.fab)?.let { snackbar.anchorView = it }
        snackbar.show()
    }

    companion object {
        private const val SORT_ARROW_SIZE_DP = 18
        /**
         * Creates the fragment without arguments.
         */
        fun init(): HomeListFragment {
            return HomeListFragment()
        }
    }
}
