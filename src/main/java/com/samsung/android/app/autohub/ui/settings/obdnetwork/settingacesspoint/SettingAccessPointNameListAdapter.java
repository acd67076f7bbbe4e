/*
 * Binds SettingAccessPointNameItem rows to a layout with a radio button, a name and an APN line,
 * reusing inflated views through a ViewHolder stored in the view's tag. Tapping a row's radio
 * button posts message 101, carrying the row position and profile id, to the handler given to
 * setMessageHandler, so the selection is acted on outside the adapter.
 */
package com.samsung.android.app.autohub.ui.settings.obdnetwork.settingacesspoint;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.samsung.android.app.autohub.R;

public class SettingAccessPointNameListAdapter extends ArrayAdapter<SettingAccessPointNameItem> {
    private Handler messageHandler;

    public SettingAccessPointNameListAdapter(Context context, int resId) {
        super(context, resId);
    }

    public void setMessageHandler(Handler handler) {
        messageHandler = handler;
    }

    /**
     * Returns the first item flagged default, or null when none is, as with an empty list or one
     * delivered before the default reply.
     */
    public SettingAccessPointNameItem getDefaultAccessPointNameItem() {
        for (int i = 0; i < this.getCount(); i++) {
            if (this.getItem(i).getIsDefault())
                return this.getItem(i);
        }

        return null;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;

        // Views are inflated and looked up only once; a recycled view takes its holder back from
        // the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_setting_accespointname, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.isDefault = ((RadioButton) convertView.findViewById(R.id.acesspointname_isDefault_radioButton));
            viewHolder.title = ((TextView) convertView.findViewById(R.id.acesspointname_title_textview));
            viewHolder.subTitle = ((TextView) convertView.findViewById(R.id.acesspointname_subtitle_textview));
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final SettingAccessPointNameItem item = getItem(position);
        viewHolder.title.setText(item.getProfileName());
        viewHolder.subTitle.setText(item.getProfileApn());
        viewHolder.isDefault.setChecked(item.getIsDefault());
        // The listener is replaced on every bind so that a recycled view reports its current
        // position and item, not ones captured by an earlier bind.
        viewHolder.isDefault.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RadioButton radioButton = ((RadioButton)v);
                // A message is sent only when the click leaves the button checked and a handler is
                // set. The adapter does not uncheck the other rows itself.
                if (radioButton.isChecked() && messageHandler != null) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("position", position);
                    bundle.putString("profileId", item.getProfileId());

                    // Message.obtain takes a message from the shared pool; the handler reads the
                    // bundle keys "position" and "profileId".
                    Message msg = Message.obtain();
                    // default radio button clicked
                    msg.what = 101;
                    msg.setData(bundle);

                    messageHandler.sendMessage(msg);
                }
            }
        });

        return convertView;
    }

    public static class ViewHolder {
        public RadioButton isDefault;
        public TextView title;
        public TextView subTitle;
    }
}
