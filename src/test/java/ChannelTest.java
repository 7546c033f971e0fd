/*
 * Robolectric tests that drive PlatformInterface.DealMessage and Init, then check what reached the
 * ad and report logs, the game and the stub server: purchase values, the bind-phone flow, the init
 * event, report sampling and role info.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.galrodex.dodsdk.util.ConstantsRoleInfo;
import com.galrodex.platform.PlatformInterface;
import com.galrodex.thirdPlatform.ThirdPlatformAd;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class ChannelTest extends SdkTestSupport {

    /**
     * Collects the message texts logged under one tag during this test, oldest first, as ShadowLog
     * recorded them.
     */
    private static List<String> logs(String tag) {
        List<String> logs = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            logs.add(item.msg);
        }
        return logs;
    }

    @Test
    public void purchaseReachesGdtInCents() throws Exception {
        PlatformInterface.DealMessage(18, "{\"Price\":\"6\"}");
        List<String> gdt = logs("GDTAction");
        String purchase = gdt.get(gdt.size() - 1);
        assertTrue(purchase, purchase.startsWith("logAction PURCHASE "));
        // The price "6" arrives as 600 in the logged JSON, the price times 100.
        assertEquals(600, new JSONObject(purchase.substring("logAction PURCHASE ".length())).getInt("value"));
    }

    @Test
    public void bindPhoneMessageReachesTheGameWithTheBoundPhone() throws Exception {
        String phone = newPhone();
        loginWithCode(phone);
        closeScreens();
        // The expected reply carries the phone used for the code login, and the event_shushu value
        // is expected back as the server event's event_name.
        PlatformInterface.DealMessage(1000, "{\"CustomDataType\":\"BindPhoneNum\",\"ShowSDKUI\":\"1\",\"IsReBind\":\"1\",\"event_shushu\":\"bind_reward_seen\"}");
        flush();
        assertEquals("OnShowBindPhoneNumReward {\"PhoneNum\":\"" + phone + "\"}", lastGameMessage());
        Intent centre = shadowOf(game).getNextStartedActivity();
        assertEquals("AccountCenter", centre.getStringExtra("extra"));
        List<Map<String, String>> events = DodStubServer.events();
        Map<String, String> event = events.get(events.size() - 1);
        assertEquals("bind_reward_seen", event.get("event_name"));
        assertTrue(event.get("user_id").matches("\\d+"));
    }

    @Test
    public void initEventReachesTheServer() {
        int before = DodStubServer.events().size();
        PlatformInterface.Init(game, null);
        flush();
        // Only events added after the count taken before Init are searched, so events from earlier
        // calls cannot satisfy the check.
        List<Map<String, String>> events = DodStubServer.events().subList(before, DodStubServer.events().size());
        boolean found = false;
        for (Map<String, String> event : events) {
            found |= "dod_event_sdk_init_succ".equals(event.get("event_name")) && "shushu_example_app".equals(event.get("app_id"));
        }
        assertTrue(events.toString(), found);
    }

    @Test
    public void chargeReportSamplingIsStoredOnceAndReadBack() {
        SharedPreferences sp = game.getSharedPreferences("dod_ap_report", Context.MODE_PRIVATE);
        int stored = sp.getInt("disable", -1);
        // The sampling flag must already be stored as 0 or 1 before this test writes it.
        assertTrue(stored == 0 || stored == 1);
        sp.edit().putInt("disable", 1).commit();
        // Init runs again after each change so that the stored flag is read back.
        PlatformInterface.Init(game, null);
        PlatformInterface.DealMessage(18, "{\"Price\":\"6\"}");
        // With disable set to 1, the purchase writes no GameReportHelper log at all.
        assertTrue(logs("GameReportHelper").isEmpty());
        sp.edit().putInt("disable", 0).commit();
        PlatformInterface.Init(game, null);
        PlatformInterface.DealMessage(18, "{\"Price\":\"6\"}");
        assertTrue(logs("GameReportHelper").get(0).startsWith("onEventPurchase "));
        PlatformInterface.DealMessage(18, "{\"Price\":\"6.0\"}");
        // "6" and "6.0" must give the same log line, so the reported price does not depend on how
        // the game formats it.
        assertEquals(logs("GameReportHelper").get(0), logs("GameReportHelper").get(1));
    }

    @Test
    public void roleInfoApplicationAndAdModuleAreReached() {
        PlatformInterface.DealMessage(12, "{\"RoleID\":\"r1\",\"RoleName\":\"Hero\",\"AreaName\":\"S1\",\"Level\":\"3\"}");
        assertEquals("r1", ConstantsRoleInfo.RoleId);
        assertEquals("Hero", ConstantsRoleInfo.RoleName);
        // AreaName lands in ConstantsRoleInfo.ServerId.
        assertEquals("S1", ConstantsRoleInfo.ServerId);
        assertTrue(logs("GDTAction").contains("init 1110000001 gdt_example_secret"));
        ThirdPlatformAd.onActivityResult(1, 2, null);
        // A null Intent is logged as the text null.
        assertEquals("onActivityResult 1 2 null", logs("DodADHelper").get(0));
    }
}
