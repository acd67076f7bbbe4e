/*
 * Carries one REST request from a Builder to Retrofit and reports the outcome to the Builder's
 * listener. The constructor copies the request data, wraps upload files in progress-reporting
 * bodies and builds one Retrofit callback. request picks the service method for the method and
 * request type, copies the connection's remote-logging state, may post a log of the request, then
 * enqueues it. The callback writes the body to the download stream or reads it as text, and
 * reports success or failure. While logging is active it also posts a remote log for error
 * statuses and transport failures. restCall holds the queued call so cancel can reach it.
 */
package com.samsung.android.sdk.connectedcar.cores.rest.transaction.retrofit;

import com.samsung.android.sdk.connectedcar.cores.rest.SCarRestTransaction;
import com.samsung.android.sdk.connectedcar.utils.MLog;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class RetrofitTransaction extends SCarRestTransaction {
    private static String TAG = RetrofitTransaction.class.getSimpleName();

    /**
     * Negative codes keep local failures apart from HTTP status codes in onFailed: -2 for I/O
     * errors, -1 for anything else.
     */
    private static int ERROR_UNKNOWN = -1;
    private static int ERROR_NETWORK = -2;

    /**
     * 1024 * 1024 = 1,048,576 characters; longer request bodies are remote-logged as "TOO LONG
     * BODY". The length counts chars, not bytes.
     */
    private static int MAX_LOGGING_BODY_LENGTH = 1024 * 1024; // under 1MB

    private String requestFullPath;
    private HashMap<String, String> queryMap;
    private REQUEST_TYPE requestType = REQUEST_TYPE.NORMAL;
    private METHOD method;
    private String requestBody;
    private HashMap<String, String> partMap;
    private HashMap<String, String> formMap;
    private HashMap<String, RequestBody> fileMap;
    private Callback<ResponseBody> restListener;
    private OutputStream downFileStream;
    private Call<?> restCall;

    private String loggingHeader;
    private String loggingUUID;
    private String loggingVersion;
    private boolean loggingActivated;
    private SCarRestRemoteLoggingService loggingService;

    RetrofitTransaction(Builder builder) {
        this.requestFullPath = builder.getUri();
        this.queryMap = builder.getQueryMap();
        this.method = builder.getMethod();
        this.requestType = builder.getRequestType();
        this.requestBody = builder.getRequestBody();
        this.partMap = builder.getPartMap();
        this.formMap = builder.getFormMap();

        // Each file is wrapped so its upload progress goes to its own progressListener; files are
        // keyed by name, so two with the same name leave only the later one.
        this.fileMap = new HashMap<>();
        for(Builder.UploadingFile uploadingFile : builder.getFileMap().values()) {
            this.fileMap.put(uploadingFile.name, new RetrofitFileRequestBody(uploadingFile.file, new RetrofitFileRequestBody.UploadCallbacks() {
                @Override
                public void onProgressUpdate(long written, long total) {
                    uploadingFile.progressListener.onProgressUpdate(written, total);
                }
            }));
        }

        // A non-null download stream switches the callback to file mode for this transaction.
        this.downFileStream = builder.getDownloadFile();
        final SCarRestTransactionProgressListener progressListener = builder.getFileDownloadProgressListener();
        final SCarRestTransactionListener listener = builder.getResponseListener();

        restListener = new Callback<ResponseBody>() {

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if(downFileStream != null) {
                        processFileResponse(response, progressListener, listener);
                    }
                    else {
                        processStringResponse(response, listener);
                    }
                } catch(IOException e) {
                    if (listener != null)
                        listener.onFailed(ERROR_NETWORK, e != null ? e.toString() : "null", RetrofitTransaction.this);
                    e.printStackTrace();
                }
                catch (Exception e) {
                    if (listener != null)
                        listener.onFailed(ERROR_UNKNOWN, e != null ? e.toString() : "null", RetrofitTransaction.this);
                    e.printStackTrace();
                }
                // Cleared once the outcome is delivered, so a later cancel does nothing.
                restCall = null;
            }

            @Override
            public void onFailure(Call<ResponseBody> call,Throwable t) {

                // OkHttp reports a cancelled call as an IOException, so cancel() ends here with
                // ERROR_NETWORK.
                if(t != null && IOException.class.isAssignableFrom(t.getClass())) {
                    if (listener != null)
                        listener.onFailed(ERROR_NETWORK, t != null ? t.toString() : "null", RetrofitTransaction.this);
                }
                else {
                    if (listener != null)
                        listener.onFailed(ERROR_UNKNOWN, t != null ? t.toString() : "null", RetrofitTransaction.this);
                }

                // Transport failures are logged with the method, the encoded path and the
                // exception text.
                if(loggingActivated)
                    sendRemoteLogging(String.format("%s %s", call.request().method(), call.request().url().encodedPath()), t.toString());

                restCall = null;
            }
        };
    }

    /**
     * Reads the whole body into a String in 1024-char chunks. Retrofit fills body() for 2xx
     * responses and errorBody() otherwise, so result holds the success or error text. It is null
     * when neither exists, and the status then picks onSucceed or onFailed.
     */
    private void processStringResponse(Response<ResponseBody> response, SCarRestTransactionListener listener) throws IOException {
        StringBuilder sb = new StringBuilder();
        char[] buf = new char[1024];
        int readNum;
        String result = null;

        if(response.body() != null && response.body().charStream() != null) {
            while ((readNum = response.body().charStream().read(buf, 0, buf.length)) > 0) {
                sb.append(buf, 0, readNum);
            }
            result = sb.toString();
        }
        else if(response.errorBody() != null && response.errorBody().charStream() != null) {
            while ((readNum = response.errorBody().charStream().read(buf, 0, buf.length)) > 0) {
                sb.append(buf, 0, readNum);
            }
            result = sb.toString();
        }

        if (response.isSuccessful()) {
            if (listener != null)
                listener.onSucceed(response.code(), result);
        }
        else {
            if (listener != null)
                listener.onFailed(response.code(), result, RetrofitTransaction.this);
            // restCall is still set here because the callback clears it only after this method
            // returns.
            if (loggingActivated && restCall != null) {
                try {
                    sendRemoteLogging(String.format("%s %s", restCall.request().method(), restCall.request().url().encodedPath()), result);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Copies the body into downFileStream up to 2048 bytes at a time, reporting cumulative bytes
     * against contentLength, which is -1 when the server sends no length. Both streams are closed
     * even if copying throws, so a download stream serves one response only. On an error status
     * body() is null, nothing is written and the listener gets "FAILED".
     */
    private void processFileResponse(Response<ResponseBody> response, SCarRestTransactionProgressListener progressListener, SCarRestTransactionListener listener) throws IOException {
        try {
            if(response.body() != null) {
                InputStream is = response.body().byteStream();
                try {
                    byte[] buf = new byte[2048];
                    int read;
                    long fileSize = response.body().contentLength();
                    long fileSizeDownloaded = 0;
                    while ((read = is.read(buf)) != -1) {
                        downFileStream.write(buf, 0, read);
                        fileSizeDownloaded += read;
                        if(progressListener != null)
                            progressListener.onProgressUpdate(fileSizeDownloaded, fileSize);
                    }
                } finally {
                    is.close();
                }
            }
        } finally {
            downFileStream.close();
        }

        if (response.isSuccessful()) {
            if (listener != null)
                listener.onSucceed(response.code(), "COMPLETED");
        }
        else {
            if (listener != null)
                listener.onFailed(response.code(), "FAILED", RetrofitTransaction.this);

            if (loggingActivated && restCall != null) {
                try {
                    sendRemoteLogging(String.format("%s %s", restCall.request().method(), restCall.request().url().encodedPath()), "FILE DOWNLOAD");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Logging state and header text are copied here, so connection changes after this call don't
     * alter this transaction's remote logs.
     */
    RetrofitTransaction request(RetrofitConnection connection) {
        this.loggingActivated = connection.getRemoteLoggingActivated();
        this.loggingHeader = connection.getHeaderUnifiedString();
        this.loggingUUID = connection.getUuid();
        this.loggingVersion = connection.getVersion();
        this.loggingService = connection.getLoggingService();

        String url = this.requestFullPath;
        SCarRestRetrofitService service = connection.getService();

        Call<ResponseBody> call = null;

        // GET and DELETE ignore requestType, body, parts, form fields and files; for POST and PUT
        // the request type chooses the service method. A combination with no case leaves call
        // null, so nothing is sent and no listener runs.
        switch (this.method) {
            case GET:
                call = service.getObjects(url, queryMap);
                break;
            case POST:
                switch (this.requestType) {
                    case NORMAL:
                        // NORMAL without a body uses the overload that sends none.
                        if(requestBody == null)
                            call = service.postObject(url, queryMap);
                        else
                            call = service.postObject(url, queryMap, requestBody);

                        break;
                    case MULTIPART:
                        call = service.postObjectMultipart(url, queryMap, partMap);
                        break;
                    case FORMED:
                        call = service.postObjectFormed(url, queryMap, formMap);
                        break;
                    case MULTIPART_FILESTREAM:
                        // Extra parts go with the files only when partMap has entries; partMap
                        // must be non-null here.
                        if(partMap.isEmpty())
                            call = service.postUpload(url, queryMap, fileMap);
                        else
                            call = service.postUpload(url, queryMap, partMap, fileMap);
                        break;
                }
                break;
            case PUT:
                switch (this.requestType) {
                    case NORMAL:
                        if(requestBody == null)
                            call = service.putObject(url, queryMap);
                        else
                            call = service.putObject(url, queryMap, requestBody);

                        break;
                    case MULTIPART:
                        call = service.putObjectMultipart(url, queryMap, partMap);
                        break;
                    case FORMED:
                        call = service.putObjectFormed(url, queryMap, formMap);
                        break;
                    case MULTIPART_FILESTREAM:
                        if(partMap.isEmpty())
                            call = service.putUpload(url, queryMap, fileMap);
                        else
                            call = service.putUpload(url, queryMap, partMap, fileMap);
                        break;
                }
                break;
            case DELETE:
                call = service.deleteObject(url, queryMap);
                break;
        }

        if(call != null) {
            if(loggingActivated) {
                String loggingBody = "";
                // Only the string body is logged, so multipart, form and file requests log an
                // empty body; a 2,000,000-char body logs "TOO LONG BODY".
                if(requestBody != null) {
                    int bodyLength = requestBody.length();
                    if(MAX_LOGGING_BODY_LENGTH < bodyLength) {
                        loggingBody = "TOO LONG BODY";
                    }
                    else {
                        loggingBody = requestBody;
                    }
                }

                sendRemoteLogging(String.format("%s %s", call.request().method(), call.request().url().encodedPath()), loggingBody);
            }

            // restCall is set before enqueue so a cancel right after request reaches this call.
            restCall = call;
            call.enqueue(restListener);
        }

        return this;
    }

    /**
     * Builds a JSON record of device id, method and path, header text, app version and body, and
     * posts it without waiting; the outcome only goes to the debug log.
     */
    private void sendRemoteLogging(String url, String body) {

        JSONObject json = new JSONObject();
        try {
            json.put("deviceUuid", loggingUUID);
            json.put("url", url);
            json.put("headers", loggingHeader);
            json.put("appVersion", loggingVersion);
            json.put("body", body);
        } catch( JSONException e ) {
            e.printStackTrace();
        }

        // The uuid is also the UserID path segment of the log endpoint.
        Call<ResponseBody> call = loggingService.postLogging(loggingUUID, json.toString());
        if(call != null) {
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    MLog.d(TAG, "Logging SUCCESS");
                }

                @Override
                public void onFailure(Call<ResponseBody> call,Throwable t) {
                    MLog.d(TAG, "Logging FAIL");
                }
            });
        }
    }

    /**
     * Before request, or after the callback has run, restCall is null and this does nothing.
     */
    public void cancel() {
        if(restCall != null) {
            restCall.cancel();
        }
    }
}
