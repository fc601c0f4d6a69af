package ch.beekeeper.sdk.core.utils

import java.util.Locale
import javax.inject.Inject

class LanguageUtils @Inject constructor() {

    /**
     * The language messages are translated into: the device's (its ISO 639 code).
     */
    fun getTranslationTargetLanguage(): String = Locale.getDefault().language
}
