/*
 * Refreshes an OAuth2 access token and turns server replies into ErrorResponse objects.
 * refreshAccessToken starts a thread that calls requestFormedAPI, which reads the app id, secret
 * and refresh token from the shared AccountManager's AccountInfo and sends a refresh_token grant
 * form over restAuthConnection. The success callback writes any returned access and refresh tokens
 * back into that AccountInfo before reporting. Both callbacks hand the caller's listener an
 * ErrorResponse built by convertErrorResponse. That parser uses a Gson instance that reads and
 * writes Date fields as epoch-millisecond numbers.
 */
package com.samsung.android.sdk.connectedcar.account;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.samsung.android.sdk.connectedcar.cores.rest.SCarRestConnection;
import com.samsung.android.sdk.connectedcar.cores.rest.SCarRestTransaction;
import com.samsung.android.sdk.connectedcar.services.data.ErrorResponse;
import com.samsung.android.sdk.connectedcar.services.unit.listener.CallResultListener;
import com.samsung.android.sdk.connectedcar.utils.MLog;

import java.io.IOException;
import java.util.Date;

import org.json.JSONObject;

public class HybridAccountService {
    /**
     * Set in the constructor and fetched again on each request, so requests always use the current
     * AccountManager singleton state.
     */
    private AccountManager accountManager = null;
    private AccountInfo accountInfo = null;
    private CallResultListener<Boolean> tokenListner = null;

    /**
     * Created once in the constructor; while it is null, requestFormedAPI sends nothing and
     * returns false.
     */
    protected SCarRestConnection restAuthConnection;
    private Context context;
    /**
     * Used only by convertErrorResponse to map error bodies onto ErrorResponse.
     */
    private Gson gson;

    HybridAccountService(Context context) {
        accountManager = AccountManager.getInstance();
        accountInfo = accountManager.getAccountInfo();
        this.context = context;
        // The connection is created here, so a request can be sent right after construction.
        createRestConnection();
        this.gson = new GsonBuilder()
                .registerTypeAdapter(Date.class, new UnixTimeTypeAdapter())
                .create();
    }

    /**
     * Each call starts its own thread. The listener gets the ErrorResponse and null as its data,
     * because the new tokens are stored in AccountInfo rather than returned.
     */
    void refreshAccessToken(final CallResultListener<Void> listener) {
        new Thread() {
            @Override
            public void run() {
                requestFormedAPI("token", SCarRestTransaction.METHOD.POST,
                        new RestResponseListener() {
                            @Override
                            public void onRestTransactionSucceed(int statusCode, String body) {
                                ErrorResponse errorResponse;
                                try {
                                    JSONObject responseJsonObject = new JSONObject(body);
                                    // Each token is written only when it is present, so a reply
                                    // without refresh_token keeps the stored refresh token.
                                    if (responseJsonObject.has("access_token")) {
                                        accountManager.getAccountInfo().setAccessToken(responseJsonObject.getString("access_token"));
                                    }
                                    if (responseJsonObject.has("refresh_token")) {
                                        accountManager.getAccountInfo().setRefreshToken(responseJsonObject.getString("refresh_token"));
                                    }
                                    // The body is dropped here, so the code comes only from
                                    // ResponseType.convertFrom(statusCode).
                                    errorResponse = convertErrorResponse(statusCode);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    // A body that is not JSON ends up here as UNKNOWN. The
                                    // exception message is then treated as a body, kept as the
                                    // message when Gson cannot parse it.
                                    errorResponse = convertErrorResponse(ErrorResponse.ResponseType.UNKNOWN, e.getMessage());
                                }
                                if (listener != null) {
                                    listener.onResponsed(errorResponse, null);
                                }
                            }

                            @Override
                            public void onRestTransactionFailed(int statusCode, String body) {
                                if (listener != null) {
                                    // The failure body is passed on, so a JSON error from the
                                    // server can fill in the ErrorResponse fields.
                                    listener.onResponsed(convertErrorResponse(statusCode, body), null);
                                }
                            }
                        });
            }
        }.start();
    }

