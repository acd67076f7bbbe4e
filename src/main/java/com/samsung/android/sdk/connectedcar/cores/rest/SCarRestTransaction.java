package com.samsung.android.sdk.connectedcar.cores.rest;

import com.samsung.android.sdk.connectedcar.cores.rest.transaction.retrofit.RetrofitFactory;

import java.io.File;
import java.io.OutputStream;
import java.util.HashMap;

/**
 * Rest service transaction, generate transaction with Builder class
 */
public class SCarRestTransaction {
    /**
     * Mutable builder. The request type follows the last body-related call, e.g. addPart then
     * setBody gives NORMAL while partMap keeps its entries.
     */
    public static class Builder {
        private METHOD method;
        private String uri;
        private HashMap<String, String> queryMap = new HashMap<>();
        private String requestBody;
        /**
         * Stays NORMAL unless addPart, addForm or addFileToUpload is called after any setBody or
         * setFileToDownload.
         */
        private REQUEST_TYPE requestType = REQUEST_TYPE.NORMAL;

        private HashMap<String, String> partMap = new HashMap<>();
        private HashMap<String, String> formMap = new HashMap<>();

        private HashMap<String, UploadingFile> fileMap = new HashMap<>();
        private OutputStream downFile;
        private SCarRestTransactionProgressListener downFileProgress;

        private SCarRestTransactionListener resListener = null;

        /**
         * Generate rest transaction instance and return immediately
         *
         * @return rest transaction
         */
        public SCarRestTransaction build() {
            return RetrofitFactory.createRetrofitTransaction(this);
        }

        /**
         * Set REQUEST METHOD POST / GET / DELETE / PUT
         *
         * @param method METHOD
         * @return this
         */
        public Builder setMethod(METHOD method) {
            this.method = method;
            return this;
        }

        /**
         * Set URI like "/abc/xyz"
         *
         * @param uri URI path
         * @return this
         */
        public Builder setPath(String uri) {
            this.uri = uri;
            return this;
        }

        /**
         * Add Queries
         *
         * @param key   key
         * @param value value
         * @return this
         */
        public Builder addQuery(String key, String value) {
            // A repeated key replaces the earlier value.
            this.queryMap.put(key, value);
            return this;
        }

        /**
         * Add request body if method is POST
         * if body is set request type is treated as NORMAL
         *
         * @param body body string
         * @return this
         */
        public Builder setBody(String body) {
            this.requestBody = body;
            // Overrides a type set by an earlier addPart, addForm or addFileToUpload. Entries
            // already in those maps are not removed.
            this.requestType = REQUEST_TYPE.NORMAL;
            return this;
        }

        /**
         * Add Part Map if method is POST
         * if part is added request type is treated as MULTIPART
         *
         * @return this
         */
        public Builder addPart(String key, String value) {
            this.partMap.put(key, value);
            this.requestType = REQUEST_TYPE.MULTIPART;
            return this;
        }

        /**
         * Add Form Map if method is POST
         * if form is added request type is treated as FORMED
         *
         * @return this
         */
        public Builder addForm(String key, String value) {
            this.formMap.put(key, value);
            this.requestType = REQUEST_TYPE.FORMED;
            return this;
        }

        /**
         * Add File for upload and set progress listener
         * if file is added request type is treated as MULTIPART_FILESTREAM
         *
         * @return this
         */
        public Builder addFileToUpload(String key, File file,
                                       SCarRestTransactionProgressListener prgListener) {
            // Files are keyed by name, so adding a second file with the same key replaces the
            // first.
            this.fileMap.put(key, new UploadingFile(key, file, prgListener));
            this.requestType = REQUEST_TYPE.MULTIPART_FILESTREAM;
            return this;
        }

        /**
         * Set output stream to write data downloaded and
         * set listener to be notified when download is in progress
         *
         * @param downFile    output stream that downloaded data will be written to
         * @param prgListener listener notified when download progress is updated
         * @return this
         */
        public Builder setFileToDownload(OutputStream downFile,
                                         SCarRestTransactionProgressListener prgListener) {
            this.downFile = downFile;
            this.downFileProgress = prgListener;
            // Resets the type to NORMAL, so call this before any addPart, addForm or
            // addFileToUpload the request also needs.
            this.requestType = REQUEST_TYPE.NORMAL;
            return this;
        }

        /**
         * Set listener to be notified when transaction is succeed or failed
         *
         * @param resListener listener
         * @return this
         */
        public Builder setListener(SCarRestTransactionListener resListener) {
            this.resListener = resListener;
            return this;
        }

        public String getUri() {
            return uri;
        }

        public HashMap<String, String> getQueryMap() {
            return queryMap;
        }

        public METHOD getMethod() {
            return method;
        }

        public REQUEST_TYPE getRequestType() {
            return requestType;
        }

        public String getRequestBody() {
            return this.requestBody;
        }

        /**
         * These getters return the builder's own maps, so changes made through them alter the
         * builder.
         */
        public HashMap<String, String> getPartMap() { return this.partMap; }

        public HashMap<String, String> getFormMap() { return this.formMap; }

        public HashMap<String, UploadingFile> getFileMap() {
            return this.fileMap;
        }

        public OutputStream getDownloadFile() {
            return this.downFile;
        }

        public SCarRestTransactionProgressListener getFileDownloadProgressListener() {
            return this.downFileProgress;
        }

        public SCarRestTransactionListener getResponseListener() {
            return this.resListener;
        }

        /**
         * Inner (non-static) class, so each instance belongs to a Builder and is created through
         * one.
         */
        public class UploadingFile {
            public String name;
            public File file;
            public SCarRestTransactionProgressListener progressListener;

            public UploadingFile(String key, File file,
                                 SCarRestTransactionProgressListener progressListener) {
                this.name = key;
                this.file = file;
                this.progressListener = progressListener;
            }
        }
    }

    public interface SCarRestTransactionProgressListener {
        /**
         * sum is the progress so far out of total.
         */
        void onProgressUpdate(long sum, long total);
    }

    /**
     * Listener to rest transaction, notifying succeed or fail
     */
    public interface SCarRestTransactionListener {
        void onSucceed(int status, String responseBody);

        /**
         * Unlike onSucceed, the failure callback also receives the transaction that failed.
         */
        void onFailed(int status, String responseBody, SCarRestTransaction tran);
    }

    /**
     * Describe REST Method Type
     */
    public enum METHOD {
        GET,
        POST,
        PUT,
        DELETE;

        /**
         * Explicit codes GET=0, POST=1, PUT=2, DELETE=3 do not depend on declaration order. The -1
         * default is unreachable with these four constants.
         */
        int getValue() {
            int ret;

            switch (this) {
                case GET:
                    ret = 0;
                    break;
                case POST:
                    ret = 1;
                    break;
                case PUT:
                    ret = 2;
                    break;
                case DELETE:
                    ret = 3;
                    break;
                default:
                    ret = -1;
                    break;
            }

            return ret;
        }
    }

    /**
     * Describe REST Request Body Type
     */
    public enum REQUEST_TYPE {
        NORMAL,
        MULTIPART,
        FORMED,
        MULTIPART_FILESTREAM;

        /**
         * MULTIPART=1, FORMED=2, MULTIPART_FILESTREAM=3. NORMAL falls through to the default 0.
         */
        int getValue() {
            int ret;

            switch (this) {
                case MULTIPART:
                    ret = 1;
                    break;
                case FORMED:
                    ret = 2;
                    break;
                case MULTIPART_FILESTREAM:
                    ret = 3;
                    break;
                default:
                    ret = 0;
                    break;
            }

            return ret;
        }
    }
}
