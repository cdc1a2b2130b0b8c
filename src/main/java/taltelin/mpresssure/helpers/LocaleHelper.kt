package taltelin.mpresssure.helpers

import android.content.Context
import android.content.res.Configuration
import androidx.preference.PreferenceManager
import java.util.Locale

/**
 * The app's language, pref "prefLanguages" (values of R.array.prefLangValues): "1" follows the
 * device, any other value is a language tag such as "de" or "pt-BR".
 */
object LocaleHelper {
    @JvmStatic
    fun getAppLocale(context: Context): Locale {
        val language = PreferenceManager.getDefaultSharedPreferences(context).getString("prefLanguages", "1") ?: "1"
        return if (language == "1") Locale.getDefault() else Locale.forLanguageTag(language)
    }

    @JvmStatic
    fun onAttach(context: Context): Context {
        val configuration = Configuration(context.resources.configuration)
        configuration.setLocale(getAppLocale(context))
        return context.createConfigurationContext(configuration)
    }
}
