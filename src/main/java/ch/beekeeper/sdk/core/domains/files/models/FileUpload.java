package ch.beekeeper.sdk.core.domains.files.models;

import android.net.Uri;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import ch.beekeeper.clients.shared.sdk.components.files.models.FileUsageType;

/**
 * A file the app uploads to the tenant, kept by the app (one record an upload) while it runs.
 * Java, as callers read its states both as methods and as properties.
 */
public class FileUpload {

    public enum State { ONGOING, FINISHED, FAILED }

    public enum ErrorType { FREEMIUM_UPLOAD_QUOTA_REACHED }

    @NonNull
    private final String id;
    @Nullable
    private final Uri originalFileUri;
    @NonNull
    private final FileUsageType usageType;
    @NonNull
    private final State state;
    @Nullable
    private final ErrorType errorType;
    /** The file on the server, once uploaded. */
    @Nullable
    private final Integer fileId;
    @Nullable
    private final String url;

    public FileUpload(@NonNull String id, @Nullable Uri originalFileUri, @NonNull FileUsageType usageType,
                      @NonNull State state, @Nullable ErrorType errorType) {
        this(id, originalFileUri, usageType, state, errorType, null, null);
    }

    private FileUpload(@NonNull String id, @Nullable Uri originalFileUri, @NonNull FileUsageType usageType,
                       @NonNull State state, @Nullable ErrorType errorType, @Nullable Integer fileId, @Nullable String url) {
        this.id = id;
        this.originalFileUri = originalFileUri;
        this.usageType = usageType;
        this.state = state;
        this.errorType = errorType;
        this.fileId = fileId;
        this.url = url;
    }

    /**
     * This upload in [state], failed for [errorType] if it is one.
     */
    @NonNull
    public FileUpload withState(@NonNull State state, @Nullable ErrorType errorType) {
        return new FileUpload(id, originalFileUri, usageType, state, errorType, fileId, url);
    }

    /**
     * This upload finished: the server keeps it as the file [fileId], at [url].
     */
    @NonNull
    public FileUpload finished(int fileId, @NonNull String url) {
        return new FileUpload(id, originalFileUri, usageType, State.FINISHED, null, fileId, url);
    }

    @NonNull
    public String getId() {
        return id;
    }

    @Nullable
    public Uri getOriginalFileUri() {
        return originalFileUri;
    }

    @NonNull
    public FileUsageType getUsageType() {
        return usageType;
    }

    public boolean isOngoing() {
        return state == State.ONGOING;
    }

    public boolean isFailed() {
        return state == State.FAILED;
    }

    @Nullable
    public ErrorType getErrorType() {
        return errorType;
    }

    @Nullable
    public Integer getFileId() {
        return fileId;
    }

    @Nullable
    public String getUrl() {
        return url;
    }
}
