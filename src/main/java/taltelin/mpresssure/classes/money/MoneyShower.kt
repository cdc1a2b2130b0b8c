/*
 * Decides when to show the pro purchase offer, using a step state saved in the mypref preferences
 * and a flag that callers set with conditionToShowCompleted. willShow requires that pro is off,
 * the internet is connected and the flag is set, then lets the step choose the wait in hours since
 * the time stored under timeSaver. Calling showed after displaying the offer advances the step,
 * clears the flag and records a new start time.
 */
package taltelin.mpresssure.classes.money

import android.content.Context
import android.content.Context.MODE_PRIVATE
import android.util.Log

import taltelin.mpresssure.helpers.MUtils
import taltelin.mpresssure.helpers.MUtils2

class MoneyShower(val context: Context) {

    private val timeSaver: String = "needToShowBuyPro"
    /**
     * Read once at construction, so a step saved by another instance is not seen until a new
     * instance is made.
     */
    private var showState: ShowState = getNextShowState()

    enum class ShowState {
        ONBOARDING,
        FIRST, D1, D2, D5, D7, D14;
    }

    private fun getNextShowState(): ShowState {
        // A stored name that is not an enum constant falls back to ONBOARDING instead of throwing.
        val lastState = try {
            ShowState.valueOf(
                context.getSharedPreferences("mypref", MODE_PRIVATE).getString("getNextShowState", ShowState.ONBOARDING.name)?:ShowState.ONBOARDING.name)
        } catch (e: IllegalArgumentException) {
            ShowState.ONBOARDING
        }
        return lastState
    }

    private fun isConditionToShowCompleted(): Boolean {
        return context.getSharedPreferences("mypref", MODE_PRIVATE).getBoolean("canShowProDialog", false)
    }

    private fun moveToNextShowState() {
        showState = when (showState) {
            ShowState.ONBOARDING -> ShowState.FIRST
            ShowState.FIRST -> ShowState.D1
            ShowState.D1 -> ShowState.D2
            ShowState.D2 -> ShowState.D5
            ShowState.D5 -> ShowState.D7
            ShowState.D7 -> ShowState.D14
            // D14 is terminal, so every later offer keeps the 120-hour wait.
            ShowState.D14 -> ShowState.D14
        }
        context.getSharedPreferences("mypref", MODE_PRIVATE).edit().putString("getNextShowState", showState.name)
            .apply()
    }

    fun conditionToShowClear() {
        // The flag is kept while the step is still ONBOARDING.
        if(!willShowOnboarding()) {
            context.getSharedPreferences("mypref", MODE_PRIVATE).edit().putBoolean("canShowProDialog", false)
                .apply()
        }
    }

    fun conditionToShowCompleted() {
        context.getSharedPreferences("mypref", MODE_PRIVATE).edit().putBoolean("canShowProDialog", true).apply()
    }

    fun showed() {
        // Advancing first matters: the step is never ONBOARDING afterwards, so
        // conditionToShowClear always resets the flag here.
        moveToNextShowState()
        conditionToShowClear()
        MUtils.setTimaPassedFromStart(context, timeSaver)
    }

    fun willShow(): Boolean {
        if (Money.isProEnabled(context)) return false
        if (!MUtils2.isInternetConnected(context)) return false
        if (!isConditionToShowCompleted()) return false
        return when (showState) {
            ShowState.ONBOARDING -> {Log.d("sosms", "show because onboarding");true}
            ShowState.FIRST -> true
            ShowState.D1 -> MUtils.timaPassedFromStart(context, timeSaver, MUtils.TimaPassedFromStart.hours, 12)
            ShowState.D2 -> MUtils.timaPassedFromStart(context, timeSaver, MUtils.TimaPassedFromStart.hours, 16)
            ShowState.D5 -> MUtils.timaPassedFromStart(context, timeSaver, MUtils.TimaPassedFromStart.hours, 20)
            ShowState.D7 -> MUtils.timaPassedFromStart(context, timeSaver, MUtils.TimaPassedFromStart.hours, 72)
            ShowState.D14 -> MUtils.timaPassedFromStart(context, timeSaver, MUtils.TimaPassedFromStart.hours, 120)
        }
    }

    fun willShowOnboarding(): Boolean = showState == ShowState.ONBOARDING


}
