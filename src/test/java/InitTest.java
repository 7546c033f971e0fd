/*
 * Checks SDK start-up from two sides. The first test sets server values on DodStubServer and runs
 * PlatformInterface.Init again on the game activity that SdkTestSupport already started and
 * initialised. It then flushes and reads the static DodCoreConfig fields and the V2Tracking log
 * line. The second test checks that bad input is refused at init, and that the SDK refuses login
 * once freeAll has undone the setup from startGame. DodStubServer settings are static and outlive
 * a test, so the first test sets them again at its end.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.galrodex.dodsdk.DodSDKApi;
import com.galrodex.dodsdk.api.DodCoreConfig;
import com.galrodex.dodsdk.callback.DodInitCallback;
import com.galrodex.dodsdk.callback.DodLoginCallback;
import com.galrodex.dodsdk.callback.DodPayCallback;
import com.galrodex.platform.PlatformInterface;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class InitTest extends SdkTestSupport {

    @Test
    public void initTakesTheConfigFromTheServer() {
        // 1234 is an arbitrary value, chosen so that the assertion on guest_total_time can only
        // pass if init really read it from the server.
        DodStubServer.setFcmConfig("guest_total_time", 1234);
        DodStubServer.setServiceInterval(9, 19);
        // flush is needed before reading any DodCoreConfig field: the fields are only checked once
        // the engine and main threads have gone idle.
        PlatformInterface.Init(game, null);
        flush();
        // All URLs share the host and port 18780 that startGame passed to DodStubServer.start, so
        // they show where init got its config from.
        assertEquals("http://127.0.0.1:18780/", DodCoreConfig.URL);
        assertEquals("http://127.0.0.1:18780/help/index.html", DodCoreConfig.HelpUrl);
        assertEquals("http://127.0.0.1:18780/kefu.html", DodCoreConfig.KefuUrl);
        assertEquals("http://127.0.0.1:18780/captcha", DodCoreConfig.CaptchaUrl);
        assertEquals(1234, DodCoreConfig.guest_total_time);
        assertEquals(1, DodCoreConfig.nppa_real_name);
        assertEquals(9, DodCoreConfig.not_adult_service_interval_min);
        assertEquals(19, DodCoreConfig.not_adult_service_interval_max);
        assertTrue(DodCoreConfig.LoginTypeFlash);
        // Only the first line logged under the V2Tracking tag is checked. Every init logs the same
        // values from the same app setup, so it does not matter which init wrote it.
        assertEquals("init appId=10001 aid=track_aid cid=track_cid channel=dodsdk_v2 subChannel=example debug=true",
                ShadowLog.getLogsForTag("V2Tracking").get(0).msg);
        // The server is set to 3600 and 20–21 here, so that later tests which init against the
        // shared stub server do not pick up 1234 and 9–19.
        DodStubServer.setFcmConfig("guest_total_time", 3600);
        DodStubServer.setServiceInterval(20, 21);
    }

    @Test
    public void initRefusesBadInputAndLoginNeedsInit() throws Exception {
        // An empty app id fails straight away with a thrown exception, before any callback; noop
        // callbacks stand in because none of them should be reached.
        assertThrows(RuntimeException.class, () -> DodSDKApi.init(game, "", false, noop(DodInitCallback.class), noop(DodLoginCallback.class), noop(DodPayCallback.class)));
        // An activity that is not yet created has no context: init fails, and says only that.
        List<String> results = new ArrayList<>();
        DodInitCallback recorder = new DodInitCallback() {
            @Override
            public void onInitSuccess() {
                results.add("onInitSuccess");
            }

            @Override
            public void onInitFailure(String message) {
                results.add("onInitFailure");
            }
        };
        // The Activity is made with new rather than through Robolectric, so none of its lifecycle
        // has run.
        DodSDKApi.init(new Activity(), "10001", false, recorder, noop(DodLoginCallback.class), noop(DodPayCallback.class));
        // singletonList shows that exactly one callback ran: onInitFailure once and never
        // onInitSuccess.
        assertEquals(Collections.singletonList("onInitFailure"), results);
        // freeAll reports true and clears the init that startGame did, which is why login below
        // finds the SDK uninitialised.
        assertTrue(DodSDKApi.freeAll());
        IllegalStateException e = assertThrows(IllegalStateException.class, () -> DodSDKApi.login(game, null));
        assertEquals("please invoke DodSDKApi.init() first", e.getMessage());
    }

    /**
     * Builds a dynamic proxy whose every method returns null. That fits the void callback methods;
     * a method with a primitive return type would throw NullPointerException when the null is
     * unboxed.
     */
    private static <T> T noop(Class<T> type) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> null));
    }
}
