/*
 * Turns an SDK call result into a three-step AsyncTask. Whatever thread onResponsed runs on, it
 * posts to the main looper, and from there a task starts on the shared thread pool. The task calls
 * the pre-execute hook on the UI thread, the abstract background hook on a worker thread, and the
 * post-execute hook back on the UI thread, passing the same response and data to each.
 */
package com.samsung.android.app.autohub.ui.base;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.UiThread;
import android.support.annotation.WorkerThread;

import com.samsung.android.sdk.connectedcar.services.data.ErrorResponse;
import com.samsung.android.sdk.connectedcar.services.unit.listener.CallResultListener;

public abstract class BaseResponseListener<T> implements CallResultListener<T> {

    @Override
    public void onResponsed(final ErrorResponse response, final T data) {
        // AsyncTask has to be started from the main thread, and its onPreExecute runs on the
        // starting thread, so this hop is what puts the pre and post hooks on the UI thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                runAsyncTask(response, data);
            }
        });
    }

    /**
     * Overridable so a subclass can start a different task, as the returning variant does.
     */
    public void runAsyncTask(ErrorResponse response, T data) {
        // THREAD_POOL_EXECUTOR lets several responses run in parallel instead of queueing on
        // AsyncTask's serial default.
        new ResponseTask(response, data).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @UiThread
    public void onResponsePreExecute(ErrorResponse response, T data) {
    }

    @UiThread
    public void onResponsePostExecute(ErrorResponse response, T data) {
    }

    @WorkerThread
    public abstract void onResponseDoInBackground(ErrorResponse response, T data);

    private class ResponseTask extends AsyncTask<Void, Void, Void> {

        T data;
        ErrorResponse response;

        public ResponseTask(ErrorResponse response, T data) {
            this.response = response;
            this.data = data;
        }

        @Override
        protected void onPreExecute() {
            onResponsePreExecute(response, data);
        }

        @Override
        protected Void doInBackground(Void... nothing) {
            onResponseDoInBackground(response, data);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            onResponsePostExecute(response, data);
        }

    }
}
