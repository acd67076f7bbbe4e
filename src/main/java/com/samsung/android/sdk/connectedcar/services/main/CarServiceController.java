/*
 * Creates and owns what every CarService shares: two REST connections trusting a bundled
 * certificate, the device layer, two handler threads and a mediator. addCarServices scans the
 * app's dex for CarService subclasses under a package, builds each one through its public
 * no-argument constructor and registers it once by class name. Registration then calls created,
 * onInitialized and onStarted in that order. The mediator broadcasts events to every registered
 * service and, for auth-failure codes, runs one token refresh at a time and resends the failed
 * transaction. stopCarServices calls onStopped on each service, quits the threads, destroys the
 * device layer and nulls both connections.
 */
package com.samsung.android.sdk.connectedcar.services.main;

import android.content.Context;
import android.os.HandlerThread;

import com.samsung.android.sdk.connectedcar.R;
import com.samsung.android.sdk.connectedcar.account.AccountManager;
import com.samsung.android.sdk.connectedcar.cores.device.DeviceInteractionMain;
import com.samsung.android.sdk.connectedcar.cores.rest.SCarRestConnection;
import com.samsung.android.sdk.connectedcar.cores.rest.SCarRestTransaction;
import com.samsung.android.sdk.connectedcar.services.data.ErrorResponse;
import com.samsung.android.sdk.connectedcar.services.data.User;
import com.samsung.android.sdk.connectedcar.services.unit.listener.CallResultListener;
import com.samsung.android.sdk.connectedcar.utils.MLog;

import dalvik.system.DexFile;

import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.TrustManagerFactory;

final class CarServiceController {

    final static String TAG = CarServiceController.class.getSimpleName();

    /**
     * CarService sends 7 for a general authentication failure and 8 when the error data names an
     * expired token.
     */
    final static int TOKEN_REFRESH_REQUIRED_BY_AUTH_FAIL = 7;
    final static int TOKEN_REFRESH_REQUIRED_BY_EPM_EXPIRED = 8;

    /**
     * Set on restConnection from the USER_SIGNED_IN token and removed on USER_SIGNED_OUT.
     */
    private final String EPM_TOKEN_KEY = "X-SCAP-TOKEN";

    /**
     * These four headers are applied to restAuthConnection by setCredentialKey; restConnection
     * gets only the app id.
     */
    private final String SAMSUNG_ACCOUNT_TOKEN_KEY = "X-SCAP-ACCESS-TOKEN";
    private final String SAMSUNG_ACCOUNT_APP_ID_KEY = "X-SCAP-APP-ID";
    private final String SAMSUNG_ACCOUNT_APP_SECRET_KEY = "X-SCAP-APP-SECRET";
    private final String SAMSUNG_ACCOUNT_API_SERVER_KEY = "X-SCAP-API-SERVER";

    /**
     * Keyed by fully qualified class name, so each service class is registered at most once and is
     * looked up by its exact class.
     */
    private Map<String, CarService> serviceMap;

    private Context context;
    private CarServiceMediator carServiceMediator;
    private SCarRestConnection restConnection;
    private SCarRestConnection restAuthConnection;
    private DeviceInteractionMain deviceConnection;

    /**
     * The request thread's looper is handed to each service in created() for enqueRequest.
     */
    private HandlerThread serviceRequestHandler;
    private HandlerThread serviceResponseHandler;

    private static final String SERVICE_REQUEST_HANDLER = "Service request manage handler";
    private static final String SERVICE_RESPONSE_HANDLER = "Service response manage handler";

    /**
     * Set when a refresh starts, so later refresh requests return false and their callers report
     * the failure themselves. It is cleared by USER_SIGNED_IN with arguments, or when sign-in
     * fails with a code other than AUTHENTICATION_FAIL. A successful sign-in leaves it set here.
     */
    private boolean tokenRefreshing = false;

    /**
     * The connections and the device layer are built before the threads start. Services can only
     * be added after this, once the request looper exists.
     */
    public CarServiceController(Context context, String url) {
        this.context = context;

        createRestConnection(url);
        createDeviceConnection();

        serviceMap = new HashMap<String, CarService>();
        carServiceMediator = new CarServiceMediatorImpl();

        startServiceHandlerThread();
    }

    public void addCarServices(String packageName) {
        getCarServices(packageName);
    }

    public void stopCarServices() {
        stopDefaultCarServices();
        stopServiceHandlerThread();
        deviceConnection.destroy();

        deviceConnection = null;
        restConnection = null;
        restAuthConnection = null;
    }

