/*
 * Wraps three log-related calls to LogNetUtils.service, each run inside requestStatusResult from
 * BaseRepository, so callers get its wrapped result rather than the raw service response. The
 * object declares no fields, and each function builds its own request from its arguments.
 */
package com.nortetia.nebula.base.log

import com.nortetia.nebula.base.entity.LogInfoEntity
import com.nortetia.nebula.base.entity.LogNotifyEntity
import com.nortetia.nebula.base.entity.LogRequestEntity
import com.nortetia.nebula.base.mvvm.repo.BaseRepository
import com.nortetia.nebula.base.net.LogNetUtils
import com.nortetia.nebula.base.net.StatusResult
import okhttp3.RequestBody
import result.VoidResult

/**
 * Declared as an object, so callers share one instance and call these functions without
 * constructing it.
 */
object LogRepository : BaseRepository() {

    /**
     * 获取日志上传信息
     * @param fileName 文件名
     * @param fileSize 文件大小
     * @param deviceSn 设备序列号
     */
    suspend fun getLogUploadInfo(fileName: String, fileSize: Int, deviceSn: String): StatusResult<LogInfoEntity> {
        return requestStatusResult {
            LogNetUtils.service.getUploadToken(
                LogRequestEntity(fileName, fileSize, deviceSn)
            )
        }
    }

    /**
     * 通知服务端日志已上传
     * @param logPath 日志文件的存储路径
     * @param hasCrashFile 是否包含 Crash 日志，决定上报的日志级别
     * @param deviceSn 设备序列号
     */
    suspend fun notifyLogToServer(logPath: String, hasCrashFile: Boolean, deviceSn: String): StatusResult<VoidResult> {
        return requestStatusResult {
            // A true flag reports level "error" and false reports "info", so no other level can be
            // sent.
            val logLevel = if (hasCrashFile) "error" else "info"
            LogNetUtils.service.uploadLogNotify(
                LogNotifyEntity(
                    deviceSn = deviceSn,
                    level = logLevel,
                    url = logPath
                )
            )
        }
    }

    /**
     * 上传日志文件
     * @param uploadUrl 上传地址
     * @param file 日志文件
     */
    suspend fun uploadLog(uploadUrl: String, file: RequestBody) = requestStatusResult {
        // No return type is written here, so it is inferred from requestStatusResult and this
        // service call.
        LogNetUtils.service.uploadLogFile(uploadUrl, file)
    }

}
