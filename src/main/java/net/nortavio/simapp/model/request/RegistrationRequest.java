/*
 * Builds the device registration body from the app's package info, Android build fields, shared
 * preferences and PrefsHelper, all gathered once in the constructor. Gson then sends the fields
 * under the JSON names shown.
 */
package net.nortavio.simapp.model.request;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.google.gson.annotations.SerializedName;

import net.nortavio.simapp.tools.PrefsHelper;

public final class RegistrationRequest {
    @SerializedName("appVersion")
    String appVersion;

    @SerializedName("deviceOS")
    String deviceOS;

    @SerializedName("deviceOSVersion")
    String deviceOSVersion;

    @SerializedName("deviceName")
    String deviceName;

    @SerializedName("pushToken")
    String pushToken;

    @SerializedName("simId")
    String simId;

    @SerializedName("deviceToken")
    String deviceToken;


    public RegistrationRequest(Context ctx, String pushToken) {
        try {
            // versionName of this app's own package; a lookup failure prints a stack trace and
            // sends "unknown".
            appVersion = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionName;
        }
        catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            appVersion = "unknown";
        }

        deviceOS = "Android";
        // API level and release name joined by " - "; the device name joins manufacturer and model
        // the same way.
        deviceOSVersion = Build.VERSION.SDK_INT + " - " + Build.VERSION.RELEASE;
        deviceName = Build.MANUFACTURER + " - " + Build.MODEL;
        this.pushToken = pushToken;
        // Read from the private preferences file "prefs" under key "Device ID"; null when that key
        // was never written.
        simId = ctx == null ? "" : ctx.getSharedPreferences("prefs", Context.MODE_PRIVATE).getString("Device ID", null);

        // Token as stored by PrefsHelper, separate from the pushToken passed in.
        deviceToken = PrefsHelper.getGcmToken(ctx);

        StringBuilder sb = new StringBuilder("RegistrationBody: \n");
        sb.append("- appVersion:      ").append(appVersion).append("\n");
        sb.append("- deviceOS:        ").append(deviceOS).append("\n");
        sb.append("- deviceOSVersion: ").append(deviceOSVersion).append("\n");
        sb.append("- deviceName:      ").append(deviceName).append("\n");
        sb.append("- pushToken:       ").append(this.pushToken).append("\n");
        sb.append("- simId:           ").append(simId).append("\n");
        sb.append("- deviceToken:     ").append(deviceToken);
    }
}
