/*
 * Turns a BufferedReader into an Iterator by reading one line ahead. hasNext fills nextLine, next
 * hands it out and clears it, and finished stops reads after end of stream.
 */
package lines

import java.io.BufferedReader

class LineIterator(@JvmField val source: BufferedReader) : Iterator<String> {

    @JvmField
    var nextLine: String? = null

    @JvmField
    var finished = false

    override fun hasNext(): Boolean {
        if (nextLine == null && !finished) {
            nextLine = source.readLine()
            if (nextLine == null) {
                finished = true
            }
        }
        return nextLine != null
    }

    override fun next(): String {
        if (!hasNext()) {
            throw NoSuchElementException()
        }
        val answer = nextLine
        nextLine = null
        return answer!!
    }
}
