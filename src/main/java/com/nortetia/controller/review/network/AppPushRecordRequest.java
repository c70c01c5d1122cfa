/*
 * Request object for recording an app answer. The URL goes to the BaseRequest constructor, and the
 * other five fields stay null or false until their setters run.
 */
package com.nortetia.controller.review.network;

import com.weldelia.security.network.BaseRequest;

public class AppPushRecordRequest extends BaseRequest {

    private String app_type;
    private String device_type;
    /**
     * A primitive boolean, so it reads false until setLike_or_not is called; a yes answer has to
     * be set explicitly.
     */
    private boolean like_or_not;
    private String sn;
    private String statistics_client_id;

    public AppPushRecordRequest(String url) {
        super(url);
    }

    public String getApp_type() {
        return app_type;
    }

    public void setApp_type(String app_type) {
        this.app_type = app_type;
    }

    public String getDevice_type() {
        return device_type;
    }

    public void setDevice_type(String device_type) {
        this.device_type = device_type;
    }

    public boolean isLike_or_not() {
        return like_or_not;
    }

    public void setLike_or_not(boolean like_or_not) {
        this.like_or_not = like_or_not;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getStatistics_client_id() {
        return statistics_client_id;
    }

    public void setStatistics_client_id(String statistics_client_id) {
        this.statistics_client_id = statistics_client_id;
    }
}
