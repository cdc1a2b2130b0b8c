/*
 * Sends the app's analytics events to Firebase Analytics, each as an event name with its
 * parameters in a Bundle, and turns collection on or off. Every method except logOnboardingStep
 * gets the FirebaseAnalytics instance from the given context, and the events go out through log.
 */
package taltelin.mpresssure.classes.money

import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * Analytics events of the app, sent to Firebase Analytics.
 */
object FALogEvent {
    /**
     * With no bundle passed, the event goes out with an empty Bundle, as every parameterless event
     * here does.
     */
    private fun log(context: Context, name: String, bundle: Bundle = Bundle()) =
        FirebaseAnalytics.getInstance(context).logEvent(name, bundle)

    /** Collection starts once the user has accepted the agreement. */
    fun initAnalytics(context: Context) = setCanLog(context, true)

    /**
     * Lets Java callers write FALogEvent.setCanLog(...) without INSTANCE; initAnalytics makes the
     * same call with true.
     */
    @JvmStatic
    fun setCanLog(context: Context, canLog: Boolean) =
        FirebaseAnalytics.getInstance(context).setAnalyticsCollectionEnabled(canLog)

    fun logEventExport(context: Context, type: String) =
        log(context, "export_data", Bundle().apply { putString("export_type", type) })

    /**
     * Both values go out as ints, under chart_type and chart_level.
     */
    fun logEventViewChart(context: Context, chartType: Int, level: Int) =
        log(context, "view_chart", Bundle().apply { putInt("chart_type", chartType); putInt("chart_level", level) })

    fun logEventAddNotif(context: Context) = log(context, "add_notification")

    /** source: "regular", "day1" or "personal", as the reminder receiver puts it in the intent. */
    fun logEventNotifUse(context: Context, source: String) =
        log(context, "notification_use", Bundle().apply { putString("notif_type", source) })

    fun logEventUserActivated(context: Context) = log(context, "user_activated")

    /**
     * Takes the analytics instance from the caller rather than a context.
     */
    fun logOnboardingStep(analytics: FirebaseAnalytics, step: Int, stepName: String) =
        analytics.logEvent("onboarding_step", Bundle().apply { putInt("step", step); putString("step_name", stepName) })

    fun logEventObCompleted(context: Context) = log(context, "onboarding_completed")

    fun logEventObEndShown(context: Context) = log(context, "onboarding_end_shown")

    fun logEventObEndBackOnLoading(context: Context) = log(context, "onboarding_end_back_on_loading")

    fun logEventObEndContinue(context: Context, secondsShown: Int) =
        log(context, "onboarding_end_continue", Bundle().apply { putInt("seconds_shown", secondsShown) })
}
