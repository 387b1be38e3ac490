/*
 * Supplies fixed branding values: sign-up button text, the sign-up and terms links, and a company
 * name. Only the profile-logo flag can differ between builds, because it is read from BuildConfig.
 */
package ru.zalnotia.gr.driver.domain.usecases

import javax.inject.Inject
import ru.zalnotia.gr.driver.BuildConfig

class WhiteLabelParamsUseCase @Inject constructor(){
    fun getSignUpButtonName(): String = "Sign Up"
    fun getShowLogoOnProfileScreen(): Boolean = BuildConfig.SHOW_LOGO_ON_PROFILE_SCREEN
    fun getSignUpLink(): String = "https://drivers.courier-portal.example/users/sign_up"
    fun getHardcodedCompanyName(): String = "Sample Eats"
    fun getTermsOfServiceLink(): String = "https://www.food-orders.example/info/legal/terms"
}