    /**
     * Returns null when the exact class was never registered; a superclass or interface is not
     * matched.
     */
    public CarService getCarService(Class<? extends CarService> serviceClassName) {
        return serviceMap.get(serviceClassName.getName());
    }

    /**
     * Returns a copy, so callers can change the list without touching the registry.
     */
    public List<CarService> getCarServices() {
        return new ArrayList<CarService>(serviceMap.values());
    }

    /**
     * Only appId and apiServer are logged. Each header is updated on a connection only while that
     * connection exists, so after stopCarServices this call changes nothing.
     */
    public void setCredentialKey(String appId, String appSecret, String apiServer, String token) {
        MLog.d(TAG, "setCredentialKey" +
                ((appId != null) ? " " + appId : "") +
                ((apiServer != null) ? " " + apiServer : ""));

        if (restAuthConnection != null) {
            restAuthConnection.addHeaderUnified(SAMSUNG_ACCOUNT_TOKEN_KEY, token);
            restAuthConnection.addHeaderUnified(SAMSUNG_ACCOUNT_APP_ID_KEY, appId);
            restAuthConnection.addHeaderUnified(SAMSUNG_ACCOUNT_APP_SECRET_KEY, appSecret);
            restAuthConnection.addHeaderUnified(SAMSUNG_ACCOUNT_API_SERVER_KEY, apiServer);
        }

        if (restConnection != null) {
            restConnection.addHeaderUnified(SAMSUNG_ACCOUNT_APP_ID_KEY, appId);
        }
    }

    /**
     * External entry to the mediator; the value telling whether a refresh was started is dropped.
     */
    public void sendBroadCastResponse(int txCode, Object... txArgs) {
        if (carServiceMediator != null) {
            carServiceMediator.sendBroadCastResponse(txCode, txArgs);
        }
    }

    /**
     * Loads one X.509 certificate from the raw resource into an empty keystore under alias "ca"
     * and builds trust managers from it. If any step throws, it is logged and null trust managers
     * are passed to the connection factory. Both connections share the same URL and trust and both
     * send a JSON Content-Type.
     */
    private void createRestConnection(String url) {
        TrustManagerFactory tmf = null;
        try {
            CertificateFactory cf = CertificateFactory.getInstance("X.509");
            Certificate ca = cf.generateCertificate(context.getResources().openRawResource(R.raw.cert_gw));
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // Loading with null initialises an empty keystore, which must happen before
            // setCertificateEntry.
            keyStore.load(null, null);
            keyStore.setCertificateEntry("ca", ca);
            tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init(keyStore);

        } catch (Exception e) {
            MLog.e(e);
        }

        restConnection = SCarRestConnection.createRetrofitConnection(url,tmf!=null?tmf.getTrustManagers():null);
        restConnection.addHeaderUnified("Content-Type", "application/json");
        restAuthConnection =  SCarRestConnection.createRetrofitConnection(url,tmf!=null?tmf.getTrustManagers() : null);
        restAuthConnection.addHeaderUnified("Content-Type", "application/json");

    }

    private void createDeviceConnection() {
        deviceConnection = new DeviceInteractionMain(context);
    }

    private void getCarServices(String packageName) {
        List<Class<CarService>> carServices = findCarServices(packageName);
        for (Class<CarService> carService : carServices) {
            Object instance = createServiceInstance(carService);
            if (instance != null) {
                putCarServiceMap((CarService) instance);
            }
        }
    }

    /**
     * Null and already-registered classes are skipped. The map entry is added before created(), so
     * broadcasts sent during onInitialized or onStarted already reach this service.
     */
    private void putCarServiceMap(CarService carService) {
        if (carService != null) {
            if (!serviceMap.containsKey(carService.getClass().getName())) {
                serviceMap.put(carService.getClass().getName(), carService);
                carService.created(context, restConnection, restAuthConnection, deviceConnection, carServiceMediator, serviceRequestHandler.getLooper());
                carService.onInitialized();
                carService.onStarted();
            }
        }
    }

    /**
     * Values are copied into a set so each instance gets onStopped once. Looping over a copy keeps
     * changes to the map during onStopped from disturbing the loop. The map itself is left filled.
     */
    private void stopDefaultCarServices() {
        Collection<CarService> carServices;
        List<CarService> arrayList;
        if (serviceMap == null) return;

        carServices = serviceMap.values();
        arrayList = new ArrayList<CarService>(carServices);
        Set<CarService> hashSet = new HashSet<CarService>(arrayList);
        for (CarService carService : Collections.unmodifiableList(new ArrayList<CarService>(hashSet))) {
            if (carService != null) carService.onStopped();
        }
    }

