/*
 * Runs the GDPR consent flow through the consent manager library and applies the outcome to ads,
 * Crashlytics and Analytics. The constructor asks for updated consent info. If no dialog is due
 * and none is forced, the status is applied at once. Otherwise custom vendors are declared and a
 * consent form is loaded and shown. The callbacks pass their outcome to result. Static helpers
 * read and write three default preference flags: the consent itself, whether consent is required,
 * and whether it was already requested.
 */
package taltelin.mpresssure.classes.ads;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.preference.PreferenceManager;

import com.appodeal.ads.Appodeal;
import com.explorestack.consent.Consent;
import com.explorestack.consent.ConsentForm;
import com.explorestack.consent.ConsentFormListener;
import com.explorestack.consent.ConsentInfoUpdateListener;
import com.explorestack.consent.ConsentManager;
import com.explorestack.consent.Vendor;
import com.explorestack.consent.exception.ConsentManagerException;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.ArrayList;
import java.util.List;

import taltelin.mpresssure.classes.money.FALogEvent;
import taltelin.mpresssure.helpers.Utils;

public class MConcent {
    @NonNull
    private Activity activity;
    /**
     * When true, the app is restarted through Utils after the user closes the form.
     */
    private boolean needRestart;
    /**
     * Forces the form even when the manager reports that no dialog is needed.
     */
    private boolean isShouldShowFromSettings;
    /**
     * Built once in showConsentForm and reused by later calls.
     */
    private ConsentForm consentForm;

    public MConcent(Activity activity, boolean needRestart, boolean isShouldShowFromSettings){
        this.activity = activity;
        this.needRestart = needRestart;
        this.isShouldShowFromSettings = isShouldShowFromSettings;
        final ConsentManager consentManager = ConsentManager.getInstance(activity);
        consentManager.requestConsentInfoUpdate(
                "YOUR_APPODEAL_APP_KEY",
                new ConsentInfoUpdateListener() {
                    @Override
                    public void onConsentInfoUpdated(@NonNull Consent consent) {
                        // Path without a dialog: consent is marked as requested with no UI shown.
                        if (consentManager.shouldShowConsentDialog() != Consent.ShouldShow.TRUE && !isShouldShowFromSettings) {
                            setConcentRequested(activity, true);
                            //Closed already
                            if (consent.getStatus()==Consent.Status.UNKNOWN) {
                                setConcentRequered(activity, false);
                                Log.d("sosco", "UNKNOWN");
                                result(true);
                            } else {
                                setConcentRequered(activity, true);
                                result(consent.getStatus() == Consent.Status.PERSONALIZED);
                            }
                        } else {
                            // Dialog path: both Firebase vendors are declared with the same
                            // purpose ids 1, 4 and 5 before the form is shown.
                            List<Integer> declaredPurposes = new ArrayList<>();
                            // declare all purposes which you use or may use
                            declaredPurposes.add(1);
                            declaredPurposes.add(4);
                            declaredPurposes.add(5);

                            Vendor googleAnalytics = new Vendor.Builder("Google Analytics for Firebase", "customvendor1", "https://firebase.google.com/policies/analytics")
                                    .setPurposeIds(declaredPurposes)
                                    .build();
                            consentManager.setCustomVendor(googleAnalytics);

                            Vendor crashlytics = new Vendor.Builder("Firebase Crashlytics", "customvendor2", "https://firebase.google.com/terms/crashlytics")
                                    .setPurposeIds(declaredPurposes)
                                    .build();
                            consentManager.setCustomVendor(crashlytics);

                            setConcentRequered(activity, true);
                            Log.d("sosco","cd show");
                            showConsentForm();
                        }
                    }
                    // A failed update applies non-personalized consent and leaves the requested
                    // flag unset, so AdsMain.checkConcentRequest will start the flow again on a
                    // later call.
                    @Override
                    public void onFailedToUpdateConsentInfo(@NonNull ConsentManagerException e) {
                        //Handle error
                        result(false);
                    }
                });
    }

