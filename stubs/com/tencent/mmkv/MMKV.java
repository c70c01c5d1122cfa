// Stand-in for MMKV (com.tencent:mmkv): the real initialize loads the native libmmkv, which a JVM
// host cannot load. Only the call the code makes: it prepares MMKV's root folder and returns it.
package com.tencent.mmkv;

import android.content.Context;

import java.io.File;

public class MMKV {

    public static String initialize(Context context) {
        File root = new File(context.getFilesDir(), "mmkv");
        root.mkdirs();
        return root.getAbsolutePath();
    }
}
