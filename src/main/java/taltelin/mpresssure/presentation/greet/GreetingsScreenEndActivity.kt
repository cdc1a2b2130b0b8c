/*
 * Runs a closing screen in two phases: an eight-second animated preparation stage that counts from
 * 0 to 100 percent, then a plan summary built from stored goals, stored conditions and the
 * measurement routine passed in the launch intent. onResume picks the phase from
 * wasProgressInited, and the animator's update listener switches to the summary when it reaches
 * 100. summaryShownAt is set the first time the summary appears, and it drives both back handling
 * and the elapsed time reported by next(). Analytics events record the summary being shown, back
 * presses during loading, and continuing.
 */
package taltelin.mpresssure.presentation.greet

import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.activity.addCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import taltelin.mpresssure.R
import taltelin.mpresssure.classes.Configurations
import taltelin.mpresssure.classes.money.FALogEvent
import taltelin.mpresssure.databinding.ActivityGreetingsScreenEndBinding
import taltelin.mpresssure.helpers.LocaleHelper
import taltelin.mpresssure.presentation.helpers.MUtils3

class GreetingsScreenEndActivity : AppCompatActivity() {
    private lateinit var binding: ActivityGreetingsScreenEndBinding
    /**
     * Created with the instance and animates integers from 0 to 100. Its duration is set in
     * onCreate, and the update listener that uses it is added in setPlanPrepare.
     */
    private val valueAnimator = ValueAnimator.ofInt(0, 100)
    /**
     * Set to true as soon as preparation starts, not only when it ends. Because of this, any later
     * onResume, for example after a pause mid-animation, goes straight to the summary instead of
     * replaying the progress.
     */
    private var wasProgressInited: Boolean = false
    /**
     * Zero means the summary has not been shown yet. Any other value is the wall-clock millisecond
     * when it first appeared, used by the back callback and by next().
     */
    private var summaryShownAt: Long = 0

