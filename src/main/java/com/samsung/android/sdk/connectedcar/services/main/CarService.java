/*
 * Base class for services that the controller wires up and sends broadcasts to. The controller
 * calls created() first, which hands over both REST connections, the device layer, the mediator
 * and the request looper, and builds a Gson that maps Date to epoch milliseconds. Every helper
 * here depends on those fields, so created() must run before any request is made.
 * onBroadcastReceived keeps the sign-in and dongle state in step with mediator events.
 * requestRestAPI and requestAuthAPI send transactions and route authentication failures to the
 * mediator for a token refresh. The raise* helpers turn raw results into an ErrorResponse plus
 * typed data for a CallResultListener.
 */
package com.samsung.android.sdk.connectedcar.services.main;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.samsung.android.sdk.connectedcar.cores.device.DeviceInteractionMain;
import com.samsung.android.sdk.connectedcar.cores.device.client.ClientRoles;
import com.samsung.android.sdk.connectedcar.cores.device.client.ResourceFoundMap;
import com.samsung.android.sdk.connectedcar.cores.device.client.operations.DataCommunicator;
import com.samsung.android.sdk.connectedcar.cores.rest.SCarRestConnection;
import com.samsung.android.sdk.connectedcar.cores.rest.SCarRestTransaction;
import com.samsung.android.sdk.connectedcar.services.data.ErrorResponse;
import com.samsung.android.sdk.connectedcar.services.data.User;
import com.samsung.android.sdk.connectedcar.services.unit.listener.CallResultListener;
import com.samsung.android.sdk.connectedcar.utils.MLog;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Date;

public abstract class CarService {

    /**
     * Taken from the runtime subclass, so log lines from RestResponseListener carry the concrete
     * service's name.
     */
    protected final String TAG = this.getClass().getSimpleName();

    /**
     * Set in created(); while it is null, enqueRequest silently drops its runnable.
     */
    private Looper requestLooper;
    private Looper responseLooper;

    protected Context context;
    protected ClientRoles clientRoles;
    protected Gson gson;
    protected SCarRestConnection restConnection;
    protected SCarRestConnection restAuthConnection;
    protected CarServiceMediator carServiceMediator;
    protected ResourceFoundMap connectedDeviceMap;
    protected DeviceInteractionMain deviceInteractionMain;
    protected User user;

    /**
     * Both flags are set by onBroadcastReceived from mediator events.
     */
    protected boolean isUserSignedIn = false;
    protected boolean isDeviceConnected = false;

    /**
     * The controller calls onInitialized and then onStarted right after created(); onStopped is
     * called when the controller stops all services.
     */
    protected abstract void onInitialized();
    protected abstract void onStarted();
    protected abstract void onStopped();

    /**
     * Reads clientRoles from deviceInteractionMain, so a null deviceInteractionMain throws here.
     * The response looper is always the app's main looper, whatever the caller passes.
     */
    protected void created(final Context context, SCarRestConnection restConnection, SCarRestConnection restAuthConnection, final DeviceInteractionMain deviceInteractionMain, CarServiceMediator carServiceMediator, Looper requestLooper) {
        this.context = context;
        this.restConnection = restConnection;
        this.restAuthConnection = restAuthConnection;
        this.carServiceMediator = carServiceMediator;

        this.deviceInteractionMain = deviceInteractionMain;
        this.clientRoles = deviceInteractionMain.getClientRoles();

        this.requestLooper = requestLooper;
        this.responseLooper = context.getMainLooper();

        // With this adapter, Date fields read and write as plain millisecond numbers instead of
        // Gson's default date strings.
        gson = new GsonBuilder()
                .registerTypeAdapter(Date.class, new UnixTimeTypeAdapter())
                .create();
        // Each service gets its own map. It is filled by DONGLE_CONNECT_RESOURCE and emptied by
        // DONGLE_DISCONNECTED.
        connectedDeviceMap = new ResourceFoundMap();
    }

