package taltelin.mpresssure

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import taltelin.mpresssure.classes.money.Money

@RunWith(RobolectricTestRunner::class)
class MoneyLimitsTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun freeLimitsHoldWithoutPro() {
        assertFalse(Money.isProEnabled(app))
        assertTrue(Money.checkDrugs(app, 2))
        assertFalse(Money.checkDrugs(app, 3))
        assertTrue(Money.checkTags(app, 6))
        assertFalse(Money.checkTags(app, 7))
        assertTrue(Money.checkNotifications(app, 2))
        assertFalse(Money.checkNotifications(app, 3))
    }

    @Test
    fun proLiftsTheLimitsUntilDisabled() {
        // Set here by the test only; in the app only the billing flow or a promo code sets it.
        Money.setProEnabled(app, Money.buildProductKey("taltelin.mpressure.sub6", "y1"))
        assertTrue(Money.checkDrugs(app, 50) && Money.checkTags(app, 50) && Money.checkNotifications(app, 50))
        assertEquals(1, Money.getActiveProductIdId(Money.getProductId(app)))
        assertEquals("pw.sub6", Money.getPaywallName(true, Money.getProductId(app)))
        Money.setProDisabled(app)
        assertFalse(Money.checkDrugs(app, 3))
        assertEquals("pw.v4", Money.getPaywallName(false, ""))
    }

    @Test
    fun promoProOutlivesTheBillingAnswer() {
        Money.setProEnabled(app, Money.skuALL[1])
        Money.setProDisabled(app)
        assertTrue(Money.isProEnabled(app))
        assertEquals(4, Money.getActiveProductIdId(Money.getProductId(app)))
    }

    @Test
    fun restoredOlderDataMarksTheUserNotNew() {
        Money.setReallyNewUser(app)
        val prefs = app.getSharedPreferences("mypref", 0)
        Money.checkNewUserAfterBackup(app, "")
        assertTrue(prefs.contains("reallyNewUserSince"))
        Money.checkNewUserAfterBackup(app, "2020-01-01 08:00")
        assertFalse(prefs.contains("reallyNewUserSince"))
    }
}
