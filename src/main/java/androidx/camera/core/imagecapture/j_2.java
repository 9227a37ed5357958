/*
 * Declares an Operation implementation that has no members of its own.
 */
package androidx.camera.core.imagecapture;

import androidx.camera.core.processing.Operation;

public final class j_2 implements Operation {
}
