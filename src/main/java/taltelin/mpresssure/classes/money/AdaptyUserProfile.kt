/*
 * Sends the user's sex from MUtils.getSex to Adapty as the profile gender, true meaning MALE and
 * false FEMALE, ignoring the update result.
 */
package taltelin.mpresssure.classes.money

import android.content.Context

import com.adapty.Adapty
import com.adapty.models.AdaptyProfile
import com.adapty.models.AdaptyProfileParameters

import taltelin.mpresssure.helpers.MUtils

class AdaptyUserProfile(val context: Context) {
    fun update(){
        Adapty.updateProfile(
            AdaptyProfileParameters.Builder().withGender(if(MUtils.getSex(context)) AdaptyProfile.Gender.MALE else AdaptyProfile.Gender.FEMALE).build()
        ){ _ ->
        }
    }
}