    /**
     * txArgs layout depends on the code: USER_SIGNED_IN needs a User at index 0, and
     * DONGLE_CONNECT_RESOURCE needs a String key and a DataCommunicator. A wrong layout throws,
     * which the mediator catches and logs per service. Codes not listed, including the
     * token-refresh codes, are ignored here.
     */
    protected void onBroadcastReceived(int txCode, Object... txArgs) {
        switch (txCode) {
            case CarServiceMediator.USER_SIGNED_IN:
                isUserSignedIn = true;
                user = (User) txArgs[0];
                break;
            case CarServiceMediator.USER_SIGNED_OUT:
                isUserSignedIn = false;
                user = null;
                break;
            case CarServiceMediator.DONGLE_CONNECTED:
                isDeviceConnected = true;
                break;
            case CarServiceMediator.DONGLE_CONNECT_RESOURCE:
                // Registering a resource also marks the device connected, even if no
                // DONGLE_CONNECTED event came first.
                connectedDeviceMap.addDataCommunicator((String) txArgs[0], (DataCommunicator) txArgs[1]);
                isDeviceConnected = true;
                break;
            case CarServiceMediator.DONGLE_DISCONNECTED:
                connectedDeviceMap.removeAllDataCommunicator();
                isDeviceConnected = false;
                break;
            default:
                break;
        }
    }

