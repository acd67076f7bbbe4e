/*
 * Drives the log screen. Both requests target the current vehicle's device id when the auto info
 * manager is available, go through the interactor, and report back through LogUploadView. An
 * upload request shows a loading dialog until its reply and refreshes the list on success. A list
 * request builds a label, a timestamp and a file name for each dump. It stops the activity's
 * polling once the first dump has a getS3Url value.
 */
package com.samsung.android.app.autohub.ui.profile.logupload;

import android.util.Log;

import com.samsung.android.app.autohub.common.interfaces.ManagerGroup;
import com.samsung.android.app.autohub.ui.base.BasePresenterImpl;
import com.samsung.android.sdk.connectedcar.services.data.CommandUuid;
import com.samsung.android.sdk.connectedcar.services.data.ErrorResponse;
import com.samsung.android.sdk.connectedcar.services.unit.listener.CallResultListener;
import com.samsung.autohub.winsetlib.chart.util.DateTimeFormat;

import java.util.ArrayList;
import java.util.List;

public class LogUploadPresenterImpl extends BasePresenterImpl implements LogUploadPresenter {

	private LogDumpUploadInteractor interactor;
	private LogUploadView view;

	public LogUploadPresenterImpl(LogUploadView view, ManagerGroup managerGroup) {
		super(managerGroup);
		this.view = view;
		interactor = new LogDumpUploadInteractorImpl(managerGroup);
	}
	
	@Override
	public boolean requestUploadLog() {
		// When auto info is unavailable, the command goes out with a null device id and the dialog
		// shows an empty name.
		String deviceId = null;
		String name = "";
		if (managerGroup.getConnectAutoInfoManager().isAutoInfoManagerAvailable()) {
			deviceId = managerGroup.getConnectAutoInfoManager().getCurrentVehicle().getDeviceId();
			name = managerGroup.getConnectAutoInfoManager().getCurrentVehicle().getModel();
		}
		view.showLoadingDialog(name);
		interactor.requestUploadLog(new CallResultListener<CommandUuid>() {
			@Override
			public void onResponsed(ErrorResponse errorResponse, CommandUuid commandUuid) {
				// Only success refreshes the list; the loading dialog is hidden either way.
				if (errorResponse.isSuccess()){
					getLogDumpList();
					view.hideLoadingDialog();
				}else {
					Log.e("TAG", "sendLogDumpCommand Response is not Success : "+errorResponse.getMessage());
					view.hideLoadingDialog();
				}
			}
		}, deviceId, "");
		// The result is always false; the activity ignores it and relies on the callbacks.
		return false;
	}
	
	@Override
	public void getLogDumpList() {
		final ArrayList<String> arrayList_state = new ArrayList();
		final ArrayList<String> arrayList_timestamp = new ArrayList();
		final ArrayList<String> arrayList_filename = new ArrayList();
		
		// Stays null when auto info is unavailable, and null is then passed as the device list.
		String[] deviceLists = null;
		if ( managerGroup.getConnectAutoInfoManager().isAutoInfoManagerAvailable() ){
			deviceLists = new String[] {managerGroup.getConnectAutoInfoManager().getCurrentVehicle().getDeviceId()};
		}
		
		// Loading mode is switched off when the reply arrives.
		view.changeLoadingMode(true);
		interactor.requestDumpLogList(new CallResultListener<com.samsung.android.sdk.connectedcar.services.data.Log>() {
			@Override
			public void onResponsed(ErrorResponse errorResponse, com.samsung.android.sdk.connectedcar.services.data.Log log) {
				if (errorResponse.isSuccess()){
					List<com.samsung.android.sdk.connectedcar.services.data.Log.Dump> dumpList = log.getDeviceLogDump();
					String getString = "";
					int totalcount = 0;
					// With a total count of zero no rows are built, and the view receives three
					// empty lists and a count of zero.
					if (log.getTotalCount() != 0) {
						// Only the first dump is checked. If it has a getS3Url value, polling
						// stops and the upload button is re-enabled.
						if (dumpList.get(0).getS3Url() != null){
							view.changeLoadingRepeat(false);
						}

						for (com.samsung.android.sdk.connectedcar.services.data.Log.Dump mItem : dumpList) {
							String timestamp = DateTimeFormat.getUpdateTimeFormat(mItem.getCreateDatetime().getTime());
							Log.e("TAG", "state :"+ mItem.getState() +" / CommandUuid :" + mItem.getCommandUuid()  + " / S3url :" + mItem.getS3Url());
							// totalcount counts the dumps walked, so it equals the size of each of
							// the three lists sent to the view.
							totalcount++;
							if (mItem.getS3Url()==null)
							{
								// A dump without a getS3Url value keeps its state text, or "..."
								// when the state is null. The adapter later maps that text to a
								// status phrase. Its file name slot gets a fixed placeholder.
								if (mItem.getState()==null){
									arrayList_state.add("...");
								}else {
									arrayList_state.add(mItem.getState().toString());
								}
								arrayList_filename.add("File name is not exist");
								arrayList_timestamp.add(timestamp);
							}
							else
							{
								// The shown text is type + "_" + the first 19 characters of the
								// last "/" segment + "...". For a type LOG and a 25-character
								// segment, that gives "LOG_" followed by 19 characters and "...".
								// A null type gives "null_". A shorter segment is shown whole, and the
								// full segment is kept as the file name.
								getString = mItem.getS3Url().toString();
								String[] itemsplits = getString.split("/");
								String split_title = null;
								if (mItem.getType() != null){
									split_title = mItem.getType().toString();
								}
								arrayList_state.add(split_title + "_" + itemsplits[itemsplits.length - 1].substring(0, Math.min(19, itemsplits[itemsplits.length - 1].length())) + "...");
								arrayList_filename.add(itemsplits[itemsplits.length - 1]);
								arrayList_timestamp.add(timestamp);
							}
						}
					}
					view.updateLogListView(arrayList_state,arrayList_timestamp,arrayList_filename,totalcount);
					view.changeLoadingMode(false);
				}else {
					Log.e("TAG", "getDumpLogHistory Response is not Success : "+errorResponse.getMessage());
					view.changeLoadingMode(false);
				}
			}
		}, deviceLists);
	}
}
