/*
 * Forwards both log requests unchanged to the ObservationService. That service is fetched once in
 * the constructor. The listener passed in receives the reply, so this class keeps no request state
 * of its own.
 */
package com.samsung.android.app.autohub.ui.profile.logupload;

import com.samsung.android.app.autohub.common.interfaces.ManagerGroup;
import com.samsung.android.sdk.connectedcar.services.data.CommandUuid;
import com.samsung.android.sdk.connectedcar.services.data.Log;
import com.samsung.android.sdk.connectedcar.services.unit.ObservationService;
import com.samsung.android.sdk.connectedcar.services.unit.listener.CallResultListener;

public class LogDumpUploadInteractorImpl implements LogDumpUploadInteractor {
	private ManagerGroup managerGroup;
	private ObservationService observationService;
	
	public LogDumpUploadInteractorImpl(ManagerGroup managerGroup) {
		this.managerGroup = managerGroup;
		// The service is taken from getConnectedCarSDKManager() once here and reused by both
		// request methods.
		this.observationService = managerGroup.getConnectedCarSDKManager().getObservationService();
	}
	
	@Override
	public void requestUploadLog(CallResultListener<CommandUuid> callResultListener,
	                             String deviceId,
	                             String code) {
		
		observationService.sendLogDumpCommand(callResultListener, deviceId, code);
	}
	
	@Override
	public void requestDumpLogList(CallResultListener<Log> callResultListener, String[] deviceIds) {
		
		observationService.getDumpLogHistory(callResultListener, deviceIds);
	}
}