    /**
     * Enumerates every class name in the app's dex file and keeps those that start with
     * packageName and extend CarService. This is a plain prefix match, so "a.b" also matches
     * "a.bc.X". Class.forName loads and initialises each matching class. Any exception ends the
     * scan and returns what was found so far, and the dex file is closed in every case.
     */
    private List<Class<CarService>> findCarServices(String packageName) {
        List<Class<CarService>> carServices = new ArrayList<Class<CarService>>();
        DexFile dexFile = null;
        try {
            dexFile = new DexFile(context.getPackageCodePath());
            Enumeration<String> apkClassNames = dexFile.entries();
            while (apkClassNames.hasMoreElements()) {
                String className = apkClassNames.nextElement();
                if (className.startsWith(packageName)) {
                    Class<CarService> clazz = CarService.class;
                    Class<?> tempClazz = Class.forName(className);
                    if (clazz.isAssignableFrom(tempClazz)) {
                        carServices.add((Class<CarService>) tempClazz);
                    }
                }
            }
        } catch (Exception e) {
            MLog.e(e);
        } finally {
            if (dexFile != null) {
                try {
                    dexFile.close();
                } catch (Exception e) {
                    MLog.e(e);
                }
            }
        }
        return carServices;
    }

    /**
     * Needs a public no-argument constructor. A missing one or an abstract class, such as
     * CarService itself if it is under the prefix, is logged at debug level. Other failures are
     * logged as errors, and the caller skips the null.
     */
    private Object createServiceInstance(Class<CarService> clazz) {
        try {
            return clazz.getConstructor().newInstance();
        } catch (NoSuchMethodException e) {
            MLog.d("CarServiceController", clazz.getSimpleName() + " : " + e.getMessage());
        } catch (InstantiationException e) {
            MLog.d("CarServiceController", clazz.getSimpleName() + " : " + e.getMessage());
        } catch (Exception e) {
            MLog.e(e);
        }
        return null;
    }

    private void startServiceHandlerThread() {
        serviceRequestHandler = new HandlerThread(SERVICE_REQUEST_HANDLER, Thread.MAX_PRIORITY);
        serviceRequestHandler.start();

        serviceResponseHandler = new HandlerThread(SERVICE_RESPONSE_HANDLER, Thread.MAX_PRIORITY);
        serviceResponseHandler.start();
    }

    /**
     * quit() drops messages still queued, so pending enqueRequest work is discarded.
     */
    private void stopServiceHandlerThread() {
        if (serviceRequestHandler != null) {
            serviceRequestHandler.quit();
            serviceRequestHandler = null;
        }

        if (serviceResponseHandler != null) {
            serviceResponseHandler.quit();
            serviceResponseHandler = null;
        }
    }

    private class CarServiceMediatorImpl implements CarServiceMediator {

        @Override
        public CarService getService(Class<? extends CarService> clazz) {
            return getCarService(clazz);
        }