    /**
     * A new Handler is bound to the request looper on each call. Message what=1 runs the runnable
     * on that looper's thread. Exceptions are logged and swallowed so the shared request thread
     * keeps processing later work. The result of sendMessage is not checked.
     */
    protected void enqueRequest(final Runnable runnable) {
        if (requestLooper == null) return;

        Handler handler = new Handler(requestLooper) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 1:
                        try {
                            runnable.run();
                        } catch (Exception e) {
                            MLog.e(e);
                        }
                        break;
                    default:
                        break;
                }
            }
        };
        handler.sendMessage(handler.obtainMessage(1));
    }

    /**
     * Same pattern on the main looper, but exceptions from the runnable are not caught and
     * propagate on the main thread.
     */
    protected void runOnUiThread(final Runnable runnable) {
        if (responseLooper == null) return;

        Handler handler = new Handler(responseLooper) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 1:
                        runnable.run();
                        break;
                    default:
                        break;
                }
            }
        };
        handler.sendMessage(handler.obtainMessage(1));
    }

    /**
     * Returns false without sending when the connection, path or method is missing. Otherwise it
     * returns true once the transaction is handed over, before any response. On failure, an
     * AUTHENTICATION_FAIL body whose data is "EPM_TOKEN_EXPIRED" or "SCAP_TOKEN_EXPIRED" asks the
     * mediator for code 8, and any other auth failure asks for code 7. The failed transaction and
     * this connection are passed along so they can be resent. The listener hears of the failure
     * only when the mediator returns false, for example while another refresh is already running.
     */
    protected boolean requestRestAPI(String path, SCarRestTransaction.METHOD method, String body, final RestResponseListener listener) {

        if (restConnection == null || path == null || path.isEmpty() || method == null) {
            return false;
        }

        SCarRestTransaction.Builder transactionBuilder = new SCarRestTransaction.Builder();
        transactionBuilder.setPath(path)
                .setMethod(method)
                .setListener(new SCarRestTransaction.SCarRestTransactionListener() {
                    @Override
                    public void onSucceed(int statusCode, String resultJson) {
                        if (listener != null) listener.onSucceed(statusCode, resultJson);
                    }

                    @Override
                    public void onFailed(int statusCode, String resultJson, SCarRestTransaction requestedTransaction) {
                        // The body is parsed again for each check; each call builds a separate
                        // ErrorResponse from the same text.
                        if (convertErrorResponse(statusCode, resultJson).getCode() == ErrorResponse.ResponseType.AUTHENTICATION_FAIL) {
                            if ("EPM_TOKEN_EXPIRED".equals(convertErrorResponse(statusCode, resultJson).getData()) ||
                                    "SCAP_TOKEN_EXPIRED".equals(convertErrorResponse(statusCode, resultJson).getData())) {
                                if (!carServiceMediator.sendBroadCastResponse(CarServiceController.TOKEN_REFRESH_REQUIRED_BY_EPM_EXPIRED, requestedTransaction, restConnection)) {
                                    if (listener != null)
                                        listener.onFailed(statusCode, resultJson, requestedTransaction);
                                }
                            } else {
                                if (!carServiceMediator.sendBroadCastResponse(CarServiceController.TOKEN_REFRESH_REQUIRED_BY_AUTH_FAIL, requestedTransaction, restConnection)) {
                                    if (listener != null)
                                        listener.onFailed(statusCode, resultJson, requestedTransaction);
                                }
                            }
                        } else {
                            if (listener != null)
                                listener.onFailed(statusCode, resultJson, requestedTransaction);
                        }
                    }
                });

        // An empty or null body is left off the transaction entirely.
        if (body != null && body.length() > 0) {
            transactionBuilder.setBody(body);
        }

        restConnection.request(transactionBuilder.build());

        return true;
    }

    /**
     * Same flow as requestRestAPI, but on restAuthConnection, which carries the account headers
     * from setCredentialKey. That connection is also the one passed for the retry.
     */
    protected boolean requestAuthAPI(String path, SCarRestTransaction.METHOD method, String body, final RestResponseListener listener) {

        if (restAuthConnection == null || path == null || path.isEmpty() || method == null) {
            return false;
        }

        SCarRestTransaction.Builder transactionBuilder = new SCarRestTransaction.Builder();
        transactionBuilder.setPath(path)
                .setMethod(method)
                .setListener(new SCarRestTransaction.SCarRestTransactionListener() {
                    @Override
                    public void onSucceed(int statusCode, String resultJson) {
                        if (listener != null) listener.onSucceed(statusCode, resultJson);
                    }

                    @Override
                    public void onFailed(int statusCode, String resultJson, SCarRestTransaction requestedTransaction) {
                        if (convertErrorResponse(statusCode, resultJson).getCode() == ErrorResponse.ResponseType.AUTHENTICATION_FAIL) {
                            if ("EPM_TOKEN_EXPIRED".equals(convertErrorResponse(statusCode, resultJson).getData()) ||
                                    "SCAP_TOKEN_EXPIRED".equals(convertErrorResponse(statusCode, resultJson).getData())) {
                                if (!carServiceMediator.sendBroadCastResponse(CarServiceController.TOKEN_REFRESH_REQUIRED_BY_EPM_EXPIRED, requestedTransaction, restAuthConnection)) {
                                    if (listener != null)
                                        listener.onFailed(statusCode, resultJson, requestedTransaction);
                                }
                            } else {
                                if (!carServiceMediator.sendBroadCastResponse(CarServiceController.TOKEN_REFRESH_REQUIRED_BY_AUTH_FAIL, requestedTransaction, restAuthConnection)) {
                                    if (listener != null)
                                        listener.onFailed(statusCode, resultJson, requestedTransaction);
                                }
                            }
                        } else {
                            if (listener != null)
                                listener.onFailed(statusCode, resultJson, requestedTransaction);
                        }
                    }
                });

        if (body != null && body.length() > 0) {
            transactionBuilder.setBody(body);
        }

        restAuthConnection.request(transactionBuilder.build());

        return true;
    }

    /**
     * T is read by reflection from the first generic interface of the listener's class. For
     * example, an anonymous CallResultListener<User> parses rawData as User, while Void skips
     * parsing and leaves data null. If that interface is not parameterized, or parsing fails, the
     * exception becomes an UNKNOWN response carrying the exception message and null data. Returns
     * the parsed data, or null without any work when the listener is null.
     */
    protected <T> T raiseSuccessResponse(CallResultListener<T> listener, int code, String rawData) {
        if (listener != null) {
            ErrorResponse errorResponse;
            T data = null;
            try {
                Type type = (((ParameterizedType) listener.getClass().getGenericInterfaces()[0]).getActualTypeArguments())[0];

                if (!Void.class.equals(type)) {
                    data = gson.fromJson(rawData, type);
                }
                // The status code alone sets the response code; rawData is not used for the error
                // part here.
                errorResponse = convertErrorResponse(code);
            } catch (Exception e) {
                MLog.e(e.getMessage());
                errorResponse = convertErrorResponse(ErrorResponse.ResponseType.UNKNOWN);
                errorResponse.setMessage(e.getMessage());
            }
            listener.onResponsed(errorResponse, data);
            return data;
        }

        return null;
    }

    /**
     * The body is parsed into the ErrorResponse through convertErrorResponse, and data is always
     * null.
     */
    protected <T> void raiseFailResponse(CallResultListener<T> listener, int statusCode, String resultMessage) {
        if (listener != null) {
            listener.onResponsed(convertErrorResponse(statusCode, resultMessage), null);
        }
    }

    /**
     * Converts Date to and from a JSON number of milliseconds since the epoch. JSON null maps to
     * null both ways.
     */
    final class UnixTimeTypeAdapter extends TypeAdapter<Date> {

        @Override
        public void write(JsonWriter out, Date value) throws IOException {
            if (value == null) {
                out.nullValue();
            } else {
                out.value(value.getTime());
            }
        }

        @Override
        public Date read(JsonReader in) throws IOException {
            switch (in.peek()) {
                case NULL:
                    in.nextNull();
                    return null;
            }
            // A token that nextLong cannot read as a long throws, which fails the whole Gson
            // parse. For example, 0 becomes the epoch start.
            Long value = in.nextLong();
            return new Date(value);
        }
    }

    /**
     * Each convenience overload ends in the two-argument ResponseType version below.
     */
    protected final ErrorResponse convertErrorResponse(int statusCode) {
        return convertErrorResponse(ErrorResponse.ResponseType.convertFrom(statusCode), null);
    }

    protected final ErrorResponse convertErrorResponse(int statusCode, String resultMessage) {
        return convertErrorResponse(ErrorResponse.ResponseType.convertFrom(statusCode), resultMessage);
    }

    protected final ErrorResponse convertErrorResponse(ErrorResponse.ResponseType responseType) {
        return convertErrorResponse(responseType, null);
    }

    /**
     * With no message, the response has only the given type's code. Otherwise the message is
     * parsed as an ErrorResponse JSON, and a parsed code of UNKNOWN, such as from a body without
     * one, is replaced by the given type. If parsing throws, for example on a non-JSON error page,
     * the raw text becomes the message with the given code.
     */
    protected final ErrorResponse convertErrorResponse(ErrorResponse.ResponseType responseType, String resultMessage) {
        ErrorResponse errorResponse;
        if (resultMessage == null || resultMessage.isEmpty()) {
            errorResponse = new ErrorResponse();
            errorResponse.setCode(responseType.getValue());
        } else {
            try {
                errorResponse = gson.fromJson(resultMessage, ErrorResponse.class);
                if (errorResponse.getCode() == ErrorResponse.ResponseType.UNKNOWN) {
                    errorResponse.setCode(responseType.getValue());
                }
            } catch (Exception e) {
                errorResponse = new ErrorResponse();
                errorResponse.setCode(responseType.getValue());
                errorResponse.setMessage(resultMessage);
            }

        }
        return errorResponse;
    }

    /**
     * As an inner class it uses its service's runOnUiThread. The final callbacks move both
     * outcomes onto the main looper before calling the abstract methods. Subclasses receive only
     * the status and body, never the transaction.
     */
    protected abstract class RestResponseListener implements SCarRestTransaction.SCarRestTransactionListener {

        @Override
        public final void onSucceed(final int statusCode, final String result) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    onRestTransactionSucceed(statusCode, result);
                }
            });
        }

        @Override
        public final void onFailed(final int statusCode, final String result, SCarRestTransaction requestedTransaction) {
            // Logged before the hop, on whatever thread delivered the failure.
            MLog.e(TAG, statusCode + " : " + result);

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    onRestTransactionFailed(statusCode, result);
                }
            });
        }

        public abstract void onRestTransactionSucceed(int statusCode, String resultMessage);

        public abstract void onRestTransactionFailed(int statusCode, String resultMessage);
    }

}
