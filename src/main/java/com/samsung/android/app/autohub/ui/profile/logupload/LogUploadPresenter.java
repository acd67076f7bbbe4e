/*
 * Lets the log screen request an upload and refresh the dump list.
 */
package com.samsung.android.app.autohub.ui.profile.logupload;

import com.samsung.android.app.autohub.ui.base.BasePresenter;

public interface LogUploadPresenter extends BasePresenter {

	boolean requestUploadLog();
	void getLogDumpList();
	
}
