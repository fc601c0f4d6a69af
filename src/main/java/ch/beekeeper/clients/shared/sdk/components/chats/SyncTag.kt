/*
 * Module-wide log tag named "Sync" for sync debug messages.
 */
package ch.beekeeper.clients.shared.sdk.components.chats

import ch.beekeeper.clients.shared.sdk.components.logging.LogTag

internal val SyncTag = LogTag("Sync")
