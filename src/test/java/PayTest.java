/*
 * Covers payment started by the game. PlatformInterface's platform calls doSdkPay, the SDK starts
 * its cashier screen from the game activity, and the test opens that screen. The order can be
 * marked paid on DodStubServer using the SDK's own order_id extra. Closing the screens then lets
 * the SDK report a success or a cancel to the game, which is read with lastGameMessage.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.galrodex.platform.PlatformInterface;

import org.json.JSONObject;
import org.junit.Test;

public class PayTest extends SdkTestSupport {

    /** The game asks the plug-in to pay; returns the cashier screen the SDK opened. */
    private Activity payFromTheGame(String gameOrderId) {
        PlatformInterface.GetPlatform().doSdkPay("gem_60", "60 gems", "60 gems", 1, 6.0f, gameOrderId);
        flush();
        return openStarted(game);
    }

    @Test
    public void paidOrderReachesTheGame() throws Exception {
        loginWithCode(newPhone());
        closeScreens();
        Activity cashier = payFromTheGame("game-order-1");
        // The cashier's order_id extra is the SDK's order id, not the game's "game-order-1". The
        // game's id comes back separately as app_order_id.
        DodStubServer.markPaid(cashier.getIntent().getStringExtra("order_id"));
        // The result only reaches the game once the cashier is closed and flushed, after it has
        // been marked paid.
        closeScreens();
        String message = lastGameMessage();
        assertTrue(message, message.startsWith("OnPaySuccess "));
        JSONObject order = new JSONObject(message.substring("OnPaySuccess ".length()));
        assertEquals("game-order-1", order.getString("app_order_id"));
        // The price 6.0f passed to doSdkPay comes back as the string "6.0".
        assertEquals("6.0", order.getString("price"));
        assertEquals("paid", order.getString("status"));
    }

    @Test
    public void unpaidOrderIsACancel() throws Exception {
        loginWithCode(newPhone());
        closeScreens();
        payFromTheGame("game-order-2");
        closeScreens();
        // An order that was never marked paid is reported as a cancel with -1 when the cashier
        // closes.
        assertEquals("OnPayCancel -1", lastGameMessage());
    }

    @Test
    public void payWithNobodyLoggedInIsACancel() {
        PlatformInterface.GetPlatform().doSdkPay("gem_60", "60 gems", "60 gems", 1, 6.0f, "game-order-3");
        flush();
        // With nobody logged in, no cashier is started at all, and the cancel is sent straight
        // away.
        assertNull(shadowOf(game).getNextStartedActivity());
        assertEquals("OnPayCancel -1", lastGameMessage());
    }
}
