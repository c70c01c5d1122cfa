// Stand-in for the Actions ibluz SDK (vendor jar, in no registry): hands out the link to the speaker.
// Here that is the one simulated D3000 speaker of this process.
package com.actions.ibluz.factory;

import android.content.Context;

public class BluzDeviceFactory {

    public static IBluzDevice getDevice(Context context, String type) {
        return SimulatedD3000Speaker.get();
    }
}
