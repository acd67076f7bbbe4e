/*
 * Turns three parallel string lists from the presenter into rows. The first line shows state text,
 * colored by state, and the second shows the timestamp. Rows are recycled through a ViewHolder
 * kept in each view's tag. Tapping a row asks the view to show that row's full file name.
 */
package com.samsung.android.app.autohub.ui.profile.logupload;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.samsung.android.app.autohub.R;

import java.util.ArrayList;

public class LogUploadListAdapter extends BaseAdapter implements ListAdapter {

	private final LayoutInflater layoutInflater;
	private Context context;
	private LogUploadView view;
	private ArrayList<String> states; // State or shortened file name
	private ArrayList<String> timestamps; // UpdateTime
	private ArrayList<String> fileNames; // Filename
	private int itemCount;

	public LogUploadListAdapter(Context context, LogUploadView view, ArrayList<String> arrayList_state, ArrayList<String> arrayList_timestamp, ArrayList<String> arrayList_fileNames, int totalcount) {
		this.context = context;
		this.layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.view = view;
		this.states = arrayList_state;
		this.timestamps = arrayList_timestamp;
		this.fileNames = arrayList_fileNames;
		this.itemCount = totalcount;
	}

	@Override
	public int getCount() {
		// The row count comes from states alone, so timestamps and fileNames need at least as many
		// entries for getView and the click to find one.
		return states.size();
	}

	@Override
	public Object getItem(int pos) {
		return states.get(pos);
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		View v = convertView;
		// A recycled row already carries its holder in its tag, so its text views are reused
		// without another findViewById.
		if (v != null) {
			holder = (ViewHolder) v.getTag();
		} else {
			// no view to re-use, create new
			holder = new ViewHolder();
			v = layoutInflater.inflate(R.layout.item_log_upload_list, parent, false);

			holder.log_info1 = (TextView) v.findViewById(R.id.log_upload_info1_text);
			holder.log_info2 = (TextView) v.findViewById(R.id.log_upload_info2_text);
			v.setTag(holder);
		}

		holder.log_info1.setText(getStateText(states.get(position)));
		holder.log_info2.setText(timestamps.get(position));
		holder.log_info1.setTextColor(getStateColor(states.get(position)));
		holder.log_info1.setTag(Integer.valueOf(position));
		holder.log_info2.setTag(Integer.valueOf(position));

		// A new listener is set on every bind, so a recycled row opens the file name of the
		// position it now shows.
		v.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				view.showFullFileNameDialog(fileNames.get(position).toString());
			}
		});

		return v;
	}

	private int getStateColor(String state) {
		int color;
		// REQUESTED, SENT, RECEIVED and SUCCESS share the link color, and FAIL gets the error
		// color. Anything else, such as the presenter's shortened file labels or "...", gets the
		// plain list color.
		switch (state) {
			case "REQUESTED":
				color = context.getResources().getColor(R.color.colorLinkText); break;
			case "SENT":
				color = context.getResources().getColor(R.color.colorLinkText); break;
			case "RECEIVED":
				color = context.getResources().getColor(R.color.colorLinkText); break;
			case "SUCCESS":
				color = context.getResources().getColor(R.color.colorLinkText); break;
			case "FAIL":
				color = context.getResources().getColor(R.color.text_color_error_message_max); break;
			default:
				color = context.getResources().getColor(R.color.colorCommonListViewText); break;
		}

		return color;
	}

	private String getStateText(String state) {
		String text;
		switch (state) {
			case "REQUESTED":
				text = "Preparing upload."; break;
			case "SENT":
				text = "Preparing upload."; break;
			case "RECEIVED":
				text = "Start uploading from device."; break;
			case "SUCCESS":
				text = "Uploading completed."; break;
			case "FAIL":
				text = "Failed"; break;
			// Any other value is shown as given, so the presenter's labels such as "LOG_…..." pass
			// through unchanged.
			default: text = "" + state; break;
		}

		return text;
	}

	/**
	 * used to speedup list view rendering
	 */
	public static class ViewHolder {
		public TextView log_info1;
		public TextView log_info2;
	}
}
