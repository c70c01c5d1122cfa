/*
 * Gathers the app's log files, zips them and uploads the archive, then tells the server a new log
 * is ready. uploadLog moves everything under LogPaths.LOG_DIR into a NebulaLog folder in the
 * external cache and zips that folder into a file inside it. It then asks LogRepository for upload
 * info and hands off to uploadRealLog. uploadRealLog streams the zip and, once the body reports it
 * has been sent, starts notifyLogToServer. A Mutex taken in uploadLog and released in
 * onUploadStateChanged(false) makes runs wait for one another, so every exit path must end in that
 * call.
 */
package com.nortetia.nebula.base.log

import android.content.Context
import com.nortetia.nebula.base.LogPaths
import com.nortetia.nebula.base.entity.LogInfoEntity
import com.nortetia.nebula.base.net.StatusResult
import request.ProgressRequestBody
import utils.DateUtils
import utils.FileUtils
import utils.ZipUtils
import java.io.File
import java.io.IOException
import java.util.UUID
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import okhttp3.MediaType.Companion.toMediaType

object LogUploadManager : CoroutineScope {
    private const val TAG = "LogUploadManager"

    /**
     * Locked by uploadLog and unlocked by onUploadStateChanged(false), possibly from a different
     * coroutine; a second uploadLog suspends at lock until the first run finishes.
     */
    private val mutex: Mutex = Mutex()

    /**
     * Assigned early in each uploadLog run; clearTempFileDir relies on it having been set.
     */
    private lateinit var mTempFileDir: File
    /**
     * May still be unassigned when an early exit in uploadLog runs cleanup, hence the
     * isInitialized check in deleteZipFile.
     */
    private lateinit var mZipFile: File
    /**
     * Holds the last value passed to onUploadStateChanged.
     */
    @Volatile
    private var uploading = false  // 标记是否有任务在执行
    /**
     * Sent unchanged with each notify request.
     */
    @Volatile
    private var isBusy = false

    /**
     * 删除压缩文件。
     */
    private fun deleteZipFile() {
        if (::mZipFile.isInitialized && mZipFile.exists()) {
            mZipFile.delete()
        }
    }

    @Throws(IOException::class)
    private fun moveFilesRecursively(srcDir: File, destDir: File) {
        // listFiles returns null for a missing or unreadable directory, which is treated the same
        // as an empty one.
        val files = srcDir.listFiles()
        if (files.isNullOrEmpty()) return
        for (srcFile in files) {
            AppLog.info(TAG, "srcFile :$srcFile")
            // The destination name is the result of DateUtils.getFilePrefix for the source,
            // followed by the source's own name.
            val destFile = File(destDir, DateUtils.getFilePrefix(srcFile).toString() + srcFile.name)
            if (srcFile.isFile) {
                // If the destination already exists, the source is left where it is and is not
                // overwritten.
                if (!destFile.exists()) {
                    FileUtils.copyFile(srcFile, destFile)
                    AppLog.info(TAG, "destFile :$destFile")
                    // Copying and then deleting makes a move; a failed delete is only logged, so
                    // the file may be copied again on a later run.
                    if (!srcFile.delete()) {
                        AppLog.info(TAG, "delete file ${srcFile}failed.")
                    }
                } else {
                    AppLog.info(TAG, "ignore file $srcFile")
                }
            } else {
                // Subdirectories are mirrored under the prefixed name; the source directory is
                // removed only if FileUtils reports its size as zero afterwards.
                moveFilesRecursively(srcFile, destFile)
                if (FileUtils.getFileSize(srcFile) == 0L) {
                    if (!srcFile.delete()) {
                        AppLog.e(TAG, "delete file ${srcFile}failed.")
                    }
                }
            }
        }
    }

