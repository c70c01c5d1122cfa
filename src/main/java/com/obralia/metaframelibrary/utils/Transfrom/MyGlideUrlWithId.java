/*
 * Wraps an image URL for Glide so that its cache key is the URL without its token parameter,
 * letting one image fetched with different tokens share a cache entry.
 */
package com.obralia.metaframelibrary.utils.Transfrom;

import com.bumptech.glide.load.model.GlideUrl;

public class MyGlideUrlWithId extends GlideUrl {
    private String url;
    public MyGlideUrlWithId(String url, String imageId) {
        super(url);
        this.url = url;
    }
    /** 获取 token 的值 */
    private String getTokenParam() {
        String tag = "?token=";
        if (url.indexOf(tag)<0){
            tag = "&token=";
        }
        int tagIndex = url.indexOf(tag);
        String token;
        if(tagIndex != -1){
            // Example: "a?token=x&b=1" yields "token=x&", so the key is "a?b=1"; with no later
            // "&", "?token=x" is cut and "a?token=x" becomes "a".
            int stopIndex = url.indexOf("&",tagIndex+1);
            if(stopIndex != -1){
                token  = url.substring(tagIndex+1,stopIndex+1);
            }else{
                token = url.substring(tagIndex);
            }
        }else{
            token = "";
        }
        return token;
    }
    @Override
    public String getCacheKey() {
        return url.replace(getTokenParam(),"");
    }
}
