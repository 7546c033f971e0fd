/*
 * Drives the login screens the way a player would. Each test opens login from the game through
 * SdkTestSupport helpers, finds views by their resource-name string, types text and clicks. A
 * click also flushes both threads. Results are read from DodUserManager and from the last message
 * sent to the game. Each test uses a fresh random phone from newPhone against the shared
 * DodStubServer, which also supplies the SMS code it "sent".
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.galrodex.dodsdk.DodSDKApi;
import com.galrodex.dodsdk.api.DodUserManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends SdkTestSupport {

    @Test
    public void codeLoginOfANewPhoneReachesTheGame() throws Exception {
        String phone = newPhone();
        Activity account = loginWithCode(phone);
        String token = DodUserManager.getInstance().getToken();
        // A successful code login leaves a non-empty token, and the same token is sent to the game
        // inside the OnLoginSuccess JSON.
        assertFalse(token.isEmpty());
        assertEquals("OnLoginSuccess {\"token\":\"" + token + "\"}", lastGameMessage());
        assertEquals(phone, DodUserManager.getInstance().getBindPhone());
        // After the login succeeds the account screen is already finishing, so the next flush
        // destroys it.
        assertTrue(account.isFinishing());
    }

    @Test
    public void resetPasswordThenLogInWithTheNewPassword() throws Exception {
        String phone = newPhone();
        Activity account = openLogin();
        // This is the reset-password path: one form takes the phone, the SMS code and the new
        // password twice.
        click(account, "dod_forget_pwd_tv");
        type(account, "dod_mobile_edt", phone);
        click(account, "mobile_get_verify_code_btn");
        // Once a code has been requested, the code button is turned off.
        assertFalse(view(account, "mobile_get_verify_code_btn").isEnabled());
        type(account, "edt_login_code", DodStubServer.smsCode(phone));
        type(account, "dod_pwd_edt", "secret123");
        type(account, "dod_pwd_confirm_edt", "secret123");
        // The submit button is only enabled when both password fields match. Compare
        // screensRefuseWhatTheyCheck, where secret123 against secret124 leaves it disabled.
        assertTrue(view(account, "get_button").isEnabled());
        click(account, "get_button");
        assertTrue(DodUserManager.getInstance().isLogined());
        // Logging out and closing the screens first means the second openLogin starts a fresh
        // account screen, not the one left over from the reset.
        DodUserManager.getInstance().logout();
        closeScreens();

        account = openLogin();
        type(account, "dod_mobile_edt", phone);
        type(account, "dod_pwd_edt", "secret123");
        click(account, "dod_login_btn");
        assertEquals(phone, DodUserManager.getInstance().getBindPhone());
        assertTrue(lastGameMessage().startsWith("OnLoginSuccess"));
    }

    @Test
    public void switchAccountFromTheAccountCentre() throws Exception {
        String phone = newPhone();
        loginWithCode(phone);
        DodSDKApi.showAccountCenter(game);
        Activity centre = openStarted(game);
        // The account centre is started from the game activity, not from the account screen, and
        // shows the phone bound at login.
        assertEquals(phone, ((TextView) view(centre, "dod_bind_phone_tv")).getText().toString());
        click(centre, "dod_switch_account_btn");
        assertFalse(DodUserManager.getInstance().isLogined());
        // A logout reaches the game as "OnLogout " with an empty payload after the space.
        assertEquals("OnLogout ", lastGameMessage());
    }

    @Test
    public void bindingAPhoneInTheAccountCentreTellsTheListener() throws Exception {
        // A one-element array lets the lambda store the phone, because a lambda cannot assign a
        // local variable.
        String[] bound = new String[1];
        DodSDKApi.setBindMobListen(mobile -> bound[0] = mobile);
        loginWithCode(newPhone());
        DodSDKApi.showAccountCenter(game);
        Activity centre = openStarted(game);
        // This second phone differs from the one used to log in, so the assertions below can only
        // pass if the binding really happened.
        click(centre, "dod_bind_phone_btn");
        String phone = newPhone();
        type(centre, "dod_mobile_edt", phone);
        click(centre, "mobile_get_verify_code_btn");
        type(centre, "edt_login_code", DodStubServer.smsCode(phone));
        click(centre, "get_button");
        assertEquals(phone, bound[0]);
        assertEquals(phone, DodSDKApi.checkBindMob(false, false));
        assertEquals(phone, ((TextView) view(centre, "dod_bind_phone_tv")).getText().toString());
    }

    @Test
    public void screensRefuseWhatTheyCheck() throws Exception {
        Activity account = openLogin();
        click(account, "dod_code_login_tv");
        // Seven digits is shorter than the 11 digits newPhone gives, so the format check refuses
        // it with the toast "phone number format is incorrect".
        type(account, "dod_mobile_edt", "1234567");
        click(account, "mobile_get_verify_code_btn");
        assertEquals("手机号格式不正确", ShadowToast.getTextOfLatestToast());

        String phone = newPhone();
        type(account, "dod_mobile_edt", phone);
        click(account, "mobile_get_verify_code_btn");
        String code = DodStubServer.smsCode(phone);
        // A wrong code is chosen so that it can never equal the real one: "654321" if the server
        // sent "123456", otherwise "123456".
        type(account, "edt_login_code", code.equals("123456") ? "654321" : "123456");
        click(account, "get_button");
        // The toast means "wrong verification code", and no login happens.
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(DodUserManager.getInstance().isLogined());

        // This goes back from the code-login form so that the forget-password link can be reached.
        click(account, "dod_Back_rl");
        click(account, "dod_forget_pwd_tv");
        type(account, "dod_mobile_edt", phone);
        // This is the correct code sent earlier. Only the confirm field differs, so the password
        // mismatch is the only reason left for refusal.
        type(account, "edt_login_code", code);
        type(account, "dod_pwd_edt", "secret123");
        type(account, "dod_pwd_confirm_edt", "secret124");
        assertFalse(view(account, "get_button").isEnabled());
        // The button is disabled, but click uses performClick, which still runs the handler. Its
        // own check then shows the "two passwords differ" toast.
        click(account, "get_button");
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        assertFalse(DodUserManager.getInstance().isLogined());

        closeScreens();
        // Leaving the login screens without logging in sends the game a cancel with code -1 and
        // the message "cancel login".
        assertEquals("OnLoginCancel {\"code\":-1,\"msg\":\"取消登录\"}", lastGameMessage());
    }
}
