/*
 * Shows the list of notifications, with an empty-state picture when there are none, and lets the
 * user add, edit or delete them through NotificationDialog. Each list from the view model's
 * notificationList updates the adapter and then runs a one-shot check. That check opens the add
 * dialog only when the fragment was built by initAddNotif. A separate observer on
 * notificationListSetter passes each emitted list to NotificationsListManagerUseCase. After a
 * saved edit, the fragment also requests the notification permission on API 33 and later if
 * notifications are turned off.
 */
package taltelin.mpresssure.presentation.notifications

import android.Manifest
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import taltelin.mpresssure.R
import taltelin.mpresssure.databinding.FragmentNotificationsListBinding
import taltelin.mpresssure.presentation.notifications.helpers.NotificationsListManagerUseCase

class NotificationsListFragment : Fragment() {
    private val viewModel by lazy { ViewModelProvider(this)[NotificationsListViewModel::class.java] }

    private var _binding: FragmentNotificationsListBinding? = null
    private val binding get() = _binding!!
    private val notificationAdapter by lazy { NotificationsListAdapter(requireContext()) }

    /**
     * This flag guards within one fragment instance. The argument flag guards across instances
     * restored from the same arguments Bundle.
     */
    private var notificationEditOnce = true
    // Opens the add dialog once if the fragment was created with the add flag
    private fun checkAddNotifOnCreate(){
        if(notificationEditOnce) {
            val param = arguments
            if (param != null && param.getBoolean(ADD_NOTIF_ON_CREATE)) {
                notificationEditOnce = false
                // Clearing the argument stops the dialog from reopening when the fragment is
                // recreated, for example after rotation, because the arguments Bundle is saved
                // with the fragment.
                param.putBoolean(ADD_NOTIF_ON_CREATE, false)
                startNotificationEdit()
            }
        }
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentNotificationsListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireActivity().title = getString(R.string.nav_notif)
        prepareRV()
        setListListeners()
        // Registers the notificationListSetter observer for this view.
        setAlarms()
    }

    private fun prepareRV() {
        val decorator = DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL)
        ContextCompat.getDrawable(
            requireContext(),
            R.drawable.list_divider
        )?.let { decorator.setDrawable(it) }
        binding.fnlList.addItemDecoration(decorator)
        binding.fnlList.adapter = notificationAdapter
        notificationAdapter.setOnItemClickListener {
            startNotificationEdit(it)
        }
    }

    private fun setListListeners(){
        viewModel.notificationList.observe(viewLifecycleOwner){
            notificationAdapter.setList(it)
            binding.fnlList.visibility = if(it.isEmpty()) View.GONE else View.VISIBLE
            binding.fnlND.visibility = if(it.isEmpty()) View.VISIBLE else View.GONE
            if(it.isEmpty()){
                binding.fnND.setImageResource(R.drawable.no_data_charts)
                binding.fnNdArrow.setImageResource(R.drawable.no_data_arrow)
            }
            // The check runs only after a list has been delivered, so the add dialog opens over a
            // populated screen. Once the flag is off, this call does nothing.
            checkAddNotifOnCreate()
        }
    }

    fun startNotificationEdit(notifications: NotificationDataVM? = null) {
        // The dialog works on a copy, or on a fresh NotificationDataVM when adding, so the item
        // held by the adapter is not the object the dialog changes.
        val notifEdit = notifications?.clone()?: NotificationDataVM()
        NotificationDialog.init(requireActivity(), notifEdit, object : NotificationDialog.NotifResult{
            override fun editNotification() {
                viewModel.editNotificationUseCaseVM(notifEdit)
                // Calling setAlarms again after a save registers another observer on
                // notificationListSetter with the view's lifecycle.
                setAlarms()
                setAlarmsPermissions()
            }
            override fun deleteNotification() {
                // Deletion passes only the id, while editing passes the whole object.
                viewModel.deleteNotificationUseCaseVM(notifEdit.id)
            }
        })
    }

    /**
     * Each emission builds a NotificationsListManagerUseCase from the current context and list.
     * The created instance is not kept.
     */
    fun setAlarms(){
        viewModel.notificationListSetter.observe(viewLifecycleOwner){
            NotificationsListManagerUseCase(requireContext(), it)
        }
    }

    /**
     * The launcher is a property initializer because launchers must be registered before the
     * fragment reaches STARTED. The grant result is ignored.
     */
    val notificationPermission: ActivityResultLauncher<String> = registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted: Boolean -> }
    fun setAlarmsPermissions(){
        // POST_NOTIFICATIONS is a runtime permission only from API 33, so nothing is requested
        // below that. If notifications are already enabled, no prompt is shown.
        if (Build.VERSION.SDK_INT >= 33) {
            var notificationAllowed = false
            val notificationManager = NotificationManagerCompat.from(requireContext())
            if (notificationManager.areNotificationsEnabled()) notificationAllowed = true
            if (!notificationAllowed) {
                if (Build.VERSION.SDK_INT > 32) notificationPermission.launch(Manifest.permission.POST_NOTIFICATIONS)
            }
        }
    }

    companion object{
        private const val ADD_NOTIF_ON_CREATE = "add_on_create"
        fun init(): NotificationsListFragment {
            return NotificationsListFragment()
        }
        /**
         * Sets the flag that checkAddNotifOnCreate reads, so the add dialog opens once the first
         * list arrives.
         */
        fun initAddNotif(): NotificationsListFragment {
            val fragment = NotificationsListFragment()
            val bundle = Bundle()
            bundle.putBoolean(ADD_NOTIF_ON_CREATE, true)
            fragment.arguments = bundle
            return fragment
        }
    }
}
