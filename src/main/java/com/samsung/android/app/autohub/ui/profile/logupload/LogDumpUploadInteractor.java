/*
 * Declares the two log calls the log screen needs: asking one device to upload its log dump, and
 * fetching the dump history for a set of device ids.
 */
package com.samsung.android.app.autohub.ui.profile.logupload;

import com.samsung.android.sdk.connectedcar.services.data.CommandUuid;
import com.samsung.android.sdk.connectedcar.services.data.Log;
import com.samsung.android.sdk.connectedcar.services.unit.listener.CallResultListener;

public interface LogDumpUploadInteractor {
	
	void requestUploadLog(CallResultListener<CommandUuid> callResultListener,
	                      String deviceId,
	                      String code);
	
	void requestDumpLogList(CallResultListener<Log> callResultListener,
	                        String[] deviceIds);
}
