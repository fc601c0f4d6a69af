/*
 * Dagger scope annotation for chat bindings, kept at runtime.
 */
package ch.beekeeper.features.chat.dagger.scopes

import javax.inject.Scope

@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class ChatScope
