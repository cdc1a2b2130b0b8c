/*
 * Runs a ten-page onboarding pager: the Next button is enabled only when the current page's saved
 * answer allows it, and pages change through an animated fake drag. Next and system Back both go
 * through animatePagerTransition, and a busy flag keeps the button disabled until
 * finishPagerTransition checks it again. Each forward move updates the phase indicator and logs an
 * analytics step. On the last page the flow may ask for notification permission. Then
 * completeOnboarding stores ranges, reminders and the shown flag, opens GreetingsScreenEndActivity
 * and finishes. The companion holds the SharedPreferences helpers used by other screens.
 */
package taltelin.mpresssure.presentation.greet

import android.animation.Animator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.animation.AccelerateInterpolator
import androidx.activity.addCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.edit
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.preference.PreferenceManager
import androidx.viewpager.widget.ViewPager
import com.google.firebase.analytics.FirebaseAnalytics
import java.util.Calendar
import taltelin.mpresssure.R
import taltelin.mpresssure.classes.Configurations
import taltelin.mpresssure.classes.money.AdaptyUserProfile
import taltelin.mpresssure.classes.money.FALogEvent
import taltelin.mpresssure.classes.money.Money
import taltelin.mpresssure.classes.money.MoneyShower
import taltelin.mpresssure.data.AppRepositoryImpl
import taltelin.mpresssure.data.db.PDBHelper
import taltelin.mpresssure.databinding.ActivityGreetingsScreenBinding
import taltelin.mpresssure.domain.Mapper
import taltelin.mpresssure.domain.notification.EditNotificationUseCase
import taltelin.mpresssure.helpers.DateFormatter
import taltelin.mpresssure.helpers.DepthPageTransformer
import taltelin.mpresssure.helpers.LocaleHelper
import taltelin.mpresssure.helpers.PermissionsManager
import taltelin.mpresssure.presentation.helpers.MUtils3
import taltelin.mpresssure.presentation.notifications.NotificationDataVM
import taltelin.mpresssure.presentation.shortcuts.AppShortcuts

class GreetingsScreenActivity : AppCompatActivity(){

    companion object {
        private const val KEY_UNIT = "keyUnit"
        /**
         * Returns true until setShowedGreetings has run at least once, because the stored flag
         * defaults to true.
         */
        fun needShowGreetings(context: Context) =
            context.getSharedPreferences("mypref", Context.MODE_PRIVATE).getBoolean("needShowGreetingsNew", true)

        /**
         * Also pushes the add-measurement shortcut, so the shortcut appears only once onboarding
         * is marked as shown.
         */
        fun setShowedGreetings(context: Context){
            val mPreferences = context.getSharedPreferences("mypref", Context.MODE_PRIVATE).edit()
            mPreferences.putBoolean("needShowGreetingsNew", false)
            mPreferences.apply()
            AppShortcuts.pushAddMeasurementShortcut(context)
        }

        /**
         * Defaults to 1 when nothing is stored, the same value autodetectUnitsByRegion writes for
         * regions outside its set.
         */
        fun getUnits(context: Context): Int {
            return context.getSharedPreferences("mypref", Context.MODE_PRIVATE).getInt(KEY_UNIT, 1)
        }
        /**
         * Writes two stores: a unit of 1 maps "prefWeight" to "0", and any other value maps it to
         * "1". The raw unit goes to "mypref".
         */
        fun setUnits(context: Context, unit: Int) {
            if (unit == 1)
                PreferenceManager.getDefaultSharedPreferences(context).edit()
                    .putString("prefWeight", "0").apply()
            else
                PreferenceManager.getDefaultSharedPreferences(context).edit()
                    .putString("prefWeight", "1").apply()
            context.getSharedPreferences("mypref", Context.MODE_PRIVATE)
                .edit().putInt(KEY_UNIT, unit).apply()
        }

        fun start(activity: Activity) {
            activity.startActivity(Intent(activity, GreetingsScreenActivity::class.java))
            // Runs after startActivity so the open transition applies to the activity just
            // launched.
            MUtils3.overrideOpen(activity)
        }
    }

    var remindersEnabled = true
    var regMeas = 2
    var isNotifPermissionRequested = false

