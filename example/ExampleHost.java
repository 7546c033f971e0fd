/*
 * Runs the SDK under Robolectric with one plain activity and drives it the way the game does. It
 * starts DodStubServer on port 18780, then attaches and initialises the platform. Next it calls
 * login, pay, four DealMessage calls, ad init and resume, and exit, calling SdkTestSupport.flush
 * after each stage. At the end it prints the captured log lines for each tag in SHOWN and the
 * events DodStubServer.events() returns. Run it with mvn -B test -Dtest=ExampleHost; the output is
 * printed text, not assertions.
 */
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.galrodex.dodsdk.DodSDKApi;
import com.galrodex.platform.IThirdPlatform;
import com.galrodex.platform.PlatformInterface;
import com.galrodex.thirdPlatform.ThirdPlatformAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Does the Unity game's part and no more: starts the plug-in in a plain activity, calls its login,
 * pay, DealMessage and ad calls, and prints what reached the game and the stand-ins.
 * Run: mvn -B test -Dtest=ExampleHost
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleHost {
    /**
     * Log lines are printed grouped by these tags, in this order, so lines from different tags do
     * not appear in the order they were written.
     */
    private static final String[] SHOWN = {"UnityPlayer", "OneKeyLoginManager", "V2Tracking", "AppLog", "GameReportHelper", "GDTAction", "GismSDK", "DodADHelper"};

    @Test
    public void run() {
        DodStubServer.start(18780);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DodSDKApi.attachBaseContext(activity);
        PlatformInterface.Init(activity, null);
        SdkTestSupport.flush();

        IThirdPlatform platform = PlatformInterface.GetPlatform();
        platform.login();
        SdkTestSupport.flush();
        // getNextStartedActivity returns the oldest started intent not yet read, here the one
        // login started; its extra tells which account screen was chosen.
        Intent screen = shadowOf(activity).getNextStartedActivity();
        System.out.println("login opened " + screen.getComponent().getShortClassName() + " extra=" + screen.getStringExtra("extra"));

        platform.doSdkPay("gem_60", "60 gems", "60 gems", 1, 6.0f, "example-order-1");
        PlatformInterface.DealMessage(12, "{\"RoleID\":\"1001\",\"RoleName\":\"Hero\",\"AreaName\":\"S1\",\"Level\":\"3\"}");
        PlatformInterface.DealMessage(5, "{\"Level\":\"4\"}");
        PlatformInterface.DealMessage(18, "{\"Price\":\"6\"}");
        PlatformInterface.DealMessage(1000, "{\"event_shushu\":\"example_event\"}");
        ThirdPlatformAd.init(activity, "example", null);
        ThirdPlatformAd.onResume();
        platform.exitGame();
        SdkTestSupport.flush();

        // Each tag's captured lines come out together; a tag nothing logged under prints nothing.
        for (String tag : SHOWN) {
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
                System.out.println(tag + ": " + item.msg);
            }
        }
        // Printed last, after the final flush, so it includes whatever exitGame sent.
        System.out.println("events at the server: " + DodStubServer.events());
    }
}
