/*
 * Builds a screen in code with four buttons and a text field, using no layout resource. Each
 * button launches a geofence screen through an implicit intent action: the history list in two
 * view modes, the setting screen, or the detail screen for the id typed into the field. The views
 * are created in buildLayout, which onCreate calls after super.onCreate, and then set as the
 * content.
 */
package com.samsung.android.app.autohub.ui.geofence;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

public class GeofenceTestActivity extends Activity {

    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The application context is kept only for the toasts. The views themselves are created
        // with the activity as their context.
        context = getApplicationContext();
        buildLayout();
    }

    private void buildLayout() {
        LinearLayout ll = new LinearLayout(GeofenceTestActivity.this);
        ll.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 0f));
        ll.setOrientation(LinearLayout.VERTICAL);

        // One params object, wrap content with zero weight, is shared by all four buttons and the
        // text field.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0f);

        final Button button = new Button(GeofenceTestActivity.this);
        final Button button2 = new Button(GeofenceTestActivity.this);
        final Button button3 = new Button(GeofenceTestActivity.this);
        final Button button4 = new Button(GeofenceTestActivity.this);
        final EditText input = new EditText(GeofenceTestActivity.this);
        button.setText("History - Delete Mode");
        button2.setText("History - History Mode");
        button3.setText("Setting");
        button4.setText("Detail");
        input.setText("12345");
        button.setLayoutParams(lp);
        button2.setLayoutParams(lp);
        button3.setLayoutParams(lp);
        button4.setLayoutParams(lp);
        input.setLayoutParams(lp);

        button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Toast.makeText(context, "History - Delete Mode", Toast.LENGTH_SHORT).show();
                // Both history buttons send the same action and differ only in the
                // history_view_mode extra: 0 for the button labelled delete mode and 1 for the
                // button labelled history mode.
                Intent geofenceHistoryActivity = new Intent("com.samsung.android.app.autohub.SHOW_GEOFENCE_LIST");
                geofenceHistoryActivity.putExtra("history_view_mode", 0);
                geofenceHistoryActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(geofenceHistoryActivity);
            }
        });
        button2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Toast.makeText(context, "History - History Mode", Toast.LENGTH_SHORT).show();
                Intent geofenceHistoryActivity = new Intent("com.samsung.android.app.autohub.SHOW_GEOFENCE_LIST");
                geofenceHistoryActivity.putExtra("history_view_mode", 1);
                geofenceHistoryActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(geofenceHistoryActivity);
            }
        });

        button3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Toast.makeText(context, "Setting", Toast.LENGTH_SHORT).show();
                Intent geofenceSettingActivity = new Intent("com.samsung.android.app.autohub.SHOW_GEOFENCE_SETTING");
                geofenceSettingActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(geofenceSettingActivity);
            }
        });

        button4.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Toast.makeText(context, "Detail", Toast.LENGTH_SHORT).show();
                Intent geofenceDetailActivity = new Intent("com.samsung.android.app.autohub.SHOW_GEOFENCE_DETAIL");
                geofenceDetailActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The id is read from the field at click time and sent as its raw String text,
                // with no parsing or check. The field starts out holding 12345.
                geofenceDetailActivity.putExtra("geofence_id", input.getText().toString());
                startActivity(geofenceDetailActivity);
            }
        });

        ll.addView(button);
        ll.addView(button2);
        ll.addView(button3);
        ll.addView(button4);
        ll.addView(input);

        setContentView(ll);
    }
}
