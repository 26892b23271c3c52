/*
 * Holds one value whose meaning depends on the constructor. The name constructor is for descriptor
 * builders. The context constructor backs the downloads channel, whose enqueue and queryStatus
 * both need the context and its DownloadManager.
 */
package holders;

import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

/**
 * Merged holder; {@link #value} is what it holds: the field name of a FieldDescriptor builder, the
 * camera a reopen task works on, or the DownloadManager behind the downloads channel.
 */
public final class MergedHolder {
    /**
     * A name, or a DownloadManager; it is cast in the download methods.
     */
    public final Object value;
    private final Context context;

    /** Builder for the FieldDescriptor of the named field. */
    public MergedHolder(String name) {
        this.value = name;
        // No context is kept here.
        this.context = null;
    }

    /** Downloads helper over the system DownloadManager. */
    public MergedHolder(Context context) {
        this.context = context;
        // The service is fetched once and reused for every download call.
        this.value = context.getSystemService(DownloadManager.class);
    }

    /** Enqueues url into subDir/fileName of the app's external files and returns the download id. */
    public long enqueue(String url, String subDir, String fileName, String title, String description) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        // Saves into the app's own external files directory under subDir.
        request.setDestinationInExternalFilesDir(this.context, subDir, fileName);
        // Title and description are set only when given.
        if (title != null) {
            request.setTitle(title);
        }
        if (description != null) {
            request.setDescription(description);
        }
        // The id returned here is what queryStatus takes.
        return ((DownloadManager) this.value).enqueue(request);
    }

    /** Status map of the download, or null when the manager has no such id. */
    public Map<String, Object> queryStatus(Long downloadId) {
        // The download id must not be null, because it is unboxed for the filter.
        Cursor cursor = ((DownloadManager) this.value).query(new DownloadManager.Query().setFilterById(downloadId));
        try {
            // An unknown id has no row, so null is returned.
            if (!cursor.moveToFirst()) {
                return null;
            }
            Map<String, Object> status = new HashMap<>();
            status.put("downloadId", downloadId);
            // status and reason are the DownloadManager codes for the download.
            status.put("status", cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS)));
            status.put("reason", cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_REASON)));
            status.put("bytesDownloaded", cursor.getLong(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR)));
            // totalBytes is -1 until the size is known.
            status.put("totalBytes", cursor.getLong(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES)));
            status.put("localUri", cursor.getString(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_LOCAL_URI)));
            return status;
        } finally {
            cursor.close();
        }
    }
}
