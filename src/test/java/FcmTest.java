/*
 * Robolectric tests of the play-time rules against the stub server. A guest out of time and a
 * minor outside service hours are logged out, with a toast and an OnLogout message to the game. An
 * adult stays logged in. Time passes by idling the main looper.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.galrodex.dodsdk.DodSDKApi;
import com.galrodex.dodsdk.api.DodUserManager;
import com.galrodex.platform.PlatformInterface;

import java.time.Duration;
import java.util.Calendar;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class FcmTest extends SdkTestSupport {
    /**
     * Index 0 holds isRealName and index 1 isAdult from the last real-name callback.
     */
    private final boolean[] realName = new boolean[2];

    private void loginAs(String phone) throws Exception {
        DodSDKApi.setRealNameListen((isRealName, isAdult) -> {
            realName[0] = isRealName;
            realName[1] = isAdult;
        });
        loginWithCode(phone);
    }

    /** Serves service hours that leave out this hour and the next, and starts the game again to take them. */
    private void serveHoursOutsideNow() {
        // At hour 22 this gives 0, so service runs from 0 to 1 and leaves out 22 and 23; at hour
        // 21 it gives 23 to 24.
        int min = (Calendar.getInstance().get(Calendar.HOUR_OF_DAY) + 2) % 24;
        DodStubServer.setServiceInterval(min, min + 1);
        PlatformInterface.Init(game, null);
        flush();
    }

    private static void playOneMinute() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        flush();
    }

    @After
    public void serveDefaults() {
        // Puts back a guest time of 3600 and hours 20 to 21, so one test's settings do not carry
        // into the next.
        DodStubServer.setFcmConfig("guest_total_time", 3600);
        DodStubServer.setServiceInterval(20, 21);
    }

    @Test
    public void unverifiedPlayerIsLoggedOutWhenGuestTimeIsUsedUp() throws Exception {
        DodStubServer.setFcmConfig("guest_total_time", 60);
        loginAs(newPhone());
        assertFalse(realName[0]);
        assertTrue(DodUserManager.getInstance().isLogined());
        playOneMinute();
        assertFalse(DodUserManager.getInstance().isLogined());
        assertEquals("可游戏时间已用完", ShadowToast.getTextOfLatestToast());
        // "OnLogout " is the method name and a space, followed by the empty text that
        // PlatformToGameLogout sends.
        assertEquals("OnLogout ", lastGameMessage());
    }

    @Test
    public void minorOutsideTheServiceHoursIsLoggedOut() throws Exception {
        serveHoursOutsideNow();
        String phone = newPhone();
        DodStubServer.setRealName(phone, true, false);
        loginAs(phone);
        assertTrue(realName[0]);
        assertFalse(realName[1]);
        assertFalse(DodUserManager.getInstance().isLogined());
        assertEquals("未成年人仅可在规定时段内游戏", ShadowToast.getTextOfLatestToast());
        assertEquals("OnLogout ", lastGameMessage());
    }

    @Test
    public void adultIsNeverStopped() throws Exception {
        serveHoursOutsideNow();
        // Zero guest time and hours outside now would stop anyone not treated as an adult.
        DodStubServer.setFcmConfig("guest_total_time", 0);
        String phone = newPhone();
        DodStubServer.setRealName(phone, true, true);
        loginAs(phone);
        assertTrue(realName[1]);
        playOneMinute();
        DodSDKApi.onResume(game);
        assertTrue(DodUserManager.getInstance().isLogined());
        assertTrue(lastGameMessage().startsWith("OnLoginSuccess"));
    }
}
