/*
 * Checks the ShanYan login page configs that ConfigUtils builds: which banner drawable each uses
 * for each DodLogo setting, and that the tips view opens the other-login screen.
 */
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.chuanglan.shanyan_sdk.listener.ShanYanCustomInterface;
import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig;
import com.galrodex.dodsdk.api.DodCoreConfig;
import com.galrodex.dodsdk.util.ConfigUtils;
import com.galrodex.dodsdk.util.ResourceUtils;

import java.util.List;

import org.junit.Test;

public class ConfigUtilsTest extends SdkTestSupport {

    private int banner(ShanYanUIConfig config) {
        // Turns the config's background drawable back into the resource id it was created from, so
        // it can be compared with ResourceUtils ids.
        return shadowOf((Drawable) config.get("setAuthBGImgPath")).getCreatedFromResId();
    }

    @Test
    public void bannersFollowTheLogoSettingAndTipsOpenOtherLogin() {
        DodCoreConfig.DodLogo = false;
        ShanYanUIConfig landscape = ConfigUtils.getCJSLandscapeUiConfig(game);
        assertEquals(ResourceUtils.getDrawableId(game, "sdk_banner_land_white_bg"), banner(landscape));
        DodCoreConfig.DodLogo = true;
        assertEquals(ResourceUtils.getDrawableId(game, "sdk_banner_land_bg"), banner(ConfigUtils.getCJSLandscapeUiConfig(game)));
        assertEquals(ResourceUtils.getDrawableId(game, "sdk_img_banner"), banner(ConfigUtils.getCJSConfig(game)));

        @SuppressWarnings("unchecked")
        Object[] tips = ((List<Object[]>) landscape.get("addCustomView")).get(1);
        ((ShanYanCustomInterface) tips[3]).onClick(game, (View) tips[0]);
        assertEquals("OtherLogin", shadowOf(game).getNextStartedActivity().getStringExtra("extra"));
    }
}
