/*
 * Shows the first greeting screen: an HTML agreement text with clickable links and a continue
 * button. Continuing starts analytics, opens GreetingsScreenActivity and finishes this screen.
 * Pressing back closes the whole task through finishAffinity instead of returning to an earlier
 * screen. The locale is applied in attachBaseContext, and window insets move the agreement text
 * above the system bars.
 */
package taltelin.mpresssure.presentation.greet

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.View
import androidx.activity.addCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import taltelin.mpresssure.R
import taltelin.mpresssure.classes.money.FALogEvent
import taltelin.mpresssure.databinding.ActivityGreetingsScreen0Binding
import taltelin.mpresssure.helpers.LocaleHelper
import taltelin.mpresssure.helpers.MUtils
import taltelin.mpresssure.presentation.helpers.MUtils3

class GreetingsScreen0Activity : AppCompatActivity() {

    private lateinit var binding: ActivityGreetingsScreen0Binding

    companion object {
        fun start(activity: Activity) {
            val i = Intent(activity, GreetingsScreen0Activity::class.java)
            activity.startActivity(i)
            MUtils3.overrideOpen(activity)
        }
    }

    /**
     * Must run after setContentView, since findViewById needs the inflated layout. The insets
     * listener sets the agreement view's bottom margin to the bottom system bar height plus 12 dp,
     * and it assumes that view's parent is a ConstraintLayout.
     */
    private fun goBack() {
        onBackPressedDispatcher.addCallback(this, true) {
            finishAffinity()
        }
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.agAgrem0)) { v, insets ->
            val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            (v.layoutParams as ConstraintLayout.LayoutParams).apply {
                bottomMargin = bars.bottom + MUtils.dpToPx(12)
                v.layoutParams = this
            }
            insets
        }
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(LocaleHelper.onAttach(base))
    }

    /**
     * Every finish, including the one in next(), plays the closing transition from MUtils3.
     */
    override fun finish() {
        super.finish()
        MUtils3.overrideClose(this)
    }

    /**
     * Analytics is started only once the user taps continue.
     */
    fun next() {
        FALogEvent.initAnalytics(this)
        GreetingsScreenActivity.start(this)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityGreetingsScreen0Binding.inflate(layoutInflater)
        setContentView(binding.root)
        MUtils3.enableTransparentEdgeToEdge(this)
        binding.ag0Next.setOnClickListener { next() }
        goBack()
        setAgreementView()
    }

    fun setAgreementView() {
        val text = MUtils.fromHtml(getString(R.string.agAgreement))
        binding.agAgrem0.text = text
        // Without LinkMovementMethod, links in the HTML agreement text would show but could not be
        // tapped.
        binding.agAgrem0.movementMethod = LinkMovementMethod.getInstance()
    }
}
