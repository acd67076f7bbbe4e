/*
 * Holds the inputs for one document: the constructor chosen fixes whether it wraps a single view
 * or a list of views, and the optional settings fall back to defaults in their getters when left
 * empty, namely the pdf extension, the REPORT tag and a report folder under external storage.
 */
package com.samsung.android.app.autohub.common.utils.doccreator;

import android.os.Environment;
import android.text.TextUtils;
import android.view.View;

import java.util.List;

/**
 *
 * This class is container of parameters and information about creating document
 */
public class DocInfo {
	public static final int INPUT_ONE_VIEW = 1;
	public static final int INPUT_MULTI_VIEW = 2;

	public static final int PRINT_PDF_AS_ONE_PAGE = 1;
	public static final int PRINT_PDF_MULTI_PAGE = 2;

	private static final String DEFAULT_EXTENSION = "pdf";
	private static final String DEFAULT_TAG = "REPORT";
	/**
	 * Evaluated once, when the class is loaded.
	 */
	private static final String DEFAULT_PATH = Environment.getExternalStorageDirectory() + "/AutoHub_Report/";


	private View view = null;
	private List<View> listView = null;
	private int printMode = -1;
	private String extension ="";
	private String fileTag = "";
	private String filePath = "";
	/**
	 * Vertical gap between views in multi-view mode, in canvas units.
	 */
	private float padding = 0;


	/**
	 * Read directly by DocCreationUtil to pick the page layout; each constructor sets it to one of
	 * the two INPUT constants.
	 */
	public int mInputMode = -1;
	
	
	public DocInfo(View view) {
		this.view = view;
		
		mInputMode = INPUT_ONE_VIEW;
	}
	
	public DocInfo(List<View> listView) {
		this.listView = listView;
		
		mInputMode = INPUT_MULTI_VIEW;
	}

	public void setExtention(String ext) {
		extension = ext;
	}

	public void setFileTag(String tag) {
		fileTag = tag;
	}

	public void setFilePath(String path){
		filePath = path;
	}

	public void setPrintMode(int mode){
		printMode = mode;
	}

	public void setPadding(float padding){this.padding = padding;}

	public View getView() {
		return view;
	}
	
	public List<View> getListView() {
		return listView;
	}

	public float getPadding(){return padding;}

	/**
	 * -1 marks an unset mode and reads as PRINT_PDF_AS_ONE_PAGE.
	 */
	public int getMode(){
		return printMode == -1 ? PRINT_PDF_AS_ONE_PAGE : printMode;
	}

	public String getFileExtention() {
		// Null and empty both yield the default, so setting an empty string restores it.
		if (extension != null && !TextUtils.isEmpty(extension))
			return extension;
		return DEFAULT_EXTENSION;
	}

	public String getFilepath(){
		if (filePath != null && !TextUtils.isEmpty(filePath))
			return filePath;
		return DEFAULT_PATH;
	}

	public String getFileTag(){
		if (fileTag != null && !TextUtils.isEmpty(fileTag))
			return fileTag;
		return DEFAULT_TAG;
	}
}
