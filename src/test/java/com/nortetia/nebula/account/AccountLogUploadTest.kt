/*
 * Checks log upload against the account stub server; uploadLog returns a handle whose isCompleted
 * the test polls. A first run with the log folder deleted must complete on its own. Then a single
 * app.log is written, and a second run zips the folder, sends it to the server and reports the
 * upload's URL. The stored bytes are unzipped and compared, and the local file must be gone
 * afterwards.
 */
package com.nortetia.nebula.account

import com.nortetia.nebula.account.stub.AccountServerStub
import com.nortetia.nebula.base.BaseApplication
import com.nortetia.nebula.base.LogPaths
import com.nortetia.nebula.base.log.LogUploadManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.io.ByteArrayInputStream
import java.io.File
import java.util.zip.ZipInputStream

/** The app's log folder is zipped, PUT to the signed URL and reported; the stand-in keeps it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class AccountLogUploadTest {
    @Test
    fun logFolderIsZippedUploadedAndReported() {
        val server = AccountServerStub()
        server.start(AccountStandIn.port())
        try {
            // A first upload with no log folder ends at once and frees the manager for the next.
            File(LogPaths.LOG_DIR).deleteRecursively()
            val emptyRun = LogUploadManager.uploadLog(RuntimeEnvironment.getApplication(), "SN123")
            // The file is written only after the first run completes, so the second call never
            // lands while the manager is still busy.
            AccountStandIn.waitFor("empty run") { emptyRun.isCompleted }
            File(LogPaths.LOG_DIR).mkdirs()
            File(LogPaths.LOG_DIR, "app.log").writeText("started\n")
            LogUploadManager.uploadLog(RuntimeEnvironment.getApplication(), "SN123")
            AccountStandIn.waitFor("report") { server.logNotices().isNotEmpty() }
            val zip = server.logUploads().values.single()
            // Only the first zip entry is read, and its bytes must equal the written text exactly,
            // trailing newline included.
            val entry = ZipInputStream(ByteArrayInputStream(zip)).use { it.nextEntry!!.name to it.readBytes() }
            assertEquals("started\n", String(entry.second))
            // The reported url must be the single key under which the stub stored the upload.
            assertEquals(server.logUploads().keys.single(), server.logNotices().single().get("url").asString)
            assertFalse(File(LogPaths.LOG_DIR, "app.log").exists())
        } finally {
            server.stop()
        }
    }
}
