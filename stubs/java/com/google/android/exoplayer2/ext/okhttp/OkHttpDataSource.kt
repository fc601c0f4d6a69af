/*
 * Stand-in for ExoPlayer's OkHttp extension (extension-okhttp), of which no version is served:
 * an HttpDataSource that makes its requests with OkHttp, and the Factory the app builds it with,
 * written from the app's calls.
 */
package com.google.android.exoplayer2.ext.okhttp

import android.net.Uri
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.upstream.BaseDataSource
import com.google.android.exoplayer2.upstream.DataSpec
import com.google.android.exoplayer2.upstream.HttpDataSource
import com.google.android.exoplayer2.upstream.HttpDataSource.HttpDataSourceException
import okhttp3.Call
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import java.io.IOException
import java.io.InputStream
import kotlin.math.min

class OkHttpDataSource private constructor(
    private val callFactory: Call.Factory,
    private val userAgent: String?,
    private val defaultRequestProperties: Map<String, String>,
) : BaseDataSource(true), HttpDataSource {

    class Factory(private val callFactory: Call.Factory) : HttpDataSource.Factory {

        private var userAgent: String? = null
        private var defaultRequestProperties = emptyMap<String, String>()

        fun setUserAgent(userAgent: String?): Factory = apply { this.userAgent = userAgent }

        override fun setDefaultRequestProperties(defaultRequestProperties: Map<String, String>): Factory =
            apply { this.defaultRequestProperties = defaultRequestProperties.toMap() }

        override fun createDataSource(): OkHttpDataSource =
            OkHttpDataSource(callFactory, userAgent, defaultRequestProperties)
    }

    private val requestProperties = mutableMapOf<String, String>()
    private var dataSpec: DataSpec? = null
    private var response: Response? = null
    private var stream: InputStream? = null
    private var bytesToRead = C.LENGTH_UNSET.toLong()
    private var bytesRead = 0L

    override fun open(dataSpec: DataSpec): Long {
        this.dataSpec = dataSpec
        bytesRead = 0
        transferInitializing(dataSpec)
        val request = Request.Builder().url(dataSpec.uri.toString())
            .method(dataSpec.httpMethodString, dataSpec.httpBody?.toRequestBody())
        (defaultRequestProperties + requestProperties + dataSpec.httpRequestHeaders).forEach { (name, value) ->
            request.header(name, value)
        }
        // Unlike ExoPlayer's OkHttpDataSource, this stub never sends "Accept-Encoding: identity"
        // when the DataSpec doesn't allow gzip. OkHttp then asks for gzip on its own, and a
        // compressed body may report no content length.
        userAgent?.let { request.header("User-Agent", it) }
        if (dataSpec.position != 0L || dataSpec.length != C.LENGTH_UNSET.toLong()) {
            val end = if (dataSpec.length == C.LENGTH_UNSET.toLong()) "" else "${dataSpec.position + dataSpec.length - 1}"
            request.header("Range", "bytes=${dataSpec.position}-$end")
        }
        val response = try {
            callFactory.newCall(request.build()).execute()
        } catch (error: IOException) {
            throw HttpDataSourceException.createForIOException(error, dataSpec, HttpDataSourceException.TYPE_OPEN)
        }
        this.response = response
        val body = response.body!!
        if (!response.isSuccessful) {
            val errorBody = runCatching { body.bytes() }.getOrDefault(ByteArray(0))
            response.close()
            this.response = null
            throw HttpDataSource.InvalidResponseCodeException(
                response.code, response.message, null, response.headers.toMultimap(), dataSpec, errorBody,
            )
        }
        // A server that ignores the range sends the whole file: skip to the position.
        val skip = if (response.code == 200) dataSpec.position else 0L
        stream = body.source().also { it.skip(skip) }.inputStream()
        val contentLength = body.contentLength()
        bytesToRead = when {
            dataSpec.length != C.LENGTH_UNSET.toLong() -> dataSpec.length
            contentLength != -1L -> contentLength - skip
            else -> C.LENGTH_UNSET.toLong()
        }
        transferStarted(dataSpec)
        return bytesToRead
    }

    override fun read(buffer: ByteArray, offset: Int, length: Int): Int {
        if (length == 0) return 0
        val left = if (bytesToRead == C.LENGTH_UNSET.toLong()) length.toLong() else bytesToRead - bytesRead
        if (left == 0L) return C.RESULT_END_OF_INPUT
        val read = try {
            stream!!.read(buffer, offset, min(length.toLong(), left).toInt())
        } catch (error: IOException) {
            throw HttpDataSourceException.createForIOException(error, dataSpec!!, HttpDataSourceException.TYPE_READ)
        }
        if (read == -1) return C.RESULT_END_OF_INPUT
        bytesRead += read
        bytesTransferred(read)
        return read
    }

    override fun close() {
        val response = response ?: return
        this.response = null
        stream = null
        response.close()
        transferEnded()
    }

    override fun getUri(): Uri? = response?.request?.url?.toString()?.let(Uri::parse)

    override fun getResponseCode(): Int = response?.code ?: -1

    override fun getResponseHeaders(): Map<String, List<String>> = response?.headers?.toMultimap().orEmpty()

    override fun setRequestProperty(name: String, value: String) {
        requestProperties[name] = value
    }

    override fun clearRequestProperty(name: String) {
        requestProperties.remove(name)
    }

    override fun clearAllRequestProperties() {
        requestProperties.clear()
    }
}
