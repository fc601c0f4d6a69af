package ch.beekeeper.sdk.core.domains.files.dbmodels;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import java.util.List;

/**
 * An image or video of a file, with its versions in other sizes (for a video, its renditions).
 * A plain model in place of the Realm one; Java, so that both {@code isVideo} and
 * {@code isVideo()} read it.
 */
public class MediumRealmModel {

    private final int id;
    @NonNull
    private final String url;
    @Nullable
    private final String mimeType;
    private final boolean ready;
    @Nullable
    private final List<MediumVersion> versions;

    public MediumRealmModel(int id, @NonNull String url, @Nullable String mimeType, boolean ready,
                            @Nullable List<MediumVersion> versions) {
        this.id = id;
        this.url = url;
        this.mimeType = mimeType;
        this.ready = ready;
        this.versions = versions;
    }

    public int getId() {
        return id;
    }

    @NonNull
    public String getUrl() {
        return url;
    }

    public boolean isImage() {
        return mimeType != null && mimeType.startsWith("image/");
    }

    public boolean isVideo() {
        return mimeType != null && mimeType.startsWith("video/");
    }

    /**
     * False while a video is still being transcoded.
     */
    public boolean isReady() {
        return ready;
    }

    @Nullable
    public List<MediumVersion> getVersions() {
        return versions;
    }
}
