package com.nortetia.nebula.base.net

import com.nortetia.nebula.base.entity.BaseResponseData
import com.nortetia.nebula.base.entity.LogInfoEntity
import com.nortetia.nebula.base.entity.LogNotifyEntity
import com.nortetia.nebula.base.entity.LogRequestEntity
import okhttp3.RequestBody
import result.VoidResult
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Url

/**
 * 日志上传相关接口服务
 */
interface LogUploadService {
    /**
     * 获取上传日志文件的token
     */
    @POST("app/cloudstor/get_app_up_token_general")
    suspend fun getUploadToken(@Body logRequestEntity: LogRequestEntity): BaseResponseData<LogInfoEntity>

    /**
     * 上传日志文件
     */
    @PUT
    suspend fun uploadLogFile(
        @Url url: String,
        @Body requestBody: RequestBody,
    ): BaseResponseData<VoidResult>

    /**
     * 通知服务器日志上传成功了
     */
    @POST("app/logging/upload")
    suspend fun uploadLogNotify(
        @Body logNotifyEntity: LogNotifyEntity,
    ): BaseResponseData<VoidResult>
}