    /**
     * 上传状态改变
     *
     * @param uploading  true 正在上传
     * @param isLogNotifyFailure  true 清空临时目录，否则只删除压缩文件
     */
    private fun onUploadStateChanged(uploading: Boolean, isLogNotifyFailure: Boolean = false) {
        this.uploading = uploading
        if (!uploading) {
            if (isLogNotifyFailure) {
                clearTempFileDir()
            } else {
                deleteZipFile()
            }
            // Mutex.unlock throws when the mutex is not locked, so the check keeps a repeated
            // release from crashing.
            if (mutex.isLocked) {
                mutex.unlock()
            } else {
                AppLog.info(TAG, "lock is unlocked")
            }
        }
    }

    private fun clearTempFileDir() {
        FileUtils.deleteFile(mTempFileDir.absolutePath)
    }

    /**
     * 通知服务器有新日志
     */
    private fun notifyLogToServer(keyPrefix: String, deviceSn: String) = launch {
        // Waits 1.5 s after the upload body finishes before notifying the server.
        delay(1500)
        val result = LogRepository.notifyLogToServer(keyPrefix, isBusy, deviceSn)
        if (result.status == StatusResult.Status.SUCCESS) {
            val response = result.getOrNull()
            AppLog.info(TAG, "notify log success")
        }
        if (result.status == StatusResult.Status.FAILURE) {
            val response = result.asFailure()
            if (response != null) {
                AppLog.info(TAG, "notify log failure,code:${response.code},msg:${response.msg}")
            }
        }
        if (result.status == StatusResult.Status.ERROR) {
            val error = result.throwable
            if (error != null) {
                AppLog.info(TAG, "notify log error: $error")
            }
        }
        if (result.status != StatusResult.Status.LOADING) {
            // isSuccess true wipes the whole temp dir. Otherwise only the zip is deleted, so the
            // moved logs stay in NebulaLog and are zipped again next time.
            onUploadStateChanged(false, result.isSuccess)
        }
    }

    fun uploadLog(context: Context, deviceSn: String) = launch {
        // Waits 5 s before taking the lock, so several calls close together each wait and then
        // queue on the mutex.
        delay(5000)
        mutex.lock()
        onUploadStateChanged(true)
        AppLog.info(TAG, "LogUploadManager/Step 1: check log files.")
        val logDir: String = LogPaths.LOG_DIR
        val logDirFile = File(logDir)
        // Exits when the log dir is missing or FileUtils reports its size as zero or below.
        if (!logDirFile.exists() || FileUtils.getFileSize(logDirFile) <= 0L) {
            AppLog.e(TAG, "LogUploadManager/no log file exists.")
            onUploadStateChanged(false)
            return@launch
        }
        AppLog.info(TAG, "Step 2-1: move log files to a hidden temp dir.")
        val externalCacheDir: File? = context.externalCacheDir
        // externalCacheDir can be null; File(null, name) then resolves relative to the working
        // directory.
        mTempFileDir = File(externalCacheDir, "NebulaLog")
        if (!mTempFileDir.exists()) {
            val mkdirs = mTempFileDir.mkdirs()
            if (!mkdirs) {
                AppLog.e(TAG, "LogUploadManager/create .log file failed.")
                onUploadStateChanged(false)
                return@launch
            }
        }
        try {
            moveFilesRecursively(logDirFile, mTempFileDir)
        } catch (e: IOException) {
            AppLog.e(TAG, "LogUploadManager/moveLogFilesToTempDir error:" + e.message)
            onUploadStateChanged(false)
            return@launch
        }
        // Checks for an empty temp dir after the move, such as when every file was skipped as a
        // duplicate.
        if (FileUtils.getFileSize(mTempFileDir) <= 0L) {
            AppLog.e(TAG, "LogUploadManager/no valid log files to upload.")
            onUploadStateChanged(false)
            return@launch
        }
        AppLog.info(TAG, "Step 3: zip log files in the temp dir.")
        // The name is the current day as yyyyMMdd, an underscore, a random UUID and ".zip", so
        // concurrent archives do not collide.
        val filename = DateUtils.format("yyyyMMdd") + "_" + UUID.randomUUID() +
                ".zip"
        try {
            mZipFile = File(mTempFileDir, filename)
        } catch (e: Exception) {
            e.printStackTrace()
            AppLog.e(TAG, "create zipFile Exception = " + e.message)
            onUploadStateChanged(false)
            return@launch
        }

        AppLog.debug(TAG, "prepare mZipFile = ${mZipFile.absolutePath}")
        try {
            // The zip is written inside the same directory it archives.
            ZipUtils.zip(mTempFileDir.absolutePath, mZipFile.absolutePath)
        } catch (e: IOException) {
            AppLog.e(TAG, "zip Exception = ${e.message}")
            onUploadStateChanged(false)
            return@launch
        }
        if (!mZipFile.exists()) {
            AppLog.e(TAG, "no valid log zip to upload.")
            onUploadStateChanged(false)
            return@launch
        }
        // Exists-but-empty is rejected separately from a missing archive, and both release the
        // lock.
        if (mZipFile.length() == 0L) {
            AppLog.e(TAG, "no valid log zip to upload.")
            onUploadStateChanged(false)
            return@launch
        }
        AppLog.debug(TAG, "zipped file mZipFile= ${mZipFile.absolutePath}")

        val result = LogRepository
            .getLogUploadInfo(mZipFile.name, mZipFile.length().toInt(), deviceSn)
        if (result.status == StatusResult.Status.SUCCESS) {
            val entity = result.getOrNull()
            val logInfo = result.getOrNull()
            AppLog.info(TAG, "get upload log info,info: $logInfo")
            // Ownership of the lock passes to uploadRealLog, which releases it itself or leaves
            // that to notifyLogToServer.
            uploadRealLog(logInfo, deviceSn)
        }

        if (result.status == StatusResult.Status.FAILURE) {
            val response = result.asFailure()
            if (response != null) {
                AppLog.e(TAG, "get upload log info failure,code:${response.code},msg:${response.msg}")
                // The state is reset only when a failure body is present; the ERROR branch below
                // likewise needs a non-null throwable.
                onUploadStateChanged(false)
            }
        }

        if (result.status == StatusResult.Status.ERROR) {
            val error = result.throwable
            if (error != null) {
                AppLog.e(TAG, "get upload log info error,reason:$error")
                onUploadStateChanged(false)
            }
        }
    }

