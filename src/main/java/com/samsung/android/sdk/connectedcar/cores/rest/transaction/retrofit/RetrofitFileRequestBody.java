/*
 * Streams a file as an application/octet-stream request body in 2048-byte chunks, reporting the
 * running byte count to an optional UploadCallbacks listener.
 */
package com.samsung.android.sdk.connectedcar.cores.rest.transaction.retrofit;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.BufferedSink;

class RetrofitFileRequestBody extends RequestBody {
    private static final int DEFAULT_BUFFER_SIZE = 2048;

    private File file;
    private UploadCallbacks listener;

    public RetrofitFileRequestBody(final File file, final UploadCallbacks listener) {
        this.file = file;
        this.listener = listener;
    }

    @Override
    public MediaType contentType() {
        return MediaType.parse("application/octet-stream");
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // contentLength is not overridden, so OkHttp sees the length as unknown; the file length
        // only serves as the progress total.
        long fileLength = file.length();
        byte[] buffer = new byte[DEFAULT_BUFFER_SIZE];
        FileInputStream in = new FileInputStream(file);
        long uploaded = 0;

        try {
            int read;
            while ((read = in.read(buffer)) != -1) {
                uploaded += read;
                // Progress is reported before each chunk is written, e.g. 2048, 4096, then 5000 of
                // 5000 when full chunks are read. Each writeTo call reopens the file and counts
                // from zero.
                if(listener != null)
                    listener.onProgressUpdate(uploaded, fileLength);
                sink.write(buffer, 0, read);
            }
        } finally {
            in.close();
        }
    }

    public interface UploadCallbacks {
        void onProgressUpdate(long written, long total);
    }
}
