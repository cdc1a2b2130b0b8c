/*
 * Holds stateless Activity and View helpers: inset-driven margins, edge-to-edge window setup,
 * currency formatting, slide transitions chosen by API level, strikethrough text and an endless
 * scale pulse. applyInsetMargin registers a listener that rewrites one margin on every inset
 * dispatch and converts its extra amount through getDp. The two pulse helpers share state only
 * through the view tag R.id.pulse_animator_tag, so stopPulseAnimation finds the animator that
 * startPulseAnimation stored on the same view.
 */
package taltelin.mpresssure.presentation.helpers

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.app.Activity
import android.content.res.Resources
import android.graphics.Color
import android.os.Build
import android.text.SpannableString
import android.text.style.StrikethroughSpan
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsetsController
import android.view.WindowManager
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import java.math.BigDecimal
import java.text.NumberFormat
import java.util.Currency
import java.util.Locale
import taltelin.mpresssure.R

object MUtils3 {
    enum class InsetEdge { TOP, BOTTOM }
    /**
     * Precondition: the view's layoutParams must already be MarginLayoutParams, or require throws
     * IllegalArgumentException before any listener is set. extra is in dp, and types selects which
     * insets are read.
     */
    fun applyInsetMargin(
        view: View,
        edge: InsetEdge,
        extra: Int = 0,
        types: Int = WindowInsetsCompat.Type.systemBars()
    ) = with(view) {
        require(layoutParams is ViewGroup.MarginLayoutParams) {
            "View must have ViewGroup.MarginLayoutParams"
        }
        // The margin is replaced rather than added to, so repeated dispatches don't accumulate;
        // e.g. a 24 px status bar with extra = 8 at density 2 gives topMargin 24 + 16 = 40.
        ViewCompat.setOnApplyWindowInsetsListener(this) { v, insets ->
            val s = insets.getInsets(types)
            val inset = when (edge) {
                InsetEdge.TOP -> s.top
                InsetEdge.BOTTOM -> s.bottom
            } + extra.getDp()
            with(v.layoutParams as ViewGroup.MarginLayoutParams) {
                when (edge) {
                    InsetEdge.TOP -> topMargin = inset
                    InsetEdge.BOTTOM -> bottomMargin = inset
                }
                // Reassigning layoutParams requests a new layout so the changed margin takes
                // effect.
                v.layoutParams = this
            }
            // The insets are returned unchanged, so this listener consumes nothing.
            insets
        }
    }



    /**
     * Below API 30 the legacy systemUiVisibility flags let content draw under the bars. From API
     * 30 setDecorFitsSystemWindows(false) does this, and hidden bars reappear transiently on
     * swipe.
     */
    fun enableTransparentEdgeToEdge(activity: Activity) = with(activity) {
        window.apply {
            if (Build.VERSION.SDK_INT < 30) {
                decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                        View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
            }
            // Crucial: Add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS to enable setting custom bar colors
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            // Set the status bar color to transparent
            statusBarColor = Color.TRANSPARENT
            // Set the navigation bar color to transparent (affects legacy 3-button navigation)
            navigationBarColor = Color.TRANSPARENT
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                WindowCompat.setDecorFitsSystemWindows(this, false)
                // If windowInsetsController is null, the swipe behavior is not set.
                decorView.windowInsetsController?.systemBarsBehavior =
                    WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            }
        }
    }

    /**
     * Uses the device's default locale with the given ISO currency; e.g. 9.99 with "EUR" under
     * Locale.US gives "€9.99". An exception, such as IllegalArgumentException from an unknown
     * code, yields the plain amount, a space and fallbackSymbol.
     */
    fun formatLocalizedPrice(amount: BigDecimal, currencyCode: String, fallbackSymbol: String): String {
        return try {
            val locale = Locale.getDefault()
            val formatter = NumberFormat.getCurrencyInstance(locale)
            formatter.currency = Currency.getInstance(currencyCode)
            formatter.format(amount)
        } catch (e: Exception) {
            "${amount.toPlainString()} $fallbackSymbol" // fallback
        }
    }
    /**
     * Converts dp to px with the system display density and truncates: 3 dp at density 2.75 is
     * 8.25 px, returned as 8.
     */
    fun Int.getDp(): Int = (this * Resources.getSystem().displayMetrics.density).toInt()
    /**
     * From API 34 the close transition is registered through overrideActivityTransition. On older
     * versions overridePendingTransition only affects the transition that follows, so it must be
     * called right after finish or startActivity.
     */
    fun overrideClose(activity: Activity) = with(activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            overrideActivityTransition(
                Activity.OVERRIDE_TRANSITION_CLOSE,
                R.anim.from_left_new,
                R.anim.right_out_new
            )
        } else {
            @Suppress("DEPRECATION")
            overridePendingTransition(R.anim.from_left_new, R.anim.right_out_new)
        }
    }
    /**
     * Same API-level switch as overrideClose, but with the from_right_new / left_out_new pair that
     * overrideOpen also uses.
     */
    fun overrideCloseLeft(activity: Activity) = with(activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            overrideActivityTransition(
                Activity.OVERRIDE_TRANSITION_CLOSE,
                R.anim.from_right_new,
                R.anim.left_out_new
            )
        } else {
            @Suppress("DEPRECATION")
            overridePendingTransition(R.anim.from_right_new, R.anim.left_out_new)
        }
    }
    /**
     * On API 34+ this registers the open transition type instead of close.
     */
    fun overrideOpen(activity: Activity) = with(activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            overrideActivityTransition(Activity.OVERRIDE_TRANSITION_OPEN, R.anim.from_right_new, R.anim.left_out_new)
        } else {
            @Suppress("DEPRECATION")
            overridePendingTransition(R.anim.from_right_new, R.anim.left_out_new)
        }
    }
    /**
     * The span runs from index 0 to length, covering the whole text.
     */
    fun setStrikeOutSpan(mystring: String): SpannableString {
        val spannableString = SpannableString(mystring)
        spannableString.setSpan(
            StrikethroughSpan(),
            0,
            mystring.length,
            0
        )
        return spannableString
    }
    /**
     * Scales X and Y through 1 → scale → 1 in each cycle and restarts forever; with the defaults
     * the view grows to 105% and back every 1200 ms.
     */
    fun startPulseAnimation(view: View, scale: Float = 1.05f, duration: Long = 1200L) = with(view) {
        val scaleX = PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, scale, 1f)
        val scaleY = PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, scale, 1f)
        val animator = ObjectAnimator.ofPropertyValuesHolder(this, scaleX, scaleY).apply {
            this.duration = duration // total loop duration
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.RESTART
        }
        animator.start()
        // store reference so we can stop later
        this.setTag(R.id.pulse_animator_tag, animator)
        Log.d("PulseAnimation", "start")
    }
    fun stopPulseAnimation(view: View) = with(view) {
        // The as? cast gives null when no animator was stored, so only the tag is cleared.
        val animator = this.getTag(R.id.pulse_animator_tag) as? ValueAnimator
        animator?.cancel()
        this.setTag(R.id.pulse_animator_tag, null)
        Log.d("PulseAnimation", "stop")
    }
}
