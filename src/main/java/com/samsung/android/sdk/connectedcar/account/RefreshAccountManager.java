/*
 * Renews the app's access token by one of two routes picked in refreshAccessToken. When the
 * device's account manager app is present, it binds to that app's request service, registers a
 * callback and asks for a token; the callback then unbinds and stores the reply. Otherwise it
 * posts a refresh-token form grant over REST and stores the new access and refresh tokens. The
 * outcome goes to the listener passed to refreshAccessToken as an ErrorResponse. AccountInfo comes
 * from the AccountManager singleton, so token writes made here are shared with the rest of the
 * program.
 */
package com.samsung.android.sdk.connectedcar.account;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.msc.sa.aidl.ISACallback;
import com.msc.sa.aidl.ISAService;
import com.samsung.android.sdk.connectedcar.account.unit.AccountData;
import com.samsung.android.sdk.connectedcar.account.utils.AccountUtils;
import com.samsung.android.sdk.connectedcar.cores.rest.SCarRestConnection;
import com.samsung.android.sdk.connectedcar.cores.rest.SCarRestTransaction;
import com.samsung.android.sdk.connectedcar.cores.rest.SCarRestTransaction.METHOD;
import com.samsung.android.sdk.connectedcar.cores.rest.SCarRestTransaction.SCarRestTransactionListener;
import com.samsung.android.sdk.connectedcar.services.data.ErrorResponse;
import com.samsung.android.sdk.connectedcar.services.data.ErrorResponse.ResponseType;
import com.samsung.android.sdk.connectedcar.services.unit.listener.CallResultListener;
import com.samsung.android.sdk.connectedcar.utils.MLog;

import java.io.IOException;
import java.util.Date;

import org.json.JSONObject;

class RefreshAccountManager {

	/**
	 * Shared account state; this class writes tokens, server URLs and the authorized flag into it.
	 */
	private AccountInfo accountInfo = null;
	private AccountManager accountManager = null;
	private Context context = null;

	/**
	 * Handle returned by registerCallback. unbind uses it to unregister, and if it is null after
	 * registration, onServiceConnected reports failure instead of requesting a token.
	 */
	private String registrationCode = "";
	/**
	 * Replaced on every refreshAccessToken call, so only the most recent caller is told the
	 * result.
	 */
	private CallResultListener<Void> tokenListner = null;

	/**
	 * Non-null only from onServiceConnected until unbind or a disconnect, which lets unbind skip
	 * work when the service is already released.
	 */
	private ISAService mISaService = null;

