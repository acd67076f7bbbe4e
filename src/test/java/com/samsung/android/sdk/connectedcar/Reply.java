package com.samsung.android.sdk.connectedcar;

import android.os.Looper;

import com.samsung.android.sdk.connectedcar.services.data.ErrorResponse;
import com.samsung.android.sdk.connectedcar.services.unit.listener.CallResultListener;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * A test's listener for one SDK reply: keeps what the SDK hands over and lets the main looper run
 * (where the SDK posts its replies) until the reply has come, at most 10 s.
 */
public class Reply<T> implements CallResultListener<T> {

    public ErrorResponse error;
    public T result;
    /** For {@link #of}: the name and arguments of the listener method called. */
    public String method;
    public Object[] args;
    private final CountDownLatch done = new CountDownLatch(1);

    @Override
    public void onResponsed(ErrorResponse error, T result) {
        this.error = error;
        this.result = result;
        done.countDown();
    }

    /** Waits for the reply and returns this. */
    public Reply<T> await() throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (done.getCount() > 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            done.await(10, TimeUnit.MILLISECONDS);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("the SDK did not reply", 0, done.getCount());
        return this;
    }

    /** A listener of the given interface whose first call is this reply (its first ErrorResponse argument as error). */
    @SuppressWarnings("unchecked")
    public <L> L of(Class<L> type) {
        return (L) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method m, Object[] a) {
                if (m.getDeclaringClass() == Object.class)
                    return m.getName().equals("equals") ? proxy == a[0] : m.getName().equals("hashCode") ? 1 : "reply";
                if (done.getCount() > 0) {
                    method = m.getName();
                    args = a;
                    error = a != null && a.length > 0 && a[0] instanceof ErrorResponse ? (ErrorResponse) a[0] : null;
                    done.countDown();
                }
                return null;
            }
        });
    }
}