    private void showConsentForm(){
        // The listener reads the consentForm field, so building the form once keeps one form and
        // one listener across calls.
        if (consentForm==null) {
            Log.d("sosco", "start show");
            consentForm = new ConsentForm.Builder(activity)
                    .withListener(new ConsentFormListener() {
                        @Override
                        public void onConsentFormLoaded() {
                            Log.d("sosc1", "loaded");
                            // Shows if the consent form was successfully loaded
                            if (activity != null && !activity.isFinishing()) {
                                consentForm.showAsDialog();
                            }
                        }

                        @Override
                        public void onConsentFormError(@NonNull ConsentManagerException e) {
                            // Shows if the consent's form returned an error
                            Log.d("sosco", "cf error");
                            result(false);
                        }

                        @Override
                        public void onConsentFormOpened() {
                            // Opened the consent form
                            Log.d("sosco", "cf opened");
                            // Marks consent as requested as soon as the form opens, so
                            // checkConcentRequest will not reopen it even if the form is never
                            // closed.
                            if (activity != null && !activity.isFinishing()) {
                                //Opened already but not closed
                                setConcentRequested(activity, true);
                            }
                        }

                        @Override
                        public void onConsentFormClosed(@NonNull Consent consent) {
                            if (activity != null && !activity.isFinishing()) {
                                //Closed already
                                setConcentRequested(activity, true);
                                // Only PERSONALIZED counts as consent. Any other status turns off
                                // personalization and data collection in result.
                                boolean isPersonalized = consent.getStatus() == Consent.Status.PERSONALIZED;
                                result(isPersonalized);
                                if (needRestart){
                                    Utils.restart(activity);
                                }
                            }
                        }
                    }).build();
        }
        if (activity != null && !activity.isFinishing()) {
            // A form loaded by an earlier call is shown at once. Otherwise load leads to
            // onConsentFormLoaded, which shows it.
            if (consentForm.isLoaded()) {
                consentForm.showAsDialog();
            } else {
                Log.d("sosco", "load");
                consentForm.load();
            }
        }
    }

    /**
     * Acts only while the activity is alive. It saves pref_ads, updates Appodeal, and sets
     * Crashlytics and Analytics collection to match the decision.
     */
    private void result(boolean isPersonalized){
        if (activity != null && !activity.isFinishing()) {
            setConcent(activity, isPersonalized);
            Appodeal.updateConsent(isPersonalized);
            //true - you have personalized ad preferences (GDPR),
            //false - you do not have ad preferences (GDPR),
            //null - recipient is not subject to GDPR, ad preferences do not matter.

            FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(isPersonalized);
            final FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(activity);
            mFirebaseAnalytics.setAnalyticsCollectionEnabled(isPersonalized);
            mFirebaseAnalytics.setUserProperty("allow_personalized_ads", String.valueOf(isPersonalized));

            // This method only turns event logging on. A non-personalized result leaves that
            // setting as it was.
            if (isPersonalized)
                FALogEvent.setCanLog(activity, true);
        }
    }

    /**
     * Defaults to false, so before any result is saved, AdsMain initializes ads as
     * non-personalized.
     */
    public static boolean getConcent(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_ads", false);
    }

    public static void setConcent(Context context, boolean status) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("pref_ads", status).apply();
    }

    /**
     * Records whether the flow judged consent to be required. Defaults to false.
     */
    public static boolean getConcentRequered(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("getConcentRequered", false);
    }

    public static void setConcentRequered(Context context, boolean status) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("getConcentRequered", status).apply();
    }
    /**
     * AdsMain reads this to decide whether to start the flow. It stays false until one of the flow
     * paths sets it.
     */
    public static boolean wasConcentRequested(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("wasConcentRequested", false);
    }

    public static void setConcentRequested(Context context, boolean status) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("wasConcentRequested", status).apply();
    }



}
