/*
 * Looks up the download address in two independent ways. startNetwork sends a NetflixCheckRequest
 * through the Retrofit service and hands the reply to Network.NetworkCallBack with a
 * NetflixCheckVo. startRequest runs a worker thread that posts the same JSON keys by hand; on
 * res_code 1 it publishes a NetflixGetUrlEvent holding patch_package.file_path on the default
 * EventBus.
 */
package com.nortetia.controller.netflix.download;

import com.nortetia.controller.ad.Utils;
import com.nortetia.controller.base.log.MLog;
import com.nortetia.controller.base.network.Network;
import com.nortetia.controller.event.NetflixGetUrlEvent;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class NetflixUtil {
    String TAG = NetflixUtil.class.getSimpleName();
	/**
	 * Built once at construction from the Retrofit base URL. Retrofit requires that URL to end in
	 * '/', so the relative path joins it without a leading slash.
	 */
	String requestUrl = Network.getRetrofit().baseUrl() + "v1/display/upgrade/rom/fetch-rom-upgrade";

	INetflixDownNetwork netflixDownNetwork;

	public NetflixUtil(){};

	public void startNetwork(String urlTag){
		netflixDownNetwork = Network.getRetrofit().create(INetflixDownNetwork.class);
		NetflixCheckRequest netflixCheckRequest = new NetflixCheckRequest(urlTag);
		netflixCheckRequest.setDisplay_sn("NEBULA_D2311_D2312");
		netflixCheckRequest.setRom_name("NEBULA_NETFLIX_URL");
		netflixCheckRequest.setRom_version(0);
		netflixDownNetwork.AppNetflixGeturl(netflixCheckRequest).enqueue(new Network.NetworkCallBack<>(netflixCheckRequest, new NetflixCheckVo()));
	}


	public  void startRequest(){
		new Fetch_netflix_url_request(0).start();
	}

	private class Fetch_netflix_url_request extends Thread{

		int rom_version=0;
		Fetch_netflix_url_request(int romVersion){
			this.rom_version = romVersion;
		}

		@Override
		public void run() {
			try {
				String request_url = requestUrl;
				JSONObject jsonObject = new JSONObject();
				jsonObject.put("display_sn","NEBULA_D2311_D2312");
				jsonObject.put("rom_name", "NEBULA_NETFLIX_URL");
				jsonObject.put("rom_version",0);

				MLog.d(TAG, "request netflix Info = " + jsonObject.toString());
				String response = Utils.postDownloadJson(request_url, jsonObject.toString());
				MLog.d(TAG,"response netflix Info = "+response);
				// A reply consisting of the text "null" ends the thread quietly, with no event.
				if (response.equals("null")){
					return;
				}
				JSONObject responseO = new JSONObject(response);
				int res_code = responseO.getInt("res_code");
				// Any other res_code also ends without an event, so subscribers hear only about
				// success.
				if (1 == res_code){
					NetflixGetUrlEvent event = new NetflixGetUrlEvent();
					event.requestUrl = responseO.getJSONObject("patch_package").getString("file_path");
					MLog.d(TAG,"filePath="+event.requestUrl);
					// eventbus 发送和处理消息
					EventBus.getDefault().post(event);
				}

			} catch (JSONException e) {
				// A missing key or a reply that is not JSON lands here, so the thread prints the
				// trace and posts nothing.
				e.printStackTrace();
			}
		}
	}
}