    /**
     * Returns true once the transaction is handed to the connection. It returns false when the
     * connection is null, the path is null or empty, or the method is null; in that case the
     * listener is not called.
     */
    protected boolean requestFormedAPI(String formedApiPath, SCarRestTransaction.METHOD method, RestResponseListener listener) {
        boolean result = false;
        if (restAuthConnection != null && formedApiPath != null && !formedApiPath.isEmpty() && method != null) {
            SCarRestTransaction.Builder transaction = new SCarRestTransaction.Builder();
            // The transaction is built as a POST form request.
            transaction.setPath(formedApiPath).setMethod(SCarRestTransaction.METHOD.POST).setListener(listener);

            // The AccountInfo is fetched again so the form carries the credentials current at send
            // time, not those from construction.
            accountManager = AccountManager.getInstance();
            accountInfo = accountManager.getAccountInfo();
            transaction.addForm("grant_type", "refresh_token");
            transaction.addForm("client_id", accountInfo.getAppId());
            transaction.addForm("client_secret", accountInfo.getAppSecret());
            transaction.addForm("refresh_token", accountInfo.getRefreshToken());

            restAuthConnection.request(transaction.build());

            result = true;
        }
        return result;
    }

    private void createRestConnection() {
        restAuthConnection = SCarRestConnection.createRetrofitConnection("https://us-auth2.samsungosp.com/auth/oauth2/", null);
    }

    /**
     * Adapts the connection's listener interface. The interface methods are final, so subclasses
     * implement only the two abstract ones, and every failure is logged before
     * onRestTransactionFailed runs.
     */
    protected abstract class RestResponseListener implements SCarRestTransaction.SCarRestTransactionListener {
        public abstract void onRestTransactionSucceed(int statusCode, String body);

        public abstract void onRestTransactionFailed(int statusCode, String body);

        @Override
        public final void onSucceed(int statusCode, String body) {
            onRestTransactionSucceed(statusCode, body);
        }

        @Override
        public final void onFailed(int statusCode, String body, SCarRestTransaction request) {
            MLog.e(statusCode + " : " + body);
            onRestTransactionFailed(statusCode, body);
        }
    }

    /**
     * All four overloads funnel into the (ResponseType, String) version.
     */
    protected final ErrorResponse convertErrorResponse(int statusCode) {
        return convertErrorResponse(ErrorResponse.ResponseType.convertFrom(statusCode), null);
    }

    protected final ErrorResponse convertErrorResponse(int statusCode, String body) {
        return convertErrorResponse(ErrorResponse.ResponseType.convertFrom(statusCode), body);
    }

    protected final ErrorResponse convertErrorResponse(ErrorResponse.ResponseType responseType) {
        return convertErrorResponse(responseType, null);
    }

    /**
     * An empty or null body gives a bare ErrorResponse with the status-derived code. A body Gson
     * cannot map (for example "Bad gateway") gives that code with the raw body as the message.
     */
    protected final ErrorResponse convertErrorResponse(ErrorResponse.ResponseType responseType, String body) {
        ErrorResponse errorResponse;

        if (body == null || body.isEmpty()) {
            errorResponse = new ErrorResponse();
            errorResponse.setCode(responseType.getValue());
        } else {
            try {
                errorResponse = gson.fromJson(body, ErrorResponse.class);
                // A parsed body whose code equals UNKNOWN keeps its other fields but takes the
                // code derived from the status.
                if (errorResponse.getCode() == ErrorResponse.ResponseType.UNKNOWN) {
                    errorResponse.setCode(responseType.getValue());
                }
            } catch (Exception e) {
                errorResponse = new ErrorResponse();
                errorResponse.setCode(responseType.getValue());
                errorResponse.setMessage(body);
            }
        }
        return errorResponse;
    }

    /**
     * Maps Date to and from milliseconds since the epoch; for example, 1000 reads as one second
     * after the epoch.
     */
    final class UnixTimeTypeAdapter extends TypeAdapter<Date> {
        @Override
        public void write(JsonWriter jsonWriter, Date timestamp)
                throws IOException {
            // Null is written as JSON null, so it reads back as a null Date.
            if (timestamp == null) {
                jsonWriter.nullValue();
                return;
            }
            jsonWriter.value(timestamp.getTime());
        }

        @Override
        public Date read(JsonReader jsonReader) throws IOException {
            switch (jsonReader.peek()) {
                case NULL:
                    jsonReader.nextNull();
                    return null;
                default:
                    // A non-numeric value makes nextLong throw. During an error-body parse,
                    // convertErrorResponse's catch turns this into a message-only ErrorResponse.
                    Long timeStamp = jsonReader.nextLong();
                    return new Date(timeStamp);
            }
        }
    }
}
