/*
 * Sorts values of many unrelated types through one Comparator whose int field, fixed at
 * construction, picks the comparison rule that compare applies. Each instance stays bound to one
 * rule, so a caller must pass only objects of the type that rule casts to, or compare throws
 * ClassCastException. Kind 6 builds further instances with kinds 9 and 10 to pick and order list
 * elements. Kinds outside 0 to 19 fall through to ordering files by modification time.
 */
package androidx.camera.camera2.internal;

import android.util.Size;

import io.sentry.ISpan;

import java.io.File;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;

public final class h0 implements Comparator {
    /**
     * Rule selector read on every compare call; it never changes after construction, so one
     * instance always applies the same ordering.
     */
    public final int a;

    public h0(int kind) {
        this.a = kind;
    }

    @Override
    public final int compare(Object a, Object b) {
        // Each kind selects one of the comparators merged into this class.
        switch (this.a) {
            case 0: {
                Size s1 = (Size) a;
                Size s2 = (Size) b;
                // Areas are computed in long because width times height can exceed int; for
                // example 1920x1080 gives 2073600 and 1280x720 gives 921600, so the first size
                // sorts after the second.
                long area1 = (long) s1.getWidth() * s1.getHeight();
                long area2 = (long) s2.getWidth() * s2.getHeight();
                // signum folds the long difference back to -1, 0 or 1, which fits the int return
                // value without truncation.
                return Long.signum(area1 - area2);
            }
            case 1: {
                androidx.camera.core.impl.c_2 option1 = (androidx.camera.core.impl.c_2) a;
                androidx.camera.core.impl.c_2 option2 = (androidx.camera.core.impl.c_2) b;
                // Orders by the natural order of field a; a null a in the first argument throws
                // NullPointerException.
                return option1.a.compareTo(option2.a);
            }
            case 2: {
                byte[] bytes1 = (byte[]) a;
                byte[] bytes2 = (byte[]) b;
                // Shorter arrays sort first regardless of content, so {5} precedes {1, 2}; only
                // arrays of equal length are compared byte by byte.
                if (bytes1.length == bytes2.length) {
                    int diff = 0;
                    for (int i = 0; i < bytes1.length; i++) {
                        // Bytes are signed, so a byte with the high bit set counts as negative and
                        // sorts before 0; {1, 2} against {1, 3} returns -1 at index 1.
                        diff = bytes1[i] - bytes2[i];
                        if (diff != 0) {
                            return diff;
                        }
                    }
                    return 0;
                }
                return bytes1.length - bytes2.length;
            }
            case 3: {
                androidx.media3.common.m_2 format1 = (androidx.media3.common.m_2) a;
                androidx.media3.common.m_2 format2 = (androidx.media3.common.m_2) b;
                // Subtracting the first argument's j from the second's gives a descending order by
                // j.
                int value2 = format2.j;
                int value1 = format1.j;
                return value2 - value1;
            }
            case 4: {
                Integer value1 = (Integer) a;
                Integer value2 = (Integer) b;
                // -1 sorts before every other value
                if (value1 == -1) {
                    return value2 == -1 ? 0 : -1;
                }
                // Two values that are not -1 are ordered by their difference, so [3, -1, 1] sorts
                // to [-1, 1, 3].
                return value2 == -1 ? 1 : value1 - value2;
            }
            case 5: {
                List list1 = (List) a;
                List list2 = (List) b;
                // Only the first element of each list is consulted, so each list must be non-empty
                // or get(0) throws IndexOutOfBoundsException.
                androidx.media3.exoplayer.trackselection.h_2 info1 = (androidx.media3.exoplayer.trackselection.h_2) list1.get(0);
                androidx.media3.exoplayer.trackselection.h_2 info2 = (androidx.media3.exoplayer.trackselection.h_2) list2.get(0);
                return Integer.compare(info1.f, info2.f);
            }
            case 6: {
                List list1 = (List) a;
                List list2 = (List) b;
                // Each list's maximum is picked with kind 9, which orders elements by o_2.c; an
                // empty list makes Collections.max throw NoSuchElementException.
                androidx.media3.exoplayer.trackselection.o_2 max1 = (androidx.media3.exoplayer.trackselection.o_2) Collections.max(list1, new h0(9));
                androidx.media3.exoplayer.trackselection.o_2 max2 = (androidx.media3.exoplayer.trackselection.o_2) Collections.max(list2, new h0(9));
                int maxComparison = androidx.media3.exoplayer.trackselection.o_2.c(max1, max2);

                // The chain stops at the first nonzero step: the sign of the comparison of the two
                // maxima decides first, then the longer list ranks higher, then the maxima chosen
                // under kind 10 are compared with kind 10 itself.
                int result = com.google.common.collect.ComparisonChain.start().compare(maxComparison, 0)
                        .compare(list1.size(), list2.size())
                        .compare((androidx.media3.exoplayer.trackselection.o_2) Collections.max(list1, new h0(10)), (androidx.media3.exoplayer.trackselection.o_2) Collections.max(list2, new h0(10)), new h0(10))
                        .result();
                return result;
            }
            case 7: {
                List list1 = (List) a;
                List list2 = (List) b;
                // Collections.max uses the natural ordering of the g_2 elements, and the two
                // maxima are then compared with c.
                androidx.media3.exoplayer.trackselection.g_2 max1 = (androidx.media3.exoplayer.trackselection.g_2) Collections.max(list1);
                androidx.media3.exoplayer.trackselection.g_2 max2 = (androidx.media3.exoplayer.trackselection.g_2) Collections.max(list2);
                return max1.c(max2);
            }
            case 8: {
                List list1 = (List) a;
                List list2 = (List) b;
                androidx.media3.exoplayer.trackselection.m_2 first1 = (androidx.media3.exoplayer.trackselection.m_2) list1.get(0);
                androidx.media3.exoplayer.trackselection.m_2 first2 = (androidx.media3.exoplayer.trackselection.m_2) list2.get(0);
                return first1.c(first2);
            }
            case 9: {
                return androidx.media3.exoplayer.trackselection.o_2.c((androidx.media3.exoplayer.trackselection.o_2) a, (androidx.media3.exoplayer.trackselection.o_2) b);
            }
            case 10: {
                androidx.media3.exoplayer.trackselection.o_2 t1 = (androidx.media3.exoplayer.trackselection.o_2) a;
                androidx.media3.exoplayer.trackselection.o_2 t2 = (androidx.media3.exoplayer.trackselection.o_2) b;

                com.google.common.collect.Ordering comparator;
                // The ordering runs forward only when the first argument has both e and h set and
                // is reversed otherwise, so the direction depends on which element is passed
                // first.
                if (t1.e && t1.h) {
                    comparator = androidx.media3.exoplayer.trackselection.p_2.k;
                } else {
                    comparator = androidx.media3.exoplayer.trackselection.p_2.k.reverse();
                }

                // Fails with NullPointerException when t1.f is null, even though f takes no part
                // in the result.
                Objects.requireNonNull(t1.f);

                // k is compared first and j only breaks ties, both under the ordering chosen
                // above.
                return com.google.common.collect.ComparisonChain.start().compare(t1.k, t2.k, comparator).compare(t1.j, t2.j, comparator).result();
            }
            case 11: {
                androidx.media3.exoplayer.upstream.k_2 info1 = (androidx.media3.exoplayer.upstream.k_2) a;
                androidx.media3.exoplayer.upstream.k_2 info2 = (androidx.media3.exoplayer.upstream.k_2) b;
                // Ascending by a; for example a values 2 and 5 give -3, so the first sorts
                // earlier.
                return info1.a - info2.a;
            }
            case 12: {
                androidx.media3.exoplayer.upstream.k_2 info1 = (androidx.media3.exoplayer.upstream.k_2) a;
                androidx.media3.exoplayer.upstream.k_2 info2 = (androidx.media3.exoplayer.upstream.k_2) b;
                return Float.compare(info1.c, info2.c);
            }
            case 13: {
                androidx.media3.extractor.text.cea.d_2 caption1 = (androidx.media3.extractor.text.cea.d_2) a;
                androidx.media3.extractor.text.cea.d_2 caption2 = (androidx.media3.extractor.text.cea.d_2) b;
                // Arguments are swapped, giving a descending order by b.
                return Integer.compare(caption2.b, caption1.b);
            }
            case 14: {
                androidx.media3.extractor.text.webvtt.d_2 lineCuePlacement1 = (androidx.media3.extractor.text.webvtt.d_2) a;
                androidx.media3.extractor.text.webvtt.d_2 lineCuePlacement2 = (androidx.media3.extractor.text.webvtt.d_2) b;

                // Ascending by the b field of each element's a.
                int scoreDiff = Integer.compare(lineCuePlacement1.a.b, lineCuePlacement2.a.b);
                return scoreDiff;
            }
            case 15: {
                androidx.media3.extractor.text.webvtt.c_2 textMsg1 = (androidx.media3.extractor.text.webvtt.c_2) a;
                androidx.media3.extractor.text.webvtt.c_2 textMsg2 = (androidx.media3.extractor.text.webvtt.c_2) b;
                // Ascending by b, compared as long without subtraction.
                return Long.compare(textMsg1.b, textMsg2.b);
            }
            case 16: {
                androidx.media3.ui.z_2 key1 = (androidx.media3.ui.z_2) a;
                androidx.media3.ui.z_2 key2 = (androidx.media3.ui.z_2) b;
                // Descending by b, since the second key's value comes first; ties fall through to
                // c and then d, both ascending.
                int length = Integer.compare(key2.b, key1.b);

                if (length != 0) {
                    return length;
                }

                length = key1.c.compareTo(key2.c);
                if (length != 0) {
                    return length;
                }

                length = key1.d.compareTo(key2.d);
                return length;

            }
            case 17: {
                androidx.media3.ui.z_2 key1 = (androidx.media3.ui.z_2) a;
                androidx.media3.ui.z_2 key2 = (androidx.media3.ui.z_2) b;
                // Unlike kind 16, all three steps swap the keys, so a, c and d are each ordered
                // descending.
                int length = Integer.compare(key2.a, key1.a);

                if (length != 0) {
                    return length;
                }

                length = key2.c.compareTo(key1.c);
                if (length != 0) {
                    return length;
                }

                length = key2.d.compareTo(key1.d);
                return length;
            }
            case 18: {
                ISpan span1 = (ISpan) a;
                ISpan span2 = (ISpan) b;

                // The identity check returns 0 at once for the same span without reading its
                // dates.
                if (span1 == span2) {
                    return 0;
                }

                int result = span1.getStartDate().compareTo(span2.getStartDate());

                if (result != 0) {
                    return result;
                }

                // Spans that start at the same moment are told apart by the text of their span
                // ids, so distinct spans sharing a start date still get an order.
                return span1.getSpanContext().getSpanId().toString().compareTo(span2.getSpanContext().getSpanId().toString());
            }
            case 19: {
                io.sentry.android.core.anr.a_2 e1 = (io.sentry.android.core.anr.a_2) a;
                io.sentry.android.core.anr.a_2 e2 = (io.sentry.android.core.anr.a_2) b;
                // Each element is scored as (b + 1) * f * a and scores are ordered ascending; for
                // example b 0, f 2, a 3 scores 6, while b 1, f 1, a 2 scores 4, so the second
                // sorts first.
                return Float.compare((e1.b + 1.0F) * e1.f * e1.a, (e2.b + 1.0F) * e2.f * e2.a);
            }
            default: {
                File firstFile = (File) a;
                File secondFile = (File) b;
                // Any kind outside 0 to 19 lands here and orders files from oldest to newest
                // modification time.
                return Long.compare(firstFile.lastModified(), secondFile.lastModified());
            }
        }
    }
}
