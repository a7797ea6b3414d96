/*
 * Holds the user agreement and privacy policy page addresses.
 */
package com.base.core.common.config.agreement

object AgreementUrls {
    val userAgreementUrl = "https://api.example/agreement/user.html"
    val privacyPolicyUrl = "https://api.example/agreement/privacy.html"
}
