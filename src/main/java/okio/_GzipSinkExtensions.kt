@file:JvmName("_GzipSinkExtensions")

package okio

/**
 * Returns a sink that gzips bytes, writing them to this.
 */
fun Sink.gzip(): GzipSink = GzipSink(this)
