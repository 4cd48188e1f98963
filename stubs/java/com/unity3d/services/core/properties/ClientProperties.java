// Stand-in for com.unity3d.services.core.properties.ClientProperties of the Unity Ads SDK (not
// served): hands out the running application's context.
package com.unity3d.services.core.properties;

import android.content.Context;

public class ClientProperties {

    private ClientProperties() {
    }

    /**
     * The application of this process, read from ActivityThread.currentApplication() (hidden
     * API, hence reflection); null if it cannot be read.
     */
    public static Context getApplicationContext() {
        try {
            return (Context) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
