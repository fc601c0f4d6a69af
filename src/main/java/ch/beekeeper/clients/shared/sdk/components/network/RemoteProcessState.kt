package ch.beekeeper.clients.shared.sdk.components.network

/**
 * Where a call to the server stands.
 */
enum class RemoteProcessState {
    IDLE,
    IN_PROGRESS,
    SUCCEEDED,
    FAILED,
}
