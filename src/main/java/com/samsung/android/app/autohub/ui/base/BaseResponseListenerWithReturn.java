/*
 * Response listener whose background step yields a value that is passed to a UI-thread completion
 * hook. It overrides runAsyncTask to start a task typed on that result. On this path the inherited
 * onResponseDoInBackground and onResponsePostExecute are never called, while onResponsePreExecute
 * still runs first.
 */
package com.samsung.android.app.autohub.ui.base;

import android.os.AsyncTask;
import android.support.annotation.UiThread;
import android.support.annotation.WorkerThread;

import com.samsung.android.sdk.connectedcar.services.data.ErrorResponse;

public abstract class BaseResponseListenerWithReturn<T1, T2> extends BaseResponseListener<T1> {

    @Override
    public void runAsyncTask(ErrorResponse response, T1 data) {
        new ReturnResponseTask(response, data).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * The empty body satisfies the parent's abstract method, and the real work goes in
     * onResponseDoInBackgroundWithReturn.
     */
    @Override
    public void onResponseDoInBackground(ErrorResponse response, T1 data) {
    }

    @WorkerThread
    public abstract T2 onResponseDoInBackgroundWithReturn(ErrorResponse response, T1 data);


    @UiThread
    public abstract void onResponsePostExecuteWithReturn(ErrorResponse response, T1 data, T2 returnData);

    private class ReturnResponseTask extends AsyncTask<Void, Void, T2> {

        T1 data;
        ErrorResponse response;

        public ReturnResponseTask(ErrorResponse response, T1 data) {
            this.response = response;
            this.data = data;
        }

        @Override
        protected void onPreExecute() {
            onResponsePreExecute(response, data);
        }

        @Override
        protected T2 doInBackground(Void... params) {
            return onResponseDoInBackgroundWithReturn(response, data);
        }

        @Override
        protected void onPostExecute(T2 returnData) {
            onResponsePostExecuteWithReturn(response, data, returnData);
        }
    }
}
