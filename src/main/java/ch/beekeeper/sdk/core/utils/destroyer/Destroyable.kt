/*
 * Something that can be released; as a fun interface, it can be written as a lambda.
 */
package ch.beekeeper.sdk.core.utils.destroyer

fun interface Destroyable {
    fun destroy()
}