    private fun goBack() {
        // The callback is enabled and tied to this activity's lifecycle. During loading it
        // consumes the back press and only logs it, so the user cannot leave; once the summary is
        // up, back behaves like the continue button.
        onBackPressedDispatcher.addCallback(this, true) {
            if (summaryShownAt == 0L) {
                FALogEvent.logEventObEndBackOnLoading(this@GreetingsScreenEndActivity)
            } else {
                next()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // These window settings run before super.onCreate and setContentView, because window
        // features must be requested before content is added. They let the layout draw behind a
        // transparent status bar.
        window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
        supportRequestWindowFeature(Window.FEATURE_ACTION_BAR_OVERLAY)
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = Color.TRANSPARENT
        super.onCreate(savedInstanceState)
        binding = ActivityGreetingsScreenEndBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.ob18v2View1Progress.setModeWithData(false, 0, 100)
        // 8000 ms for 100 steps gives about one percent every 80 ms, and the preparation texts are
        // keyed to these percentages.
        valueAnimator.duration = 8000
        goBack()
        binding.agEndNext.setOnClickListener { next() }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The pulse is stopped again here because the activity can be destroyed without the
        // summary having stopped it.
        MUtils3.stopPulseAnimation(binding.ob18v2View1Img)
    }

    override fun onPause() {
        super.onPause()
        MUtils3.stopPulseAnimation(binding.ob18v2View1Img)
        // Stops the running count while the screen is hidden. Since wasProgressInited is already
        // true, resuming shows the summary rather than continuing the count.
        valueAnimator.removeAllListeners()
        valueAnimator.cancel()
    }

    override fun onResume() {
        super.onResume()
        if (!wasProgressInited)
            setPlanPrepare()
        else
            setPlanReady()
    }


    fun next() {
        // Integer division truncates, so a summary shown 12,500 ms ago reports 12 seconds. Before
        // the summary exists, 0 is reported.
        val secondsSinceSummaryShown = if (summaryShownAt > 0) {
            ((System.currentTimeMillis() - summaryShownAt) / 1000).toInt()
        } else {
            0
        }
        FALogEvent.logEventObEndContinue(this, secondsSinceSummaryShown)
        finish()
    }

    override fun finish() {
        super.finish()
        // The close transition is applied after super.finish(), so every path that calls finish(),
        // including next(), gets it.
        MUtils3.overrideClose(this)
    }

    /**
     * Goals 2, 3 and 4 have their own title, subtitle and three feature texts. Any other value,
     * including unknown ones, falls back to the Quick set.
     */
    private fun getReadyContent(primaryGoal: Int): ReadyContent =
        when (primaryGoal) {
            2 -> ReadyContent(
                titleRes = R.string.obs18v2ReadyTitleTrends,
                subtitleRes = R.string.obs18v2ReadySubtitleTrends,
                feature1Res = R.string.obs18v2FeatureTrends1,
                feature2Res = R.string.obs18v2FeatureTrends2,
                feature3Res = R.string.obs18v2FeatureTrends3
            )
            3 -> ReadyContent(
                titleRes = R.string.obs18v2ReadyTitleDoctor,
                subtitleRes = R.string.obs18v2ReadySubtitleDoctor,
                feature1Res = R.string.obs18v2FeatureDoctor1,
                feature2Res = R.string.obs18v2FeatureDoctor2,
                feature3Res = R.string.obs18v2FeatureDoctor3
            )
            4 -> ReadyContent(
                titleRes = R.string.obs18v2ReadyTitleFactors,
                subtitleRes = R.string.obs18v2ReadySubtitleFactors,
                feature1Res = R.string.obs18v2FeatureFactors1,
                feature2Res = R.string.obs18v2FeatureFactors2,
                feature3Res = R.string.obs18v2FeatureFactors3
            )
            else -> ReadyContent(
                titleRes = R.string.obs18v2ReadyTitleQuick,
                subtitleRes = R.string.obs18v2ReadySubtitleQuick,
                feature1Res = R.string.obs18v2FeatureQuick1,
                feature2Res = R.string.obs18v2FeatureQuick2,
                feature3Res = R.string.obs18v2FeatureQuick3
            )
        }

    /**
     * Checks run in a fixed priority order, not in list order. For example, [1, 3] yields the
     * Medicines text because 3 is checked first. An empty list gives the General text.
     */
    private fun getHealthContextTextRes(conditions: List<Int>): Int =
        when {
            conditions.contains(3) -> R.string.obs18v2HealthContextMedicines
            conditions.contains(2) -> R.string.obs18v2HealthContextSpikes
            conditions.contains(1) -> R.string.obs18v2HealthContextHypertension
            conditions.contains(5) -> R.string.obs18v2HealthContextHeart
            conditions.contains(4) -> R.string.obs18v2HealthContextDiabetes
            conditions.contains(6) -> R.string.obs18v2HealthContextLowPressure
            else -> R.string.obs18v2HealthContextGeneral
        }

    /**
     * Only 1 and 3 have their own texts; every other value, including 0, maps to Daily.
     */
    private fun getMeasurementRoutineTextRes(regMeas: Int): Int =
        when (regMeas) {
            1 -> R.string.obs18v2RoutineLight
            3 -> R.string.obs18v2RoutineDetailed
            else -> R.string.obs18v2RoutineDaily
        }

    private fun getFirstPlanRoutineTextRes(regMeas: Int): Int =
        when (regMeas) {
            1 -> R.string.obs18v2FirstPlanRoutineLight
            3 -> R.string.obs18v2FirstPlanRoutineDetailed
            else -> R.string.obs18v2FirstPlanRoutineDaily
        }

    private fun getPrimaryFocusTextRes(primaryGoal: Int): Int =
        when (primaryGoal) {
            2 -> R.string.obs2V2Type2
            3 -> R.string.obs2V2Type3
            4 -> R.string.obs2V2Type4
            else -> R.string.obs2V2Type1
        }

    private fun getFirstPlanOutcomeTextRes(primaryGoal: Int): Int =
        when (primaryGoal) {
            2 -> R.string.obs18v2FirstPlanOutcomeTrends
            3 -> R.string.obs18v2FirstPlanOutcomeDoctor
            4 -> R.string.obs18v2FirstPlanOutcomeFactors
            else -> R.string.obs18v2FirstPlanOutcomeQuick
        }

    /**
     * Only the exact values 0, 25, 45, 55 and 75 return a text. Every other progress value returns
     * null, so the label keeps whatever it showed last.
     */
    private fun getPreparationTextRes(progress: Int, primaryGoal: Int): Int? =
        when (progress) {
            25 -> when (primaryGoal) {
                2 -> R.string.obs18v2PrepareTrends25
                3 -> R.string.obs18v2PrepareDoctor25
                4 -> R.string.obs18v2PrepareFactors25
                else -> R.string.obs18v2PrepareQuick25
            }
            45 -> when (primaryGoal) {
                2 -> R.string.obs18v2PrepareTrends45
                3 -> R.string.obs18v2PrepareDoctor45
                4 -> R.string.obs18v2PrepareFactors45
                else -> R.string.obs18v2PrepareQuick45
            }
            55 -> when (primaryGoal) {
                2 -> R.string.obs18v2PrepareTrends55
                3 -> R.string.obs18v2PrepareDoctor55
                4 -> R.string.obs18v2PrepareFactors55
                else -> R.string.obs18v2PrepareQuick55
            }
            75 -> when (primaryGoal) {
                2 -> R.string.obs18v2PrepareTrends75
                3 -> R.string.obs18v2PrepareDoctor75
                4 -> R.string.obs18v2PrepareFactors75
                else -> R.string.obs18v2PrepareQuick75
            }
            0 -> R.string.obs18v2PrepareSocialProof
            else -> null
        }

    private fun setPlanPrepare() {
        wasProgressInited = true
        // Goals are read once, before the animation starts, and captured by the listener for every
        // frame.
        val goals = OBSView2.getGoals(this)
        binding.ob18v2View1.isVisible = true
        binding.ob18v2View2.isVisible = false
        binding.ob18v2View1Text.setText(R.string.obs18v2PrepareTitle)

        MUtils3.startPulseAnimation(binding.ob18v2View1Img, 1.03f, 2000)
        valueAnimator.addUpdateListener {
            val currentValue = it.animatedValue as Int
            binding.ob18v2View1Number.text = "$currentValue%"
            binding.ob18v2View1Progress.setProgress(currentValue)
            getPreparationTextRes(currentValue, goals)?.let { textRes ->
                binding.ob18v2View1Goals.setText(textRes)
            }
            // The summary is entered from inside the update listener when the animator delivers
            // its end value of 100.
            if (currentValue == 100) {
                wasProgressInited = true
                setPlanReady()
            }
        }
        valueAnimator.start()
    }

    private fun setActivationCards(primaryGoal: Int, regMeas: Int, conditions: List<Int>) {
        // Reads the first two entries of each range and fills the format's four arguments: the top
        // pair first, then the bottom pair.
        val topRange = Configurations.getNormalTopPressureRange(this)
        val bottomRange = Configurations.getNormalBottomPressureRange(this)
        binding.obEndSetupRangeValue.text = getString(
            R.string.obs18v2SetupRangesValue,
            topRange[0],
            topRange[1],
            bottomRange[0],
            bottomRange[1]
        )
        binding.obEndSetupRoutineValue.setText(getMeasurementRoutineTextRes(regMeas))
        binding.obEndSetupContextValue.setText(getHealthContextTextRes(conditions))
        binding.obEndPlanStep2Value.setText(getFirstPlanRoutineTextRes(regMeas))
        binding.obEndPlanStep3Value.setText(getFirstPlanOutcomeTextRes(primaryGoal))
    }

    fun setPlanReady() {
        wasProgressInited = true
        MUtils3.stopPulseAnimation(binding.ob18v2View1Img)
        binding.ob18v2View1.isVisible = false
        binding.ob18v2View2.isVisible = true
        binding.agEndNext.isVisible = true

        val goals = OBSView2.getGoals(this)
        // The `?: 1` fallback applies only when the intent or its extras are null. Otherwise the
        // value stored by start() is used.
        val regMeas = intent?.extras?.getInt(KEY_regMeas) ?: 1
        val conditions = OBSView12.getConditions(this)
        // The same goal value selects the ready title, subtitle, features, primary focus and
        // first-plan outcome, so all of them stay consistent.
        val readyContent = getReadyContent(goals)

        binding.ob18v2View2TopText1.setText(readyContent.titleRes)
        binding.ob18v2View2TopText2.setText(readyContent.subtitleRes)

        binding.obEndProsL12.setText(R.string.obs18v2PrimaryFocus)
        binding.obEndProsL13.setText(getPrimaryFocusTextRes(goals))
        binding.obEndProsL22.setText(R.string.obs18v2HealthContext)
        binding.obEndProsL23.setText(getHealthContextTextRes(conditions))
        binding.obEndProsL32.setText(R.string.obs18v2MeasurementRoutine)
        binding.obEndProsL33.setText(getMeasurementRoutineTextRes(regMeas))

        binding.ob18v2FeaturesTitle.setText(R.string.obs18v2ReadyFeaturesTitle)
        binding.ob18v2FeaturesSubtitle.setText(R.string.obs18v2ReadyFeaturesSubtitle)
        binding.ob18v2Feature1Text.setText(readyContent.feature1Res)
        binding.ob18v2Feature2Text.setText(readyContent.feature2Res)
        binding.ob18v2Feature3Text.setText(readyContent.feature3Res)
        binding.ob18v2Feature4Text.setText(R.string.obs18v2FeatureExportTemplates)
        binding.ob18v2Feature5Text.setText(R.string.obs18v2FeatureGrowingInsights)
        setActivationCards(goals, regMeas, conditions)
        // Guarded so that the shown event is logged, and the timestamp set, only once per activity
        // instance, even though onResume can call setPlanReady repeatedly.
        if (summaryShownAt == 0L) {
            summaryShownAt = System.currentTimeMillis()
            FALogEvent.logEventObEndShown(this)
        }
    }


    override fun attachBaseContext(base: Context) {
        // The base context is replaced by LocaleHelper's result before super receives it, so this
        // activity's resources resolve through that context.
        val tmpContext = LocaleHelper.onAttach(base)
        super.attachBaseContext(tmpContext)
    }

    companion object {
        private const val KEY_regMeas = "keyregMeas"
        /**
         * Puts the routine value into the intent under KEY_regMeas for setPlanReady to read, then
         * applies the open transition right after starting the activity.
         */
        fun start(activity: Activity, regMeas: Int) {
            val intent = Intent(activity, GreetingsScreenEndActivity::class.java)
            intent.putExtra(KEY_regMeas, regMeas)
            activity.startActivity(intent)
            MUtils3.overrideOpen(activity)
        }
    }

    /**
     * Bundles the five string resource IDs that vary with the primary goal, so getReadyContent
     * chooses them in one branch.
     */
    private data class ReadyContent(
        val titleRes: Int,
        val subtitleRes: Int,
        val feature1Res: Int,
        val feature2Res: Int,
        val feature3Res: Int
    )
}
