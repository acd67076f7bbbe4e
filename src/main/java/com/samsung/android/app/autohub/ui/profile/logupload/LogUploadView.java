/*
 * Callbacks the presenter uses to drive the log screen. updateLogListView takes three lists read
 * at matching index, one entry per row.
 */
package com.samsung.android.app.autohub.ui.profile.logupload;

import java.util.ArrayList;

public interface LogUploadView {

	void showLoadingDialog(String targetDevice);
	void hideLoadingDialog();
	void showFullFileNameDialog(String str);
	void changeLoadingMode(boolean isOnLoading);
	void changeLoadingRepeat(boolean isRepeat);
	void updateLogListView(ArrayList<String> arrayList_state, ArrayList<String> arrayList_timestamp, ArrayList<String> arrayList_fileNames, int totalcount);

}
