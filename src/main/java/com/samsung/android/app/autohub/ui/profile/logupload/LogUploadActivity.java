/*
 * Shows the dump history for the current vehicle's device and lets the user ask for an upload.
 * Clicks go to the presenter, which calls back through the LogUploadView methods here to switch
 * the progress bar, show dialogs and replace the list adapter. After an upload click, a worker
 * thread posts a list refresh to the UI thread every five seconds. It stops when loadingRepeat
 * turns false. After twelve rounds it instead sends a message that shows a toast and re-enables
 * the upload button.
 */
package com.samsung.android.app.autohub.ui.profile.logupload;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.samsung.android.app.autohub.R;
import com.samsung.android.app.autohub.common.winset.AlertDialog;
import com.samsung.android.app.autohub.ui.base.BaseActivity;

import java.util.ArrayList;

public class LogUploadActivity extends BaseActivity implements LogUploadView {
    /**
     * With MAX_POLL_COUNT at 12, polling gives up after 12 × 5000 ms, about a minute after the
     * click.
     */
    private static final int POLL_INTERVAL_MS = 5000;
    private static final int MAX_POLL_COUNT   = 12;

    private Context context;
    private LogUploadPresenter presenter;

    Button uploadButton;
    Button cancelButton;
    Button refreshButton;
    private AlertDialog loadingDialog;
    private AlertDialog fullFileNameDialog;

    private ListView logListView;
    private LogUploadListAdapter logListAdapter;
    private ProgressBar loadingProgressBar;
    private Thread pollingThread;
    private Handler handler;
    /**
     * Read by the polling thread and written on the UI thread, hence volatile. It is true while an
     * upload is pending and the list should keep refreshing.
     */
    private volatile boolean loadingRepeat = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getApplicationContext();
        setContentView(R.layout.activity_logupload);

        presenter = new LogUploadPresenterImpl(this, getManagerGroup());
        setupViews();
    }

    private void setupViews() {
        logListView = (ListView) findViewById(R.id.log_list_view);
        loadingProgressBar = (ProgressBar) findViewById(R.id.log_list_loading);
        uploadButton = (Button) findViewById(R.id.log_upload_button);
        cancelButton = (Button) findViewById(R.id.upload_cancel_buton);
        refreshButton = (Button) findViewById(R.id.log_list_refresh_button);

        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.getLogDumpList();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        uploadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.requestUploadLog();
                // The button stays disabled until the presenter sees a getS3Url value on the first
                // returned dump, or until polling times out.
                changeLoadingRepeat(true);
                startPolling();
            }
        });

        showActionBar();
        setActionBarTitle("OBD Device log upload");

        // Created on the UI thread, so posted refreshes and the timeout message both run there. A
        // message is only sent when polling reaches MAX_POLL_COUNT, so handling one means the wait
        // has timed out.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                showUploadScheduledToast();
                changeLoadingRepeat(false);
            }
        };

        presenter.getLogDumpList();
    }

    private void startPolling() {
        pollingThread = new Thread(new Runnable() {
            @Override
            public void run() {
                int count = 0;
                // The flag is checked once per round, after the sleep and its posted refresh.
                // Clearing it therefore ends the loop within one interval, after at most one more
                // refresh.
                while (loadingRepeat) {
                    // count is tested before sleeping, so counts 0 to 11 post twelve refreshes
                    // before count 12 sends the timeout message.
                    if (count >= MAX_POLL_COUNT) {
                        Message msg = new Message();
                        handler.sendMessage(msg);
                        break;
                    }
                    try {
                        Thread.sleep(POLL_INTERVAL_MS);
                        // The list request changes views, so it is posted to the UI thread instead
                        // of running on this worker thread.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                presenter.getLogDumpList();
                            }
                        });
                    } catch (Exception e) {
                        Log.e("TAG", e.getMessage());
                    }
                    count++;
                }
            }
        });
        pollingThread.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the flag lets the polling thread leave its loop after its current sleep instead
        // of running on after the screen is gone.
        loadingRepeat = false;
    }

    private void showUploadScheduledToast() {
        Toast.makeText(this, "Uploading has been scheduled.\nPlease check back after a while.", Toast.LENGTH_LONG).show();
    }

    @Override
    public void showLoadingDialog(String targetDevice) {
        loadingDialog = new AlertDialog(this);
        loadingDialog.inflateBodyView(R.layout.dialog_progress_circle);
        loadingDialog.create();
        ((TextView) loadingDialog.findViewById(R.id.body_textview)).setText(targetDevice +"\nlog uploading...");
        loadingDialog.show();
    }

    @Override
    public void hideLoadingDialog() {
        if (loadingDialog != null)
            loadingDialog.dismiss();
    }

    @Override
    public void showFullFileNameDialog(String fileName) {
        fullFileNameDialog = new AlertDialog(this);

        if (!fullFileNameDialog.isShowing()) {
            fullFileNameDialog.setTitle("File name");
            fullFileNameDialog.setMessage(fileName);
            fullFileNameDialog.setButton(-1, getString(R.string.button_ok), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            fullFileNameDialog.show();
        }
    }

    @Override
    public void changeLoadingMode(boolean isLoading) {
        if (isLoading) {
            loadingProgressBar.setVisibility(View.VISIBLE);
            logListView.setVisibility(View.GONE);
        } else {
            loadingProgressBar.setVisibility(View.GONE);
            logListView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void changeLoadingRepeat(boolean isRepeat) {
        loadingRepeat = isRepeat;

        // A disabled upload button can't be clicked, so a second request and a second polling
        // thread can't start while one is pending.
        if (loadingRepeat) {
            uploadButton.setEnabled(false);
        } else {
            uploadButton.setEnabled(true);
        }
    }

    @Override
    public void updateLogListView(ArrayList<String> arrayList_state, ArrayList<String> arrayList_timestamp, ArrayList<String> arrayList_fileNames, int totalcount) {
        // Each reply builds a new adapter, replacing all earlier rows. The three lists are read by
        // matching position.
        logListAdapter = new LogUploadListAdapter(this, this, arrayList_state, arrayList_timestamp, arrayList_fileNames, totalcount);
        logListView.setAdapter(logListAdapter);
    }
}
