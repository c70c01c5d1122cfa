package com.nortetia.controller.upgrade;

import com.weldelia.security.network.BaseResponse;

/**
 * Answer of the app-update check: the newest version and, when the server offers the APK itself,
 * where to fetch it and its MD5.
 */
public class CheckUpdateResponse extends BaseResponse {

    public int version_code;
    public String version_name;
    public String version_desc;
    public boolean is_forced;
    public VersionInfo patch_package;

    public static class VersionInfo {
        public String file_path;
        public String file_md5;
        public long file_size;
    }
}