    /**
     * Registered as a field initializer because AndroidX requires registration before the activity
     * reaches STARTED. The grant result is ignored, so onboarding completes whether or not
     * permission is given.
     */
    private val notificationPermission: ActivityResultLauncher<String> = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { _ -> completeOnboarding() }

    lateinit var greetData: GreetData
    lateinit var top: IntArray
    lateinit var bottom: IntArray

    /**
     * time1 is always saved as a reminder, and time2 only when regMeas is greater than 1 (see
     * saveTimes).
     */
    var time1: Calendar = DateFormatter.getCalendar("2023-01-01 09:00")
    var time2: Calendar = DateFormatter.getCalendar("2023-01-01 21:00")

    private lateinit var binding: ActivityGreetingsScreenBinding

    lateinit var analytics: FirebaseAnalytics

    private var animator: ValueAnimator? = null
    /**
     * Set only after beginFakeDrag succeeds and cleared in finishPagerTransition. While it is
     * true, setButtonEnabled keeps the button disabled.
     */
    private var isPagerTransitionRunning = false

    override fun attachBaseContext(base: Context) {
        // Wraps the base context before any resources load, so every string this activity reads
        // comes through LocaleHelper's context.
        super.attachBaseContext(LocaleHelper.onAttach(base))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityGreetingsScreenBinding.inflate(layoutInflater)
        setContentView(binding.root)
        MUtils3.enableTransparentEdgeToEdge(this)
        // Phase/step indicator sits just under the status bar.
        MUtils3.applyInsetMargin(binding.agProgressName, MUtils3.InsetEdge.TOP)
        // Next button sits above the gesture/nav bar.
        MUtils3.applyInsetMargin(binding.agNext, MUtils3.InsetEdge.BOTTOM, 16)
        PDBHelper.update(this)
        // Picks default units from the device region on first launch.
        autodetectUnitsByRegion()
        analytics = FirebaseAnalytics.getInstance(this)
        greetData = GreetData(supportFragmentManager)
        binding.agPager.adapter = greetData
        binding.agPager.setPageTransformer(true, DepthPageTransformer())
        binding.agPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener{
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                if (position < greetData.count - 1) {
                    binding.agNext.text = getString(R.string.continueMe)
                }else{
                    binding.agNext.text =  getString(R.string.agNext0)
                }
                // This call runs while the transition flag may still be set, so the button stays
                // disabled. finishPagerTransition checks the new page again once the drag ends.
                setButtonEnabled(shouldEnableButton(position))
                setSliderPosition(position)
            }

            override fun onPageScrollStateChanged(state: Int) {
            }

        })

        setPhase(1, 1)
        binding.agNext.setOnClickListener { next() }
        // Loaded after the pager is set up. areRangesValid checks isInitialized in case page 6 is
        // evaluated before these fields are assigned.
        top = Configurations.getNormalTopPressureRange(this)
        bottom = Configurations.getNormalBottomPressureRange(this)

        regMeas = OBSView15.getRegMeas(this)

        setButtonEnabled(shouldEnableButton(binding.agPager.currentItem))
        MoneyShower(this).conditionToShowCompleted()
        Money.setReallyNewUser(this)

        goBack()
    }

    private fun goBack() {
        // The callback is tied to this activity's lifecycle and is always enabled, so every Back
        // press is consumed. On page 0 previous() does nothing, and the screen stays open.
        onBackPressedDispatcher.addCallback(this) {
            previous()
        }
    }
    override fun finish() {
        super.finish()
        MUtils3.overrideCloseLeft(this)
    }

    private fun autodetectUnitsByRegion() {
        val prefs = PreferenceManager.getDefaultSharedPreferences(this)
        // Runs only once per install, because the flag is written in the same edit as the sugar
        // unit.
        if (prefs.getBoolean("unitsAutodetectedByRegion", false)) return

        // Reads the device system locale instead of this activity's LocaleHelper context. With an
        // empty list, lang is "", which matches neither set, so units 1 and sugar unit "0" are
        // stored. Example: country "de" becomes "DE", which gives units 1 and prefSugarUnit "1".
        val locales = Resources.getSystem().configuration.locales
        val locale = locales.takeIf { !it.isEmpty }?.get(0)
        val lang = locale?.country?.uppercase() ?: ""
        val isLbs = setOf("US", "LR", "MM").contains(lang)
        val isMmol = setOf("US","DE","FR","ES","IT","PT","JP","IN","IL","BR","EG","MX","TR")
            .contains(lang)

        setUnits(this, if (isLbs) 2 else 1)
        prefs.edit {
            putString("prefSugarUnit", if (isMmol) "1" else "0")
            putBoolean("unitsAutodetectedByRegion", true)
        }
    }

    private fun saveTimes() {
        val notifRepository = AppRepositoryImpl(this)
        val mapper = Mapper()
        val editNotificationUseCase = EditNotificationUseCase(notifRepository)
        var n = NotificationDataVM(name = getString(R.string.obs16Name), time = time1)
        editNotificationUseCase(mapper.mapNotificationToDomain(n))
        // Example: with regMeas 2, two reminders are saved from time1 and time2. With regMeas 1,
        // only the time1 reminder is saved.
        if (regMeas > 1) {
            n = NotificationDataVM(name = getString(R.string.obs16Name), time = time2)
            editNotificationUseCase(mapper.mapNotificationToDomain(n))
        }
    }

    private fun completeOnboarding() {
        setShowedGreetings(this)
        Configurations.setNormalTopPressureRange(this, top)
        Configurations.setNormalBottomPressureRange(this, bottom)
        // Reminders are saved only when permission was requested in this session and reminders are
        // still enabled. The grant result plays no part.
        if (isNotifPermissionRequested && remindersEnabled) saveTimes()
        FALogEvent.logEventObCompleted(this)
        AdaptyUserProfile(this).update()
        // The end screen is opened before finish() so that it receives regMeas.
        GreetingsScreenEndActivity.start(this, regMeas)
        finish()
    }

    private fun isPagerTransitionBusy(): Boolean {
        // A transition is busy if the flag is set, the pager is still fake dragging, or the
        // animator is running. Any one of these blocks a new transition.
        return isPagerTransitionRunning || binding.agPager.isFakeDragging || animator?.isRunning == true
    }

    private fun finishPagerTransition() {
        // endFakeDrag can throw if dragging ended elsewhere, so exceptions are swallowed. The
        // finally block always clears the flag and recomputes the button state for the page now
        // shown.
        try {
            if (binding.agPager.isFakeDragging) binding.agPager.endFakeDrag()
        } catch (_: Exception) {
        } finally {
            isPagerTransitionRunning = false
            setButtonEnabled(shouldEnableButton(binding.agPager.currentItem))
        }
    }

    private fun animatePagerTransition(
        forward: Boolean = true,
        onStarted: () -> Unit = {}
    ) {
        if (isPagerTransitionBusy()) return

        val direction = if (forward) -1f else 1f
        // The animated value runs from 0 to the pager width, and each frame drags by the change
        // since the last frame. Example: with width 1080 and values 0, 300, 1080, the drags are
        // 300 and 780 times direction, which totals one page. A direction of -1 drags left, toward
        // the next page.
        val valueAnimator = ValueAnimator.ofInt(0, binding.agPager.width)

        valueAnimator.interpolator = AccelerateInterpolator()
        valueAnimator.duration = 500
        valueAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) = Unit

            override fun onAnimationEnd(animation: Animator) {
                finishPagerTransition()
            }

            override fun onAnimationCancel(animation: Animator) {
                finishPagerTransition()
            }

            override fun onAnimationRepeat(animation: Animator) = Unit
        })

        valueAnimator.addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
            private var oldDragPosition = 0

            override fun onAnimationUpdate(valueAnimator: ValueAnimator) {
                val dragPosition = valueAnimator.animatedValue as Int
                val dragOffset = dragPosition - oldDragPosition
                oldDragPosition = dragPosition

                try {
                    binding.agPager.fakeDragBy(dragOffset * direction)
                } catch (_: Exception) {
                }
            }
        })

        // If the fake drag cannot begin, the method returns before setting flags, disabling the
        // button or calling onStarted. In that case no phase change or analytics event happens.
        if (!binding.agPager.beginFakeDrag()) return

        isPagerTransitionRunning = true
        animator = valueAnimator
        setButtonEnabled(false)
        // onStarted runs before the animation starts, so phase updates and analytics fire only for
        // transitions that actually begin.
        onStarted()
        valueAnimator.start()
    }

    fun next(){
        if (isPagerTransitionBusy()) return

        val currentPage = binding.agPager.currentItem
        // The case for each page sets the phase that setPhaseForPage gives for nextPage. For
        // example, leaving page 2 sets phase 2, step 0, the same as setPhaseForPage(3).
        val nextPage = currentPage + 1
        if (nextPage < greetData.count) {
            animatePagerTransition {
                when (currentPage) {
                    0 -> {
                        setPhase(1, 2)
                        FALogEvent.logOnboardingStep(analytics, currentPage + 1, "goalsSet")
                    }
                    1 -> {
                        setPhase(1, 3)
                        FALogEvent.logOnboardingStep(analytics, currentPage + 1, "conditions")
                    }
                    2 -> {
                        setPhase(2, 0)
                        FALogEvent.logOnboardingStep(analytics, currentPage + 1, "device")
                    }
                    3 -> {
                        setPhase(3, 1)
                        FALogEvent.logOnboardingStep(analytics, currentPage + 1, "socialProof")
                    }
                    4 -> {
                        setPhase(3, 2)
                        setButtonEnabled(false)
                        FALogEvent.logOnboardingStep(analytics, currentPage + 1, "genderSelected")
                    }
                    5 -> {
                        setPhase(3, 3)
                        FALogEvent.logOnboardingStep(analytics, currentPage + 1, "age")
                    }
                    6 -> {
                        setPhase(4, 0)
                        FALogEvent.logOnboardingStep(analytics, currentPage + 1, "ranges")
                    }
                    7 -> {
                        setPhase(5, 1)
                        FALogEvent.logOnboardingStep(analytics, currentPage + 1, "infoRanges")
                    }
                    8 -> {
                        setPhase(5, 2)
                        FALogEvent.logOnboardingStep(analytics, currentPage + 1, "regMeasPressure")
                    }
                }
                Log.d("sosob", ">" + currentPage)
            }
        } else if (currentPage == 9) {
            setPhase(6, 1)
            FALogEvent.logOnboardingStep(analytics, nextPage, "schedule")
            if (remindersEnabled && !isNotifPermissionRequested) {
                Log.d("sosob", "req1")
                requestNotifPermissions()
            } else completeOnboarding()
        } else completeOnboarding()
    }

    private fun previous() {
        // Nothing happens on the first page or while a transition is busy. The phase is set for
        // the target page only once the backward drag starts.
        if (binding.agPager.currentItem != 0 && !isPagerTransitionBusy()) {
            val previousPage = binding.agPager.currentItem - 1
            animatePagerTransition(forward = false) {
                setPhaseForPage(previousPage)
            }
        }
    }

    fun requestNotifPermissions() {
        Log.d("sosob", "req")
        // The flag is set before the request so that completeOnboarding saves reminders whichever
        // path calls it back.
        isNotifPermissionRequested = true
        PermissionsManager.ensureNotifPermission(this, notificationPermission) { completeOnboarding() }
    }

    /**
     * Listeners are removed before cancel, so cancelling does not run finishPagerTransition. That
     * is why finishPagerTransition is called here by hand.
     */
    override fun onStop() {
        super.onStop()
        animator?.removeAllListeners()
        animator?.cancel()
        finishPagerTransition()
    }

    /**
     * Page 9 and any other page fall through to true, so the schedule page never blocks the
     * button.
     */
    private fun shouldEnableButton(page: Int): Boolean = when (page) {
        0 -> OBSView2.hasGoalSelection(this)
        1 -> OBSView12.getConditions(this).isNotEmpty()
        2 -> OBSView14.getDeviceStatus(this) != 0
        3 -> true
        4 -> OBSView1.hasGenderSelection(this)
        5 -> true
        6 -> areRangesValid()
        7 -> true
        8 -> OBSView15.hasRegMeasSelection(this)
        else -> true
    }

    fun setButtonEnabled(isEnabled: Boolean){
        // The transition flag overrides any caller: while a drag runs, the button is disabled and
        // shown at 0.7 alpha.
        if (isEnabled && !isPagerTransitionRunning){
            binding.agNext.isEnabled = true
            binding.agNext.alpha = 1f
        }else{
            binding.agNext.isEnabled = false
            binding.agNext.alpha = 0.7f
        }
    }

    private fun areRangesValid(): Boolean =
        ::top.isInitialized && ::bottom.isInitialized && top[0] != top[1] && bottom[0] != bottom[1]

    fun setNextButtonText(textRes: Int) {
        binding.agNext.text = getString(textRes)
    }

    /**
     * Each list needs at least two entries. Values are truncated toward zero, so 129.9 is stored
     * as 129. The arrays change in place and are saved to Configurations only in
     * completeOnboarding.
     */
    fun setRanges(top1: List<Float>, bottom1: List<Float>) {
        top[0] = top1[0].toInt()
        top[1] = top1[1].toInt()
        bottom[0] = bottom1[0].toInt()
        bottom[1] = bottom1[1].toInt()
    }

    fun setSliderPosition(position: Int){
        // Stores a high-water mark that only increases. Example: after reaching page 5 and going
        // back to 3, the stored value stays 5.
        if (position > getSliderPosition()){
            getSharedPreferences("mypref", Context.MODE_PRIVATE).edit {
                putInt("greetsetSliderPosition", position)
            }
        }
    }

    private fun getSliderPosition(): Int = getSharedPreferences("mypref", Context.MODE_PRIVATE).getInt(
        "greetsetSliderPosition", 0)

    /**
     * fm is force-unwrapped, so a null manager throws here. Only the visible fragment is moved to
     * RESUMED.
     */
    inner class GreetData(fm: FragmentManager?) : FragmentStatePagerAdapter(fm!!, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT){
        private val PAGES_COUNT = 10

        override fun getItem(position: Int): Fragment {
             return when (position) {
                0 -> OBSView2()
                1 -> OBSView12()
                2 -> OBSView14()
                3 -> OBSView92()
                4 -> OBSView1()
                5 -> OBSView6()
                6 -> OBSView13()
                7 -> OBSView9()
                8 -> OBSView15()
                9 -> OBSView16()
               else -> OBSView16()
            }
        }

        override fun getItemPosition(`object`: Any): Int {
            // POSITION_NONE makes notifyDataSetChanged rebuild every page instead of keeping
            // existing fragments.
            return POSITION_NONE
        }
        override fun getCount(): Int {
            return PAGES_COUNT
        }
    }

    private fun setPhase(phase: Int, miniStep: Int) {
        binding.agProgressName.visibility = View.VISIBLE
        binding.agProgress.visibility = View.VISIBLE
        // Phases 1, 3 and 5 show a label and a fraction of that phase: miniStep 1 gives 33, 2
        // gives 66 and 3 gives 100. Phases 2 and 4 clear the label and show 0. Any other phase,
        // such as the 6 used on the last page, hides both views.
        when (phase) {
            1 -> {
                binding.agProgressName.text = getString(R.string.obPhase1)
                binding.agProgress.setProgress(1, (miniStep * 100f / 3f).toInt())
            }
            2 -> {
                binding.agProgressName.text = ""
                binding.agProgress.setProgress(2, 0)
            }
            3 -> {
                binding.agProgressName.text = getString(R.string.obPhase2)
                binding.agProgress.setProgress(3, (miniStep * 100f / 3f).toInt())
            }
            4 -> {
                binding.agProgressName.text = ""
                binding.agProgress.setProgress(4, 0)
            }
            5 -> {
                binding.agProgressName.text = getString(R.string.obPhase3)
                binding.agProgress.setProgress(5, (miniStep * 100f / 3f).toInt())
            }
            else -> {
                binding.agProgressName.visibility = View.GONE
                binding.agProgress.visibility = View.GONE
            }
        }
    }

    private fun setPhaseForPage(pos: Int) {
        // Positions outside 0 to 9 leave the indicator unchanged.
        when(pos){
            0 -> setPhase(1,1)
            1 -> setPhase(1,2)
            2 -> setPhase(1,3)
            3 -> setPhase(2,0)
            4 -> setPhase(3,1)
            5 -> setPhase(3,2)
            6 -> setPhase(3,3)
            7 -> setPhase(4,0)
            8 -> setPhase(5,1)
            9 -> setPhase(5,2)
        }
    }
}
