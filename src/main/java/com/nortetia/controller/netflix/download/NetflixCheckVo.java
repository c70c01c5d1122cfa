/*
 * Pulls the download address out of the BaseVo response, which must be a NetflixCheckResponse
 * whose patch_package holds file_path.
 */
package com.nortetia.controller.netflix.download;

import com.nortetia.controller.base.vo.BaseVo;

public class NetflixCheckVo extends BaseVo{

    public String getUrl(){
        return ((NetflixCheckResponse) response).getPatch_package().get("file_path").getAsString();
    }

}
