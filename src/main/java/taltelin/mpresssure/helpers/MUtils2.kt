/*
 * Stateless UI and text helpers kept in a companion object, so each call stands on its own and no
 * state is shared between them. The window helpers make the status bar transparent and let content
 * draw behind the system bars, then turn insets into view margins. The span builders attach
 * TextAppearanceSpan or UnderlineSpan ranges to text. The View.show/View.hide extensions animate a
 * view's height open or shut. The rest map chart indices to keys, title-case words and check
 * whether the active network uses a known transport.
 */
package taltelin.mpresssure.helpers

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.net.ConnectivityManager
import android.net.NetworkCapabilities.TRANSPORT_BLUETOOTH
import android.net.NetworkCapabilities.TRANSPORT_CELLULAR
import android.net.NetworkCapabilities.TRANSPORT_ETHERNET
import android.net.NetworkCapabilities.TRANSPORT_WIFI
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.TextAppearanceSpan
import android.text.style.UnderlineSpan
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.DecelerateInterpolator
import android.view.animation.Transformation
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat

class MUtils2 {
    companion object {
        /**
         * Accepts indices 0 to 11, each mapped to a fixed key string; any other value, negative
         * ones included, falls to the else branch and yields an empty string.
         */
        fun getChartFaName(type: Int) = when (type) {
            0 -> "pressure"
            1 -> "weight"
            2 -> "temp"
            3 -> "mood"
            4 -> "pressure_hours"
            5 -> "pusle_pressure"
            6 -> "02"
            7 -> "day_pressure"
            8 -> "week_pressure"
            9 -> "tag_pressure"
            10 -> "ranges_pressure"
            11 -> "map"
            else -> ""
        }


        /**
         * Both view and viewMargin must have MarginLayoutParams, because the listener casts their
         * layoutParams and a different type throws ClassCastException the first time insets are
         * dispatched.
         */
        fun setStatusBarTransparent(
            activity: Activity,
            view: View,
            viewMargin: View?
        ) {
            activity.window.apply {
                addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                statusBarColor = Color.TRANSPARENT
            }
            // With decor fitting off, the system no longer pads content for the bars, so the
            // listener below is what keeps content clear of them.
            WindowCompat.setDecorFitsSystemWindows(activity.window, false)

            ViewCompat.setOnApplyWindowInsetsListener(
                view
            ) { v: View, windowInset: WindowInsetsCompat ->
                val extendedInsetsBar =
                    windowInset.getInsets(WindowInsetsCompat.Type.systemBars())
                (v.layoutParams as ViewGroup.MarginLayoutParams).apply {
                    // The left, bottom and right system-bar insets become margins of view, so its
                    // content stays clear of the side and bottom bars.
                    leftMargin = extendedInsetsBar.left
                    bottomMargin = extendedInsetsBar.bottom
                    rightMargin = extendedInsetsBar.right
                    // The top is forced to 0 because the status-bar height goes to viewMargin
                    // instead; when viewMargin is null, nothing is offset by the status bar.
                    topMargin = 0
                }.also { v.layoutParams = it }
                if (viewMargin != null)
                    (viewMargin.layoutParams as ViewGroup.MarginLayoutParams).apply {
                        topMargin = extendedInsetsBar.top
                    }.also { viewMargin.layoutParams = it }
                // Returning CONSUMED stops these insets from reaching the children of view, so
                // they are not applied twice.
                WindowInsetsCompat.CONSUMED
            }
        }
        /**
         * AppCompat requires supportRequestWindowFeature to run before the activity sets its
         * content view, so this must be called early in onCreate or the call throws.
         */
        fun hideStatusBar(window: Window, activity: AppCompatActivity) {
            window.decorView.apply {
                systemUiVisibility =
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            }
            activity.supportRequestWindowFeature(Window.FEATURE_ACTION_BAR_OVERLAY)
            window.run {
                // The translucent-status flag is cleared because while it is set the window
                // ignores statusBarColor.
                clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                statusBarColor = Color.TRANSPARENT
            }
        }

        /**
         * Uses the system display density rather than the app's resources, and truncates the
         * result: 16 dp at density 2.75 gives 44.0, so 44; 3 dp at 1.5 gives 4.5, so 4.
         */
        fun dpToPx(dp: Int): Int = (dp * Resources.getSystem().displayMetrics.density).toInt()

        /**
         * Styles the whole string with one appearance; an empty string gets a zero-length span
         * from 0 to 0.
         */
        fun setSpan(context: Context, firstString: String, firstFormat: Int): SpannableStringBuilder {
            val ss = SpannableStringBuilder()
            ss.append(firstString)
            ss.setSpan(
                TextAppearanceSpan(context, firstFormat),
                0,
                ss.length,
                0
            )
            return ss
        }

        fun setSpan(
            context: Context,
            firstString: String,
            firstFormat: Int,
            secondString: String,
            secondFormat: Int
        ): SpannableStringBuilder {
            val ss = SpannableStringBuilder()
            ss.append(firstString)
            ss.setSpan(
                TextAppearanceSpan(context, firstFormat),
                0,
                ss.length,
                0
            )
            // l marks where the second segment starts. For "120" and " mmHg", the first style
            // covers 0 to 3 and the second covers 3 to 8.
            val l = ss.length
            ss.append(secondString)
            ss.setSpan(
                TextAppearanceSpan(context, secondFormat),
                l,
                ss.length,
                0
            )
            return ss
        }

        /**
         * Styles only the first occurrence of subText, since indexOf finds the first match, and
         * styles the text before and after it with styleText.
         */
        fun setSpanSubstring(
            context: Context,
            text: String,
            subText: String,
            styleText: Int,
            styleSubText: Int
        ): SpannableStringBuilder {
            // Empty text returns an empty builder with no spans at all.
            if (text.isEmpty()) return SpannableStringBuilder("")
            val ss = SpannableStringBuilder(text)
            val subStartIndex: Int
            val subEndIndex: Int
            // contains is case-sensitive, and an empty or absent subText leaves the whole text in
            // styleText alone.
            if (!text.contains(subText) || subText.isEmpty()) {
                subStartIndex = 0
                subEndIndex = ss.length
                ss.setSpan(
                        TextAppearanceSpan(context, styleText),
                        subStartIndex,
                        subEndIndex,
                        0
                )
            } else {
                // For "Pulse 72 bpm" with subText "72", the start is 6 and the end 8, so the spans
                // cover 0 to 6, 6 to 8 and 8 to 12; a match at index 0 gives a zero-length first
                // span.
                subStartIndex = text.indexOf(subText)
                subEndIndex = subStartIndex + subText.length
                ss.setSpan(
                        TextAppearanceSpan(context, styleText),
                        0,
                        subStartIndex,
                        0
                )
                ss.setSpan(
                        TextAppearanceSpan(context, styleSubText),
                        subStartIndex,
                        subEndIndex,
                        0
                )
                ss.setSpan(
                        TextAppearanceSpan(context, styleText),
                        subEndIndex,
                        ss.length,
                        0
                )
            }
            return ss
        }

        /**
         * The parent must be a View, or the cast throws. It must also be laid out already, because
         * its width fixes the measured width, while the height is measured unbounded to find the
         * natural target height.
         */
        fun View.show(duration: Int = 500) {
            this.measure(
                View.MeasureSpec.makeMeasureSpec((parent as View).width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            )
            val targetHeight = measuredHeight

            // Start expanding from a height of 1 px
            layoutParams.height = 1
            // The view is made visible before the animation starts, so the growing frames are
            // actually drawn.
            visibility = View.VISIBLE
            val a: Animation = object : Animation() {
                override fun applyTransformation(
                    interpolatedTime: Float,
                    t: Transformation
                ) {
                    // With targetHeight 200, a frame at interpolatedTime 0.5 sets 100 px. The last
                    // frame switches to WRAP_CONTENT so the view can still resize if its content
                    // changes later.
                    layoutParams.height =
                        if (interpolatedTime == 1f) ViewGroup.LayoutParams.WRAP_CONTENT else (targetHeight * interpolatedTime).toInt()
                    this@show.requestLayout()
                }

                override fun willChangeBounds(): Boolean {
                    return true
                }
            }
            a.interpolator = DecelerateInterpolator()
            // duration is multiplied by 10 before it is used as milliseconds, so the default 500
            // runs for 5000 ms, unlike hide, where 500 means 500 ms.
            a.duration = duration * 10L
            this.startAnimation(a)
        }


        /**
         * Starts from the last measured height, so the view should have been measured already; a
         * view that was never measured collapses from 0.
         */
        fun View.hide(duration: Int = 500) {
            val initialHeight = measuredHeight
            val a: Animation = object : Animation() {
                override fun applyTransformation(
                    interpolatedTime: Float,
                    t: Transformation
                ) {
                    // Only the final frame sets GONE, and layoutParams.height is left at its last
                    // computed value; show sets the height to 1 before it expands again.
                    if (interpolatedTime == 1f) {
                        visibility = View.GONE
                    } else {
                        // With initialHeight 300 and interpolatedTime 0.25, the height becomes 300
                        // - 75 = 225.
                        layoutParams.height =
                            initialHeight - (initialHeight * interpolatedTime).toInt()
                        requestLayout()
                    }
                }

                override fun willChangeBounds(): Boolean {
                    return true
                }
            }
            a.interpolator = DecelerateInterpolator()
            a.duration = duration.toLong()
            this.startAnimation(a)
        }

        fun setUnderlineSpan(line: String): SpannableString {
            val ss = SpannableString(line)
            ss.setSpan(UnderlineSpan(), 0, line.length, 0)
            return ss
        }

        /**
         * Splits on single spaces only, so runs of spaces give empty pieces that are kept as they
         * are: "a  b" becomes "A  B". The final trim removes only leading and trailing spaces, so
         * " hello world" becomes "Hello World".
         */
        fun capitaliseAllLetters(line: String): String {
            var result = ""
            var word: String
            for (s in line.split(" ").toMutableList()) {
                word = s
                if (word.isNotEmpty()) word = word[0].titlecase() + word.substring(1)
                result += "$word "
            }
            return result.trim()
        }

        /**
         * Returns false when the service, the active network or its capabilities are missing.
         * Otherwise it returns true only for Wi-Fi, cellular, Ethernet or Bluetooth transports. It
         * inspects the transport alone and does not check that the network actually reaches the
         * internet.
         */
        fun isInternetConnected(context: Context): Boolean {
            val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager? ?: return false
            val nw     = cm.activeNetwork ?: return false
            val actNw  = cm.getNetworkCapabilities(nw) ?: return false
            return when {
                actNw.hasTransport(TRANSPORT_WIFI)      -> true
                actNw.hasTransport(TRANSPORT_CELLULAR)  -> true
                actNw.hasTransport(TRANSPORT_ETHERNET)  -> true
                actNw.hasTransport(TRANSPORT_BLUETOOTH) -> true
                else                                    -> false
            }
        }

    }
}
