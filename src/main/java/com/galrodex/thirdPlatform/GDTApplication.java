/*
 * Initialises two analytics SDKs when the app process starts, before any activity exists. GismSDK
 * is set up only if the manifest meta-data holds non-empty UC_APP_ID, UC_APP_NAME and UC_APP_CH.
 * The GDTAction action set id and secret key come from manifest meta-data first, and from the
 * asset SdkCfg.bytes only when the manifest gives no id. GDTAction.init runs only if one of the
 * two sources yields an id.
 */
package com.galrodex.thirdPlatform;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.galrodex.platform.PlatformInterface;
import com.gism.sdk.GismConfig;
import com.gism.sdk.GismSDK;
import com.qq.gdt.action.GDTAction;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import org.json.JSONObject;

public class GDTApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		String sActionSetID = "";
		String sAppSecretKey = "";

		try {
			ApplicationInfo appInfo = this.getPackageManager()
					.getApplicationInfo(getPackageName(),
							PackageManager.GET_META_DATA);
			// getInt gives 0 for a missing key, so 0 means the manifest has no id, and the secret
			// key is then not read.
			int actionSetID = appInfo.metaData.getInt("GDTActionSetID");
			if (actionSetID != 0) {
				sActionSetID = String.valueOf(actionSetID);
				sAppSecretKey = appInfo.metaData.getString("GDTAppSecretKey");
			}
			
			Bundle bundle = appInfo.metaData;

			String UCAppID = PlatformInterface.readMetaString(bundle, "UC_APP_ID");
			String UCAppName = PlatformInterface.readMetaString(bundle, "UC_APP_NAME");
			String UCAppCh = PlatformInterface.readMetaString(bundle, "UC_APP_CH");

			if (!TextUtils.isEmpty(UCAppID) && !TextUtils.isEmpty(UCAppName) && !TextUtils.isEmpty(UCAppCh)){
				GismSDK.init(GismConfig.newBuilder(this)
						.appID(UCAppID)
						.appName(UCAppName)
						.appChannel(UCAppCh)
						.build());
			}
		} catch (Exception e) {
			// Any failure in this block, such as metaData being null, also skips the GismSDK init
			// above.
			e.printStackTrace();
		}
		
		Log.e("Unity","manifest actionsetid is" + sActionSetID);
		if (TextUtils.isEmpty(sActionSetID)) {
			try {
				// The asset must hold JSON with string fields GDTActionSetID and GDTAppSecretKey;
				// a missing file or missing id is caught and leaves the id empty, so
				// GDTAction.init is skipped.
				InputStream inputStream = getResources().getAssets().open(
						"SdkCfg.bytes");
				ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
				int ch = 0;
				while ((ch = inputStream.read()) != -1) {
					outputStream.write(ch);
				}
				inputStream.close();
				// Decoded with the platform default charset.
				String config = outputStream.toString();

				JSONObject jsonConfig = new JSONObject(config);
				String actionSetId = jsonConfig.getString("GDTActionSetID");
				if (!TextUtils.isEmpty(actionSetId)) {
					sActionSetID = actionSetId;
					sAppSecretKey = jsonConfig.getString("GDTAppSecretKey");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		Log.e("Unity","manifest actionsetid is " + sActionSetID);
		// The id is only logged before this check, so an empty id from both sources means
		// GDTAction is never initialised in this process.
		if (!TextUtils.isEmpty(sActionSetID)) {
	        GDTAction.init(this, sActionSetID, sAppSecretKey);
	        Log.e("Unity","call GDTAction.init");
		}
	}

}
