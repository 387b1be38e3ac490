/*
 * Strips every space and lowercases a company name, so "Big Co" becomes "bigco".
 */
package ru.zalnotia.gr.driver.domain.usecases

import javax.inject.Inject

class ProcessCompanyNameUseCase @Inject constructor() {
    operator fun invoke(companyName: String): String {
        return companyName.replace(" ", "").lowercase()
    }
}
