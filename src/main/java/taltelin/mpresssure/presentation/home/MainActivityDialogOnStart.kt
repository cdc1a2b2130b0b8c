/*
 * Picks one start-up action for an activity. When MoneyShower says it will show, MoneyActivity
 * opens in either onboarding or normal form; otherwise NativeReviewManager asks for a review, so
 * one call never does both.
 */
package taltelin.mpresssure.presentation.home

import android.app.Activity

import taltelin.mpresssure.classes.money.MoneyShower
import taltelin.mpresssure.helpers.rate.NativeReviewManager
import taltelin.mpresssure.presentation.MoneyActivity

object MainActivityDialogOnStart {
    fun init(activity: Activity) {
        val moneyShower = MoneyShower(activity)
        if (moneyShower.willShow()) {
            if (moneyShower.willShowOnboarding()) {
                MoneyActivity.startOnboarding(activity)
            }else MoneyActivity.start(activity)
        } else {
            val nativeReviewManager = NativeReviewManager(activity)
            nativeReviewManager.doReview()
        }
    }
}
