/*
 * Runs each test against DodStubServer on port 18780. A plain Robolectric Activity plays the game:
 * it is attached to the SDK and initialised through PlatformInterface. The helpers open the
 * screens the SDK starts, find views by resource name, type and click, and read what was sent to
 * the game from the UnityPlayer log. The static screens list holds every opened screen; flush
 * tears down those that are finishing, so a screen's closing effects only happen after a flush.
 * openStarted must come after the call that started a screen and after flush.
 */
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.galrodex.dodsdk.DodSDKApi;
import com.galrodex.dodsdk.api.DodSdkEngine;
import com.galrodex.dodsdk.api.DodUserManager;
import com.galrodex.dodsdk.util.ResourceUtils;
import com.galrodex.platform.PlatformInterface;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the stand-in server and the game as the Unity shell does, and drives the SDK's screens.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTestSupport {
    private static final Random RANDOM = new Random();
    protected Activity game;
    /**
     * This is static so that the static closeScreens and flush can reach it. It only holds screens
     * opened through openStarted, not ones built directly.
     */
    private static final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void startGame() {
        DodStubServer.start(18780);
        game = Robolectric.buildActivity(Activity.class).setup().get();
        // The base context is attached before Init, in the same order the game shell uses.
        DodSDKApi.attachBaseContext(game);
        PlatformInterface.Init(game, null);
        flush();
    }

    @After
    public void logout() {
        // Screens are closed before logging out, so that their teardown runs while the user is
        // still logged in.
        closeScreens();
        // DodUserManager is a singleton that outlives the test, so a login left over would leak
        // into the next test.
        if (DodUserManager.getInstance().isLogined()) {
            DodUserManager.getInstance().logout();
        }
    }

    /** Closes every screen the test opened, as leaving them does. */
    protected static void closeScreens() {
        for (ActivityController<?> screen : screens) {
            // finish only marks a screen as finishing; the flush below is what pauses, stops and
            // destroys it.
            screen.get().finish();
        }
        // Removing screens from the list happens inside flush, after this loop. That avoids
        // changing the list while the loop walks over it.
        flush();
    }

    /** Lets the engine thread and the main thread run until both are idle. */
    protected static void flush() {
        // Eight rounds are run because work on one thread can post work to the other, and
        // destroying a screen can post more. Anything still being posted after the eighth round is
        // left pending.
        for (int i = 0; i < 8; i++) {
            Handler engine = DodSdkEngine.getDodApiHandler();
            // A null handler just skips the engine step for that round.
            if (engine != null) {
                CountDownLatch latch = new CountDownLatch(1);
                // The latch task runs after everything already queued on the engine handler, so
                // the wait covers work that was posted earlier.
                engine.post(latch::countDown);
                try {
                    // The wait lasts at most 10 seconds. The result of await is not checked, so on
                    // a timeout the round simply goes on.
                    latch.await(10, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
            }
            shadowOf(Looper.getMainLooper()).idle();
            for (Iterator<ActivityController<?>> it = screens.iterator(); it.hasNext(); ) {
                ActivityController<?> screen = it.next();
                if (screen.get().isFinishing()) {
                    // Screens are driven through pause, stop and destroy, so their lifecycle code
                    // runs. The game messages sent when leaving a screen (cancels, pay results)
                    // come from this step.
                    screen.pause().stop().destroy();
                    it.remove();
                }
            }
        }
    }

    protected static String newPhone() {
        // Produces "139" plus eight zero-padded digits, 11 digits in all. For example, nextInt
        // returning 4521 gives "13900004521".
        return "139" + String.format("%08d", RANDOM.nextInt(100000000));
    }

    /** What reached the game through UnityPlayer.UnitySendMessage, e.g. "OnLogout ". */
    protected static List<String> gameMessages() {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("UnityPlayer")) {
            // The ^ anchor only strips the prefix at the start. For example, "UnitySendMessage
            // PlatformInterface OnLogout " becomes "OnLogout ".
            messages.add(item.msg.replaceFirst("^UnitySendMessage PlatformInterface ", ""));
        }
        return messages;
    }

    protected static String lastGameMessage() {
        List<String> messages = gameMessages();
        // If nothing was ever sent to the game, get(-1) throws IndexOutOfBoundsException.
        return messages.get(messages.size() - 1);
    }

    /** Opens the activity that the SDK last started from the given one. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T openStarted(Activity from) {
        // getNextStartedActivity consumes the intent, so each started screen can be opened only
        // once. Calling this again gives the next start or none.
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            throw new AssertionError("no screen was started");
        }
        try {
            // The class comes from the intent's component name, and T is the type the caller
            // assigns to, which is why the cast is unchecked.
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            // setup takes the screen, built with the SDK's intent so that its extras are there,
            // through create, start and resume. The controller is kept in screens so that flush
            // can tear it down later.
            ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
            screens.add(controller);
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    protected static View view(Activity screen, String id) {
        // ResourceUtils.getId turns the name into the app's resource id. A missing view fails the
        // test with the name in the message, not with a NullPointerException later.
        View view = screen.findViewById(ResourceUtils.getId(screen, id));
        if (view == null) {
            throw new AssertionError("no view " + id);
        }
        return view;
    }

    /**
     * Nothing is flushed here: setText runs its listeners at once, and any work they post waits
     * for the next click.
     */
    protected static void type(Activity screen, String id, String text) {
        ((TextView) view(screen, id)).setText(text);
    }

    protected static void click(Activity screen, String id) {
        // performClick calls the click handler even when the view is disabled, and flush then lets
        // the work it started finish.
        view(screen, id).performClick();
        flush();
    }

    /** The game asks for login; one-key login is unavailable, so the account screen opens. */
    protected Activity openLogin() throws Exception {
        DodSDKApi.login(game, null);
        // The flush must run before openStarted, so that the screen start the SDK queues has
        // already happened when openStarted reads it.
        flush();
        return openStarted(game);
    }

    /** The player opens login from the game and logs in with an SMS code; returns the account screen. */
    protected Activity loginWithCode(String phone) throws Exception {
        Activity account = openLogin();
        // This switches the account screen to code login before the phone field is filled.
        click(account, "dod_code_login_tv");
        type(account, "dod_mobile_edt", phone);
        click(account, "mobile_get_verify_code_btn");
        type(account, "edt_login_code", DodStubServer.smsCode(phone));
        click(account, "get_button");
        return account;
    }
}
