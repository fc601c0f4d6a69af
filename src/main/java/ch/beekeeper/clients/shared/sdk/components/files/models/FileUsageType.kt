package ch.beekeeper.clients.shared.sdk.components.files.models

import com.google.gson.annotations.SerializedName

/**
 * What an uploaded file is for; its lower-case name is its name on the server.
 */
enum class FileUsageType {
    @SerializedName("attachment_file") ATTACHMENT_FILE,
    @SerializedName("attachment_image") ATTACHMENT_IMAGE,
    @SerializedName("voice_recording") VOICE_RECORDING,
    ;

    fun isFileAttachment(): Boolean = this == ATTACHMENT_FILE

    fun isImage(): Boolean = this == ATTACHMENT_IMAGE

    fun isVoiceRecording(): Boolean = this == VOICE_RECORDING
}