	private ServiceConnection mServiceConnection = new ServiceConnection() {

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			// The callback is registered before the token request because the request must carry
			// the registration code it returns.
			mISaService = ISAService.Stub.asInterface(service);

			try {
				if (mSACallback != null) {
					String packageName = context.getPackageName();
					registrationCode = mISaService.registerCallback(accountInfo.getAppId(), accountInfo.getAppSecret(), packageName, mSACallback);
				}

				Bundle extras = new Bundle();
				// Asks for these account fields along with the token; sendResult later reads
				// auth_server_url and api_server_url from the reply.
				extras.putStringArray("additional", new String[]{"user_id", "login_id", "login_id_type", "api_server_url", "auth_server_url", "cc", "refresh_token"});

				// request type 4 sends the expired access token, 1 is used when none is available
				int requestType = AccountData.Request.REQUEST_SA_REFRESH;

				// With an empty stored token there is nothing to send as expired, so the request
				// type is switched.
				if(accountInfo.getAccessToken().length() != 0) {
					extras.putString("expired_access_token", accountInfo.getAccessToken());
				}
				else {
					MLog.e("No AccessToken was available");
					requestType = AccountData.Request.REQUEST_SA_ACCESS_TOKEN;
				}

				if (registrationCode != null) {
					mISaService.requestAccessToken(requestType, registrationCode, extras);
				} else {
					unbind(requestType);
					sendResult(AccountData.Result.FAILED, requestType, null);
				}
			} catch (RemoteException e) {
				MLog.e(e.getMessage(), e);
				try {
					unbind(AccountData.Request.REQUEST_SA_REFRESH);
				} catch (RemoteException re) {
					MLog.e(re.getMessage(), re);
					context.unbindService(mServiceConnection);
					mISaService = null;
				}
				sendResult(AccountData.Result.FAILED, AccountData.Request.REQUEST_SA_REFRESH, null);
			}
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			// Clearing the proxy turns a later unbind into a no-op.
			mISaService = null;
			MLog.e("SA bind falied");
		}
	};

	private ISACallback.Stub mSACallback = new ISACallback.Stub() {
		public void onReceiveAccessToken(int requestCode, boolean resultCode, Bundle data) throws RemoteException {
			// The service is released before the result is handled, and the request code decides
			// whether the connection itself is unbound.
			unbind(requestCode);
			MLog.i("onReceiveAccessToken : " + resultCode);

			try {
				if (resultCode == true) {
					// A success that arrives with null data is not passed to sendResult, so the
					// listener hears nothing in that case.
					if(data != null)
						sendResult(AccountData.Result.OK, requestCode, data);
				} else {
					sendResult(AccountData.Result.FAILED, requestCode, data);
				}
			}catch (Exception e){
				sendResult(AccountData.Result.FAILED, requestCode, data);
			}
		}

		// These callbacks are left empty; the refresh flow only asks for access tokens.
		public void onReceiveAuthCode(int requestCode, boolean resultCode, Bundle data) throws RemoteException {
		}

		public void onReceiveChecklistValidation(int requestCode, boolean resultCode, Bundle data) throws RemoteException {
		}

		public void onReceiveDisclaimerAgreement(int requestCode, boolean resultCode, Bundle data) throws RemoteException {
		}

		public void onReceivePasswordConfirmation(int requestCode, boolean resultCode, Bundle data) throws RemoteException {

		}

		public void onReceiveSCloudAccessToken(int requestCode, boolean resultCode, Bundle data) throws RemoteException {
		}
	};

	public RefreshAccountManager(Context mctx){

		accountManager = accountManager.getInstance();
		accountInfo = accountManager.getAccountInfo();
		context = mctx;
	}

	/**
	 * If the account manager app is installed but no one is signed in, the method only logs and
	 * the listener is never called. Otherwise it clears the authorized flag and does the work on a
	 * new thread.
	 */
	void refreshAccessToken(CallResultListener<Void> accessTokenListner){
		this.tokenListner = accessTokenListner;

		if (AccountUtils.hasSamsungAccountManager(context)) {
			if (AccountUtils.isSignedIn(context)) {
				accountInfo.setAuthorized(false);
				Thread refreshAccessTokenTask = new Thread(){
					@Override
					public void run() {
						refreshNativeAccessToken();
					}
				};
				refreshAccessTokenTask.start();

			} else {
				MLog.e("No availalbe Samsung Account");
			}
		} else {
			accountInfo.setAuthorized(false);

			Thread refreshAccessTokenTask = new Thread(){
				@Override
				public void run() {
					// gson is built only on this route. convertErrorResponse needs it whenever it
					// gets a non-empty message, so the REST path must set it up first.
					gson = new GsonBuilder().registerTypeAdapter(Date.class, new UnixTimeTypeAdapter()).create();

					createRestConnection();
					refreshHybridAccessToken();
				}
			};

			refreshAccessTokenTask.start();
		}
	}

	/**
	 * Binding is asynchronous; the token request goes out from mServiceConnection once the service
	 * connects.
	 */
	void refreshNativeAccessToken() {

		Intent intent = new Intent();
		intent.setAction("com.msc.action.samsungaccount.REQUEST_SERVICE");
		intent.setClassName("com.osp.app.signin", "com.msc.sa.service.RequestService");
		context.bindService(intent, mServiceConnection, Context.BIND_AUTO_CREATE);
	}


	private void unbind(int requestCode) throws RemoteException {

		if (mISaService != null) {
			if (registrationCode != null) {
				mISaService.unregisterCallback(registrationCode);
			}

			// Only the two token request codes unbind the connection; other codes just unregister
			// the callback and drop the proxy.
			if (requestCode == AccountData.Request.REQUEST_SA_REFRESH || requestCode == AccountData.Request.REQUEST_SA_ACCESS_TOKEN) {
				if (mServiceConnection != null) {
					context.unbindService(mServiceConnection);
				}
			}
			mISaService = null;
		}
	}


	/**
	 * Example: a refresh reply with OK and a Bundle holding access_token, auth_server_url and
	 * api_server_url stores all three, marks the account authorized and reports SUCCESS. A failure
	 * with null data uses an empty Bundle and reports UNAUTHORIZED with a null message.
	 */
	private void sendResult(int resultCode, int requestCode, Bundle data) {

		ErrorResponse response = new ErrorResponse();

		if(data == null) {
			data = new Bundle();
		}

		// Results for any other request code are dropped without notifying the listener.
		if (requestCode == AccountData.Request.REQUEST_SA_REFRESH || requestCode == AccountData.Request.REQUEST_SA_ACCESS_TOKEN) {
			if (resultCode == AccountData.Result.OK) {
				if(requestCode == AccountData.Request.REQUEST_SA_REFRESH) {
					accountInfo.setAccessToken(data.getString("access_token"));
					accountInfo.setAuthServerUrl(data.getString("auth_server_url"));
					accountInfo.setApiServerUrl(data.getString("api_server_url"));
					accountInfo.setAuthorized(true);
				}
				else {
					// A plain token request updates only the token and leaves the authorized flag
					// as it was.
					accountInfo.setAccessToken(data.getString("access_token"));
				}
				response.setCode(ErrorResponse.ResponseType.SUCCESS.getValue());
			} else {
				if (data.getString("error_code") != null) {
					MLog.i("error code : " + data.getString("error_code"));
				}

				if (data.getString("error_message") != null) {
					MLog.i("error message : " + data.getString("error_message"));
				}

				response.setCode(ErrorResponse.ResponseType.UNAUTHORIZED.getValue());
				response.setMessage(data.getString("error_message"));

			}

			if(tokenListner!= null)
				tokenListner.onResponsed(response, null);

		}
	}

	// for hybrid account
	protected SCarRestConnection restAuthConnection;

	private void createRestConnection() {
		// The base URL is fixed; requestFormedAPI appends the path to it.
		restAuthConnection = SCarRestConnection.createRetrofitConnection("https://us-auth2.samsungosp.com/auth/oauth2/", null);
	}

	private Gson gson;

	/**
	 * The overrides are final, so subclasses supply only the two abstract hooks, and every failure
	 * is logged before the hook runs.
	 */
	protected abstract class RestResponseListener implements SCarRestTransactionListener {
		@Override
		public final void onSucceed(int statusCode, String responseString) {
			onRestTransactionSucceed(statusCode, responseString);
		}

		@Override
		public final void onFailed(int statusCode, String errorMsg, SCarRestTransaction transaction) {
			MLog.e(statusCode + " : " + errorMsg);
			onRestTransactionFailed(statusCode, errorMsg);
		}

		public abstract void onRestTransactionSucceed(int statusCode, String responseString);

		public abstract void onRestTransactionFailed(int statusCode, String errorMsg);
	}

	/**
	 * The request starts on yet another thread; the listener methods run wherever the REST
	 * connection delivers results.
	 */
	void refreshHybridAccessToken() {

		Thread refreshTokenTask = new Thread() {
			@Override
			public void run() {
				requestFormedAPI("token", SCarRestTransaction.METHOD.POST, new RestResponseListener() {

					@Override
					public void onRestTransactionSucceed(int statusCode, String responseString) {

						ErrorResponse response = null;

						try {
							JSONObject jsonObj = new JSONObject(responseString);

							// Keys missing from the reply leave the stored tokens unchanged.
							if (jsonObj.has("access_token")) {
								accountManager.getAccountInfo().setAccessToken(jsonObj.getString("access_token"));
							}

							if (jsonObj.has("refresh_token")) {
								accountManager.getAccountInfo().setRefreshToken(jsonObj.getString("refresh_token"));
							}

							// The HTTP status is mapped to a response code, so a 2xx answer still
							// depends on ResponseType.convertFrom for its meaning.
							response = convertErrorResponse(statusCode);

							// The tokens are persisted from accountInfo, which is the same object
							// as accountManager.getAccountInfo() unless requestFormedAPI fetched a
							// different one.
							AccountUtils.updateHybridInfo(context, accountInfo.getAccessToken(), accountInfo.getRefreshToken());
						} catch (Exception e) {
							e.printStackTrace();
							response = convertErrorResponse(ErrorResponse.ResponseType.UNKNOWN, e.getMessage());
						}

						if(tokenListner!= null)
							tokenListner.onResponsed(response, null);
					}

					@Override
					public void onRestTransactionFailed(int statusCode, String errorMsg) {

						// On failure the stored hybrid tokens are removed before the error is
						// reported.
						AccountUtils.deleteHybridInfo(context);

						if(tokenListner!= null)
							tokenListner.onResponsed(convertErrorResponse(statusCode, errorMsg), null);
					}
				});
			}
		};

		refreshTokenTask.start();
	}

	protected boolean requestFormedAPI(String path, SCarRestTransaction.METHOD method, RestResponseListener restResponseListener) {
		// Returns false without sending anything and without calling the listener, so the refresh
		// caller then gets no result.
		if (restAuthConnection == null || path == null || path.isEmpty() || method == null) {
			return false;
		}

		SCarRestTransaction.Builder builder = new SCarRestTransaction.Builder();

		builder.setPath(path).setMethod(METHOD.POST).setListener(restResponseListener);
		// The account info is read again from the singleton so the form carries the current
		// credentials and refresh token.
		accountManager = accountManager.getInstance();
		accountInfo = accountManager.getAccountInfo();

		// Standard OAuth2 refresh-token grant sent as form fields.
		builder.addForm("grant_type", "refresh_token");
		builder.addForm("client_id", accountInfo.getAppId());
		builder.addForm("client_secret", accountInfo.getAppSecret());
		builder.addForm("refresh_token", accountInfo.getRefreshToken());

		restAuthConnection.request(builder.build());

		return true;
	}

	/**
	 * Maps Date to and from a JSON number of epoch milliseconds, for example 1000 becomes new
	 * Date(1000), and JSON null maps to a null Date.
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
			Date date;
			switch (in.peek()) {
				case NULL:
					in.nextNull();
					date = null;
					break;
				default:
					Long value = in.nextLong();

					date = new Date(value);
					break;
			}
			return date;
		}
	}

	protected final ErrorResponse convertErrorResponse(int code) {
		return convertErrorResponse(ResponseType.convertFrom(code), null);
	}

	protected final ErrorResponse convertErrorResponse(int code, String errorMessage) {
		return convertErrorResponse(ResponseType.convertFrom(code), errorMessage);
	}

	protected final ErrorResponse convertErrorResponse(ResponseType code) {
		return convertErrorResponse(code, null);
	}

	/**
	 * A non-empty message is first parsed as a JSON ErrorResponse, and a parsed code of UNKNOWN is
	 * replaced by the given code. A message that is not valid JSON becomes a response that carries
	 * the given code with the raw text as its message. A null or empty message gives just the
	 * code.
	 */
	protected final ErrorResponse convertErrorResponse(ResponseType code, String errorMessage) {

		ErrorResponse errorResponse;

		if (errorMessage != null && !errorMessage.isEmpty()) {
			try {
				errorResponse = gson.fromJson(errorMessage, ErrorResponse.class);
				if (errorResponse.getCode() == ResponseType.UNKNOWN) {
					errorResponse.setCode(code.getValue());
				}
			} catch (Exception e) {
				errorResponse = new ErrorResponse();
				errorResponse.setCode(code.getValue());
				errorResponse.setMessage(errorMessage);
			}
		} else {
			errorResponse = new ErrorResponse();
			errorResponse.setCode(code.getValue());
		}

		return errorResponse;
	}
}
