@file:JvmName("_InflaterSourceExtensions")

package okio

import java.util.zip.Inflater

/** Returns a source that inflates bytes using the ZLIB inflater. */
fun Source.inflate(
  inflater: Inflater = Inflater()
): InflaterSource = InflaterSource(this, inflater)
