/*
 * Keeps the old object-style UTF-8 size calls reachable only as compile errors, and each one
 * forwards to the String.utf8Size extension so the replacement hint matches the behaviour.
 */
package okio

@Deprecated(
  message = "moved to extension function",
  level = DeprecationLevel.ERROR,
  replaceWith = ReplaceWith("string.utf8Size()", "okio.utf8Size")
)
internal object _DeprecatedUtf8 {
  @Deprecated(
    message = "moved to extension function",
    level = DeprecationLevel.ERROR,
    replaceWith = ReplaceWith("string.utf8Size()", "okio.utf8Size")
  )
  fun size(string: String): Long = string.utf8Size()

  @Deprecated(
    message = "moved to extension function",
    level = DeprecationLevel.ERROR,
    replaceWith = ReplaceWith("string.utf8Size(beginIndex, endIndex)", "okio.utf8Size")
  )
  /**
   * Counts the UTF-8 bytes only for chars from beginIndex up to endIndex.
   */
  fun size(
    string: String,
    beginIndex: Int,
    endIndex: Int
  ): Long = string.utf8Size(beginIndex, endIndex)
}