    private fun uploadRealLog(logInfo: LogInfoEntity?, deviceSn: String) = launch {
        // A success result without an entity still has to release the lock.
        if (logInfo == null) {
            onUploadStateChanged(false)
            return@launch
        }
        val sn = deviceSn
        val upTokenUrl = logInfo.uptoken
        AppLog.info(TAG, "upTokenUrl:$upTokenUrl")
        var notifyStarted = false
        val requestBody: ProgressRequestBody = ProgressRequestBody(
            "application/octet-stream".toMediaType(), mZipFile
        ) { progress, isUploaded ->
            AppLog.debug(TAG, "upload log percentage:$progress,isUploaded:$isUploaded")
            // isUploaded marks that the body has finished being written; notification runs in its
            // own coroutine while uploadLog's result is still pending.
            if (isUploaded) {
                notifyStarted = true
                notifyLogToServer(logInfo.keyPrefix, sn)
            }
        }
        val result = LogRepository.uploadLog(upTokenUrl, requestBody)
        if (result.status == StatusResult.Status.SUCCESS) {
            val response = result.getOrNull()

            AppLog.info(TAG, "upload success")
        }
        if (result.status == StatusResult.Status.FAILURE) {
            val response = result.asFailure()
            if (response != null) {
                AppLog.e(TAG, "upload failure,code:${response.code},msg:${response.msg}")
            }
        }
        if (result.status == StatusResult.Status.ERROR) {
            val error = result.throwable
            if (error != null) {
                AppLog.e(TAG, "upload error :$error")
            }
        }
        if (result.status != StatusResult.Status.LOADING) {
            AppLog.e(TAG, "upload isSuccess:${result.isSuccess}")
            // Once notification has started, notifyLogToServer does the cleanup and unlocking, so
            // it is not repeated here.
            if (!notifyStarted) {
                onUploadStateChanged(false)
            }
        }
    }

    /**
     * Every launch runs on the IO dispatcher with no parent Job, so each coroutine is independent
     * and is not cancelled with any caller.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.IO
}
