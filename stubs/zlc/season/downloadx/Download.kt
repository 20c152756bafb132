/*
 * Stand-in for DownloadX (com.github.ssseasonnn:DownloadX, not served by Maven Central): a small
 * working replacement. download() makes a task that, once started, fetches the URL with OkHttp
 * into savePath/saveName (through a temporary file, renamed when complete) and reports progress.
 */
package zlc.season.downloadx

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File

fun CoroutineScope.download(url: String, saveName: String, savePath: String): DownloadTask =
    DownloadTask(this, url, File(savePath, saveName))

/** Bytes so far of the whole (totalSize 0 while unknown). */
class Progress(val downloadSize: Long = 0, val totalSize: Long = 0) {
    fun percent(): Double = if (totalSize > 0) downloadSize * 100.0 / totalSize else 0.0
}

class DownloadTask(private val scope: CoroutineScope, private val url: String, private val file: File) {
    private val progress = MutableStateFlow(Progress())
    private var job: Job? = null

    fun progress(): Flow<Progress> = progress

    fun start() {
        if (job?.isActive == true) return
        job = scope.launch(Dispatchers.IO) {
            val part = File(file.path + ".download")
            file.parentFile?.mkdirs()
            OkHttpClient().newCall(Request.Builder().url(url).build()).execute().use { response ->
                if (!response.isSuccessful) return@launch
                val body = response.body!!
                val total = body.contentLength()
                var done = 0L
                body.byteStream().use { input ->
                    part.outputStream().use { output ->
                        val buffer = ByteArray(8192)
                        while (true) {
                            val n = input.read(buffer)
                            if (n < 0) break
                            output.write(buffer, 0, n)
                            done += n
                            if (done < total) progress.value = Progress(done, total)
                        }
                    }
                }
                // the file is complete under its own name before the last progress is told
                if (part.renameTo(file)) progress.value = Progress(done, done)
            }
        }
    }
}
