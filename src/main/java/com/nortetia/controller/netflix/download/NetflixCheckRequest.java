/*
 * Request body for the address lookup, built on BaseRequest with the tag passed to the
 * constructor. Its three fields default to the same values NetflixUtil sets explicitly, and their
 * names match the keys of the hand-built JSON that NetflixUtil sends on its other path.
 */
package com.nortetia.controller.netflix.download;

import com.weldelia.security.network.BaseRequest;

public class NetflixCheckRequest extends BaseRequest{

	private int rom_version = 0;
	private String rom_name = "NEBULA_NETFLIX_URL";
	private String display_sn = "NEBULA_D2311_D2312";

	public NetflixCheckRequest(String urlTag) {
		super(urlTag);
	}

	public void setRom_version(int rom_version) {
		this.rom_version = rom_version;
	}

	public int getRom_version() {
		return rom_version;
	}

	public void setRom_name(String rom_name) {
		this.rom_name = rom_name;
	}

	public String getRom_name() {
		return rom_name;
	}

	public void setDisplay_sn(String display_sn) {
		this.display_sn = display_sn;
	}

	public String getDisplay_sn() {
		return display_sn;
	}
}
