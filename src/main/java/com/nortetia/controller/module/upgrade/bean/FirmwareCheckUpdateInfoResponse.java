/*
 * Read-only model of a firmware update check result. It holds a status code and message, the ROM
 * name and versions, a version name and description, an upgrade type, two separate force flags and
 * a nested patch package that describes a file by path, size, name and MD5. It has no setters and
 * no public constructor, so the getters here only read fields that something else fills in.
 */
package com.nortetia.controller.module.upgrade.bean;

import android.os.Parcel;

import com.nortetia.controller.base.news.BaseModel;

import java.io.Serializable;

public class FirmwareCheckUpdateInfoResponse extends BaseModel implements Serializable {

    private int res_code;
    private String message;
    private String rom_name;
    private boolean is_forced;
    private int rom_version;
    private int current_version;
    private String version_name;
    private String version_desc;
    private int upgrade_type;
    private boolean force_upgrade;
    /**
     * Stays null unless it is populated, because nothing in this class assigns it.
     */
    private Patchpackage patch_package;

    public int getRes_code() {
        return res_code;
    }

    public String getMessage() {
        return message;
    }

    public String getRom_name() {
        return rom_name;
    }

    public boolean isIs_forced() {
        return is_forced;
    }

    public int getRom_version() {
        return rom_version;
    }

    public int getCurrent_version() {
        return current_version;
    }

    public String getVersion_name() {
        return version_name;
    }

    public String getVersion_desc() {
        return version_desc;
    }

    public int getUpgrade_type() {
        return upgrade_type;
    }

    public boolean isForce_upgrade() {
        return force_upgrade;
    }

    public Patchpackage getPatch_package() {
        return patch_package;
    }

    public static class Patchpackage extends BaseModel implements Serializable {

        private String file_path;
        /**
         * Held as an int, so the largest size it can represent is Integer.MAX_VALUE bytes.
         */
        private int file_size;
        private String file_name;
        private String file_md5;

        /**
         * Reads the fields from the Parcel in a fixed order and type sequence: path string, size
         * int, name string, MD5 string. Whatever wrote the Parcel must use the same sequence, or
         * values land in the wrong fields.
         */
        protected Patchpackage(Parcel in) {
            file_path = in.readString();
            file_size = in.readInt();
            file_name = in.readString();
            file_md5 = in.readString();
        }


        public String getFile_path() {
            return file_path;
        }

        public int getFile_size() {
            return file_size;
        }

        public String getFile_name() {
            return file_name;
        }

        public String getFile_md5() {
            return file_md5;
        }
    }
}
