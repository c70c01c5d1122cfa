package com.nortetia.nebula.base.net;

import com.nortetia.nebula.base.entity.BaseResponseData;
import com.nortetia.nebula.base.entity.LogInfoEntity;
import com.nortetia.nebula.base.entity.LogNotifyEntity;
import com.nortetia.nebula.base.entity.LogRequestEntity;

import kotlin.coroutines.Continuation;

import okhttp3.RequestBody;

import result.VoidResult;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Url;

/**
 * 日志上传相关接口服务
 */
public interface LogUploadService {
    /**
     * 获取上传日志文件的token
     */
    @POST("app/cloudstor/get_app_up_token_general")
    Object getUploadToken(@Body LogRequestEntity logRequestEntity, Continuation<? super BaseResponseData<LogInfoEntity>> continuation);

    /**
     * 上传日志文件
     */
    @PUT
    Object uploadLogFile(
            @Url String url,
            @Body RequestBody requestBody,
            Continuation<? super BaseResponseData<VoidResult>> continuation
    );

    /**
     * 通知服务器日志上传成功了
     */
    @POST("app/logging/upload")
    Object uploadLogNotify(
            @Body LogNotifyEntity logNotifyEntity,
            Continuation<? super BaseResponseData<VoidResult>> continuation
    );
}
