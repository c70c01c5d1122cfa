/*
 * Reply to the lookup, built on BaseResponse. patch_package stays a raw Gson JsonObject so its
 * nested keys are read by name. NetflixCheckVo takes the download address from that object's
 * file_path key, not from the top-level file_path field.
 */
package com.nortetia.controller.netflix.download;

import com.google.gson.JsonObject;
import com.weldelia.security.network.BaseResponse;

public class NetflixCheckResponse extends BaseResponse{
    private String rom_name;
    private String version_desc;
    private JsonObject patch_package;
    private String file_path;

    public void setRom_name(String rom_name) {
        this.rom_name = rom_name;
    }

    public String getRom_name() {
        return rom_name;
    }

    public void setVersion_desc(String version_desc) {
        this.version_desc = version_desc;
    }

    public String getVersion_desc() {
        return version_desc;
    }

	public String getFile_path() {
		return file_path;
	}

	public void setFile_path(String file_path) {
		this.file_path = file_path;
	}

	public void setPatch_package(JsonObject patch_package) {
		this.patch_package = patch_package;
	}

	public JsonObject getPatch_package() {
		return patch_package;
	}
}