        /**
         * Returns true only when this call started a refresh that will resend the failed
         * transaction; in that case no service receives the broadcast. In every other case it
         * returns false after passing the code and args to each registered service, and each
         * service's exception is logged without stopping the loop.
         */
        @Override
        public boolean sendBroadCastResponse(int txCode, Object... txArgs) {
            boolean isSend = false;
            Set<Map.Entry<String, CarService>> entries = serviceMap.entrySet();

            MLog.d("sendBroadCastResponse type : " + txCode + tokenRefreshing);

            switch (txCode) {
                case CarServiceMediator.USER_SIGNED_IN:
                    if (restConnection != null) {
                        if (txArgs != null) {
                            // With only a User argument the token header is set to an empty
                            // string. Any non-null args clear tokenRefreshing.
                            String authToken = "";
                            if(txArgs.length > 1)
                                authToken = (String) txArgs[1];
                            restConnection.addHeaderUnified(EPM_TOKEN_KEY, authToken);
                            if (txArgs.length > 0) {
                                User user =  (User)txArgs[0];
                            }
                            tokenRefreshing = false;
                        }
                    }
                    break;
                // There is no break here, so after removing the token header execution continues
                // into the auth-fail case. Sign-out args are not a transaction-and-connection
                // pair, so that case breaks and the broadcast follows.
                case CarServiceMediator.USER_SIGNED_OUT:
                    if (restConnection != null) {
                        restConnection.removeHeaderUnified(EPM_TOKEN_KEY);
                    }
                case TOKEN_REFRESH_REQUIRED_BY_AUTH_FAIL:
                    if (txArgs != null) {
                        // A refresh is attempted only for exactly two args: a transaction and a
                        // connection.
                        if (txArgs.length == 2 && SCarRestTransaction.class.isInstance(txArgs[0])
                                && SCarRestConnection.class.isInstance(txArgs[1])) {
                        final SCarRestTransaction failedTransaction = (SCarRestTransaction) txArgs[0];
                        final SCarRestConnection failedConnection = (SCarRestConnection) txArgs[1];
                        if (failedConnection == null || failedTransaction == null) break;
                        // While a refresh is running, this returns false without broadcasting, and
                        // the caller then fails its own listener.
                        if (tokenRefreshing) return false;

                        //Hybrid 토큰 갱신
                        tokenRefreshing = true;
                        final AccountManager accountManager = AccountManager.getInstance();
                        // Refreshes the token, then signs in again. A failure at either step
                        // clears the hybrid and account info. The failed transaction is resent on
                        // a new thread through the same connection and original listener. If that
                        // resend fails again while tokenRefreshing is still set, the failure
                        // reaches the listener.
                        accountManager.refreshToken(new CallResultListener<Void>() {
                            @Override
                            public void onResponsed(ErrorResponse errorResponse, Void data) {
                                if (errorResponse.getCode() == ErrorResponse.ResponseType.SUCCESS){
                                    CarServiceManager.getInstance().getRegistrationService().signIn(new CallResultListener<User>() {
                                        @Override
                                        public void onResponsed(ErrorResponse errorResponse, User data) {
                                            if (errorResponse.getCode() != ErrorResponse.ResponseType.SUCCESS) {
                                                accountManager.deleteHybridInfo();
                                                accountManager.resetAccountInfo();
                                            }

                                            if (!errorResponse.isSuccess() && errorResponse.getCode() != ErrorResponse.ResponseType.AUTHENTICATION_FAIL) {
                                                tokenRefreshing = false;

                                            }

                                            new Thread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    failedConnection.request(failedTransaction);
                                                }
                                            }).start();
                                        }
                                    });
                                }else {
                                    accountManager.deleteHybridInfo();
                                    accountManager.resetAccountInfo();
                                    new Thread(new Runnable() {
                                        @Override
                                        public void run() {
                                            failedConnection.request(failedTransaction);
                                        }
                                    }).start();
                                }
                            }
                        });
                        return true;
                    }
                    }

                    break;
                // Skips the token refresh and goes straight to sign-in; the clearing and resend
                // rules match the auth-fail case.
                case TOKEN_REFRESH_REQUIRED_BY_EPM_EXPIRED:
                    if (txArgs != null) {
                        if (txArgs.length == 2 && SCarRestTransaction.class.isInstance(txArgs[0])
                                && SCarRestConnection.class.isInstance(txArgs[1])) {
                            final SCarRestTransaction failedTransaction = (SCarRestTransaction) txArgs[0];
                            final SCarRestConnection failedConnection = (SCarRestConnection) txArgs[1];
                            final AccountManager accountManager =  AccountManager.getInstance();
                            if (failedConnection == null || failedTransaction == null) break;
                            if (tokenRefreshing) return false;

                            tokenRefreshing = true;

                            CarServiceManager.getInstance().getRegistrationService().signIn(new CallResultListener<User>() {
                                @Override
                                public void onResponsed(ErrorResponse errorResponse, User data) {
                                    if (errorResponse.getCode() != ErrorResponse.ResponseType.SUCCESS) {
                                        accountManager.deleteHybridInfo();
                                        accountManager.resetAccountInfo();
                                    }

                                    if (!errorResponse.isSuccess() && errorResponse.getCode() != ErrorResponse.ResponseType.AUTHENTICATION_FAIL) {
                                        tokenRefreshing = false;
                                    }

                                    new Thread(new Runnable() {
                                        @Override
                                        public void run() {
                                            failedConnection.request(failedTransaction);
                                        }
                                    }).start();
                                }
                            });
                            return true;
                        }
                    }
                    break;
            }

            // Iterates the live entry set, so services added or removed by a receiver during the
            // loop can disturb it.
            for (Map.Entry<String, CarService> carService : entries) {
                try {
                    carService.getValue().onBroadcastReceived(txCode, txArgs);
                } catch (Exception e) {
                    MLog.e(e);
                }
            }

            return isSend;
        }
    }

}
