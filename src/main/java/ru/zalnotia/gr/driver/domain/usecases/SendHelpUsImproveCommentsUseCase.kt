/*
 * Sends free-text feedback to Firebase Analytics as one event named by EVENT_NAME. The event is
 * tagged with the login and company currently held by UserInfoRepository, and callers invoke the
 * class like a function, passing the comment text.
 */
package ru.zalnotia.gr.driver.domain.usecases

import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.analytics.ktx.logEvent
import com.google.firebase.ktx.Firebase
import javax.inject.Inject
import ru.zalnotia.gr.driver.repositories.UserInfoRepository

class SendHelpUsImproveCommentsUseCase @Inject constructor(
    private val userInfoRepository: UserInfoRepository,
) {
    companion object {
        const val EVENT_NAME = "help_us_improve_comments"
    }
    operator fun invoke(comments: String){
        com.google.firebase.ktx.Firebase.analytics.logEvent(EVENT_NAME) {
            param("user", userInfoRepository.login)
            param("company", userInfoRepository.company)
            param("comments", comments)
        }
    }
}
