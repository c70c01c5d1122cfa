/*
 * Describes an upgrade offer: target and current version numbers with a name and description, two
 * separate force flags, an upgrade type code and an optional patch package with file path, size,
 * name and MD5. toString prints every top-level field.
 */
package com.nortetia.controller.review.network;

import com.weldelia.security.network.BaseResponse;

public class UserVisitActionResponse extends BaseResponse{

    private String rom_name;
    /**
     * is_forced and force_upgrade are independent fields with separate setters, and nothing in
     * this class keeps them equal, so either may differ from the other.
     */
    private boolean is_forced;// 是否强制升级
    /**
     * rom_version and current_version are plain ints. No method here compares them, so checking
     * for example 12 against 11 is left to the caller.
     */
    private int rom_version;//升级ROM版本号
    private int current_version;//当前的版本号
    private String version_name;//升级ROM的版本名称
    private String version_desc;//升级ROM的版本描述
    /**
     * An int code with no named constants in this class; it defaults to 0 when unset.
     */
    private int upgrade_type;
    private boolean force_upgrade;//是否强制升级
    /**
     * Null until setPatch_package is called, so getPatch_package may return null.
     */
    private Patch_package patch_package;

    public void setRom_name(String rom_name) {
        this.rom_name = rom_name;
    }

    public String getRom_name() {
        return rom_name;
    }

    public void setIs_forced(boolean is_forced) {
        this.is_forced = is_forced;
    }

    public boolean getIs_forced() {
        return is_forced;
    }

    public void setRom_version(int rom_version) {
        this.rom_version = rom_version;
    }

    public int getRom_version() {
        return rom_version;
    }

    public void setCurrent_version(int current_version) {
        this.current_version = current_version;
    }

    public int getCurrent_version() {
        return current_version;
    }

    public void setVersion_name(String version_name) {
        this.version_name = version_name;
    }

    public String getVersion_name() {
        return version_name;
    }

    public void setVersion_desc(String version_desc) {
        this.version_desc = version_desc;
    }

    public String getVersion_desc() {
        return version_desc;
    }

    public void setUpgrade_type(int upgrade_type) {
        this.upgrade_type = upgrade_type;
    }

    public int getUpgrade_type() {
        return upgrade_type;
    }

    public void setForce_upgrade(boolean force_upgrade) {
        this.force_upgrade = force_upgrade;
    }

    public boolean getForce_upgrade() {
        return force_upgrade;
    }

    public void setPatch_package(Patch_package patch_package) {
        this.patch_package = patch_package;
    }

    public Patch_package getPatch_package() {
        return patch_package;
    }

    /**
     * An inner, non-static class, so creating one directly needs an enclosing
     * UserVisitActionResponse instance, as in outer.new Patch_package().
     */
    public class Patch_package {

        private String file_path;
        /**
         * An int, so values above Integer.MAX_VALUE (2147483647) cannot be held.
         */
        private int file_size;
        private String file_name;
        private String file_md5;

        public void setFile_path (String file_path) {
            this.file_path = file_path;
        }

        public String getFile_path() {
            return file_path;
        }

        public void setFile_size (int file_size) {
            this.file_size = file_size;
        }

        public int getFile_size() {
            return file_size;
        }

        public void setFile_name (String file_name) {
            this.file_name = file_name;
        }

        public String getFile_name() {
            return file_name;
        }

        public void setFile_md5 (String file_md5) {
            this.file_md5 = file_md5;
        }

        public String getFile_md5() {
            return file_md5;
        }

    }

    /**
     * String fields are wrapped in single quotes. patch_package is appended through its own
     * toString, which Patch_package does not override, so it prints the default class name and
     * hash, or null.
     */
    @Override
    public String toString() {
        return "UserVisitActionResponse{" +
                "rom_name='" + rom_name + '\'' +
                ", is_forced=" + is_forced +
                ", rom_version=" + rom_version +
                ", current_version=" + current_version +
                ", version_name='" + version_name + '\'' +
                ", version_desc='" + version_desc + '\'' +
                ", upgrade_type=" + upgrade_type +
                ", force_upgrade=" + force_upgrade +
                ", patch_package=" + patch_package +
                '}';
    }
}
