/*
 * Checks the SDK inside the app as Robolectric starts it. The application's ConnectedCarSDKManager
 * must hand out the very service objects of the CarServiceManager singleton. A REST call through a
 * service must reach the server loaded from the seed directory and have its JSON turned into typed
 * results. The last test shows how convertErrorResponse maps body codes, HTTP statuses and device
 * codes to ResponseType. Replies come asynchronously and are waited for with Reply.await.
 */
package com.samsung.android.sdk.connectedcar.services.main;

import com.samsung.android.app.autohub.common.interfaces.ConnectedCarSDKManager;
import com.samsung.android.app.autohub.core.AutoHubApplication;
import com.samsung.android.app.autohub.host.HostEnvironment;
import com.samsung.android.sdk.connectedcar.Reply;
import com.samsung.android.sdk.connectedcar.services.data.Device;
import com.samsung.android.sdk.connectedcar.services.data.ErrorResponse;
import com.samsung.android.sdk.connectedcar.services.data.ErrorResponse.ResponseType;
import com.samsung.android.sdk.connectedcar.services.data.Trip;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** The SDK as the app starts it: every service found and created, its REST calls, its result codes. */
@RunWith(RobolectricTestRunner.class)
public class CarServiceManagerTest {

    @Before
    public void seed() throws Exception {
        // Loads the server's resources before each test, so the trip and device asked for below
        // exist.
        HostEnvironment.server().load(new File("stubs/standin/cloud/seed-example"));
    }

    @Test
    public void appStartCreatesEveryService() {
        AutoHubApplication app = (AutoHubApplication) RuntimeEnvironment.getApplication();
        ConnectedCarSDKManager sdk = app.getManagerGroup().getConnectedCarSDKManager();
        CarServiceManager m = CarServiceManager.getInstance();
        assertTrue(sdk.isInitializedSDK());
        // assertSame shows that the manager group returns the singleton's own services instead of
        // creating its own.
        assertSame(m.getRegistrationService(), sdk.getRegistrationService());
        assertSame(m.getDeviceManagingService(), sdk.getDeviceManagingService());
        CarService[] services = {m.getRegistrationService(), m.getBehavioralService(), m.getObservationService(),
                m.getPushManagingService(), m.getDeviceManagingService(), m.getDeviceConnectionService(),
                m.getDeviceInfoService(), m.getDeviceControlService()};
        for (CarService service : services) {
            // Every service must hold the application object itself as its context. The simple
            // class name is the failure message, so a failure names the service.
            assertSame(service.getClass().getSimpleName(), app, service.context);
        }
    }

    @Test
    public void restCallReachesTheCloudAndItsReplyIsParsed() throws Exception {
        CarServiceManager m = CarServiceManager.getInstance();
        Reply<Trip[]> trips = new Reply<Trip[]>();
        // The time window for dev-1 holds one seeded trip, 101, whose start falls inside the
        // window and whose route has three points.
        m.getBehavioralService().getTripsByTime(trips, "dev-1", 1797233000000L, 1797234000000L);
        assertEquals(ResponseType.SUCCESS, trips.await().error.getCode());
        assertEquals(1, trips.result.length);
        assertEquals(101, trips.result[0].getId());
        assertEquals(1797233400000L, trips.result[0].getStartDateAndTimeUtc().getTime());
        assertEquals(3, trips.result[0].getPoints().size());

        Reply<Device> missing = new Reply<Device>();
        // An unknown device id comes back as DEVICE_NOT_FOUND with a null result, not as a bare
        // HTTP error.
        m.getDeviceManagingService().getDevice(missing, "dev-9");
        assertEquals(ResponseType.DEVICE_NOT_FOUND, missing.await().error.getCode());
        assertNull(missing.result);
    }

    @Test
    public void resultCodesMapFromBodyThenHttpStatusThenDevice() {
        CarService s = CarServiceManager.getInstance().getBehavioralService();
        // A known code in the body wins over the HTTP status. A 401 with the token code gives
        // AUTHENTICATION_FAIL and keeps the data text. epm_status maps to
        // DEVICE_DUPLICATE_IMEI_SERIAL under HTTP 400, and a body status of 409 gives CONFLICT
        // under HTTP 400.
        ErrorResponse expired = s.convertErrorResponse(401, "{\"code\":4030000,\"data\":\"EPM_TOKEN_EXPIRED\"}");
        assertEquals(ResponseType.AUTHENTICATION_FAIL, expired.getCode());
        assertEquals("EPM_TOKEN_EXPIRED", expired.getData());
        assertEquals(ResponseType.DEVICE_DUPLICATE_IMEI_SERIAL,
                s.convertErrorResponse(400, "{\"epm_status\":4000302,\"status\":400}").getCode());
        assertEquals(ResponseType.CONFLICT, s.convertErrorResponse(400, "{\"status\":409}").getCode());
        // A body without a known code takes the HTTP status.
        assertEquals(ResponseType.NOTFOUND, s.convertErrorResponse(404, "{\"code\":4049999}").getCode());
        // A JSON body without a code, or a body that is not JSON at all, falls back to HTTP 502.
        // In the second case the raw text is kept as the message.
        assertEquals(ResponseType.BADGATEWAY, s.convertErrorResponse(502, "{\"message\":\"down\"}").getCode());
        ErrorResponse html = s.convertErrorResponse(502, "<html>Bad gateway</html>");
        assertEquals(ResponseType.BADGATEWAY, html.getCode());
        assertEquals("<html>Bad gateway</html>", html.getMessage());
        // The value -2 with an exception text maps to NETWORKERROR, and 204 counts as success.
        assertEquals(ResponseType.NETWORKERROR, s.convertErrorResponse(-2, "java.net.ConnectException: refused").getCode());
        assertTrue(s.convertErrorResponse(204).isSuccess());
        // Device replies: 0 is success, negative codes are the device's errors.
        assertTrue(s.convertErrorResponse(0).isSuccess());
        // Worked values: -519 gives BADREQUEST and -520 gives ACCESS_DENIED. A positive code with
        // no mapping gives UNKNOWN rather than throwing.
        assertEquals(ResponseType.BADREQUEST, s.convertErrorResponse(-519).getCode());
        assertEquals(ResponseType.ACCESS_DENIED, s.convertErrorResponse(-520).getCode());
        assertEquals(ResponseType.UNKNOWN, s.convertErrorResponse(12345).getCode());
    }
}
