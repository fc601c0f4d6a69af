package ch.beekeeper.sdk.core.utils

/**
 * Fills the placeholders of a template (`%s`, or `%1$s` by position) with its arguments in order;
 * a missing argument is an empty text.
 */
object StringFormatter {

    fun format(template: String, vararg args: Any?): CharSequence =
        String.format(template, *args.map { it ?: "" }.toTypedArray())
}
