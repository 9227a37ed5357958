package app.support;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.util.Log;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.util.Xml;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.WeakHashMap;

import org.elvatro.mss.msau.sdk.core.provider.MssServiceProvider;
import org.elvatro.mss.msau.sdk.network.dto.common.ErrorCode;
import org.elvatro.mss.msau.sdk.network.dto.socket.SocketCommonReq;
import org.elvatro.mss.msau.sdk.network.dto.socket.SocketCommonRes;
import org.elvatro.mss.msau.sdk.network.dto.socket.SocketErrorRes;
import org.elvatro.mss.msau.sdk.network.socket.AbstractConnectionHandler;
import org.elvatro.mss.msau.sdk.network.socket.SocketCallback;
import org.xmlpull.v1.XmlPullParserException;

import status.StatusException;

import tags.DefaultTagHolder;

import constraint.ConstraintSetBuilder;
import constraint.ConstraintSetEntry;
import constraint.CustomAttributeParser;

/**
 * 按 {@link #kind} 区分用途的通用持有者。
 */
public final class SwitchableHolder implements
        SocketCallback,
        OnCompleteListener {

    /**
     * The kind is fixed at construction and decides which types owner and data hold. Each callback
     * below casts them to the types its own kind needs, so a holder built for one kind throws
     * ClassCastException if it is used as another.
     */
    public final int kind;
    public Object owner;
    public Object data;

    /**
     * Leaves owner and data null; flag is not read.
     */
    public SwitchableHolder(int kind, boolean flag) {
        this.kind = kind;
    }

    public SwitchableHolder(Object owner, int kind, Object data) {
        this.kind = kind;
        this.data = data;
        this.owner = owner;
    }

    /**
     * Kind 6 collects "key=value" strings for toString. Owner only supplies the class name shown
     * there, so it must be non-null before toString is called.
     */
    public SwitchableHolder(Object owner) {
        this.kind = 6;
        this.owner = owner;
        this.data = new ArrayList<>();
    }

    /**
     * Kind 7 pairs a SparseIntArray with the default tag holder. Kind 4 keeps two synchronized
     * weak maps, with pending results in data and tasks in owner, so an entry is dropped once its
     * key is no longer referenced elsewhere. Any other kind gets an empty StringBuilder and a null
     * owner.
     */
    public SwitchableHolder(int kind) {
        this.kind = kind;
        switch (kind) {
            case 7: {
                DefaultTagHolder tagHolder = DefaultTagHolder.DEFAULT;
                this.data = new SparseIntArray();
                this.owner = tagHolder;
                break;
            }

            case 4: {
                this.data = Collections.synchronizedMap(new WeakHashMap<>());
                this.owner = Collections.synchronizedMap(new WeakHashMap<>());
                break;
            }

            default: {
                this.data = new StringBuilder();
                this.owner = null;
            }
        }
    }

    /**
     * Owner is a kind-4 holder and data is the token this holder was registered under. Removing
     * the token on completion keeps later notifyPendingResults calls from reaching it.
     */
    @Override
    public void onComplete(Task task) {
        com.google.android.gms.tasks.a_2 token = (com.google.android.gms.tasks.a_2) this.data;
        SwitchableHolder holder = (SwitchableHolder) this.owner;
        ((Map) holder.owner).remove(token);
    }

    /**
     * Entries keep insertion order and duplicates. A null entry is stored as "key=null" through
     * string concatenation.
     */
    public void addEntry(String key, Object entry) {
        String keyValue = key + "=" + entry;
        ArrayList entryList = (ArrayList) this.data;
        entryList.add(keyValue);
    }

    /**
     * Only the first non-null attribute named "id" triggers parsing, and the method returns right
     * after storing. A tag without an id stores nothing. Owner must be a SparseArray.
     */
    public void parseConstraintSet(Context context, XmlResourceParser xmlResourceParser) {
        ConstraintSetBuilder builder = new ConstraintSetBuilder();
        int N = xmlResourceParser.getAttributeCount();
        for (int i = 0; i < N; i++) {
            String attrName = xmlResourceParser.getAttributeName(i);
            String attrValue = xmlResourceParser.getAttributeValue(i);
            if (attrName != null && attrValue != null) {
                if ("id".equals(attrName)) {
                    String name = attrValue;
                    int id = -1;
                    // For "@+id/name" the name after the first slash is looked up. getIdentifier
                    // yields 0, not -1, for an unknown name, so the numeric fallback below is then
                    // skipped.
                    if (name.contains("/")) {
                        name = name.substring(name.indexOf('/') + 1);
                        id = context.getResources().getIdentifier(name, "id", context.getPackageName());
                    }
                    // Without a slash the value is read as a number after its first character,
                    // e.g. "#12" gives 12. A non-numeric rest throws NumberFormatException. A
                    // one-character value only logs and keeps id -1.
                    if (id == -1) {
                        if (attrValue.length() > 1) {
                            id = Integer.parseInt(attrValue.substring(1));
                        } else {
                            Log.e("ConstraintLayoutStates", "error in parsing id");
                        }
                    }
                    // Parsing resumes from the parser's current event and stops at the
                    // constraintset end tag or at the end of the document.
                    try {
                        int eventType = xmlResourceParser.getEventType();
                        ConstraintSetEntry cs = null;
                        parse:
                        while (eventType != XmlResourceParser.END_DOCUMENT) {
                            switch (eventType) {
                                case XmlResourceParser.START_DOCUMENT:
                                    xmlResourceParser.getName();
                                    break;
                                case XmlResourceParser.START_TAG:
                                    String tagName = xmlResourceParser.getName();
                                    switch (tagName) {
                                        case "Constraint":
                                            cs = ConstraintSetBuilder.createEntry(context, Xml.asAttributeSet(xmlResourceParser), false);
                                            break;
                                        case "Barrier":
                                            cs = ConstraintSetBuilder.createEntry(context, Xml.asAttributeSet(xmlResourceParser), false);
                                            cs.layout.helperType = 1;
                                            break;
                                        case "Guideline":
                                            cs = ConstraintSetBuilder.createEntry(context, Xml.asAttributeSet(xmlResourceParser), false);
                                            cs.layout.isGuideline = true;
                                            break;
                                        case "ConstraintOverride":
                                            cs = ConstraintSetBuilder.createEntry(context, Xml.asAttributeSet(xmlResourceParser), true);
                                            break;
                                        // Child tags fill the entry opened by the latest
                                        // Constraint, Barrier, Guideline or ConstraintOverride.
                                        // Outside such an entry they throw with the line number,
                                        // and that RuntimeException is not caught here.
                                        case "CustomAttribute":
                                        case "CustomMethod":
                                            if (cs != null) {
                                                CustomAttributeParser.parse(context, xmlResourceParser, cs.customAttributes);
                                                break;
                                            } else {
                                                throw new RuntimeException("XML parser error must be within a Constraint " + xmlResourceParser.getLineNumber());
                                            }
                                        case "Transform":
                                            if (cs != null) {
                                                cs.transform.fillFromAttributes(context, Xml.asAttributeSet(xmlResourceParser));
                                                break;
                                            } else {
                                                throw new RuntimeException("XML parser error must be within a Constraint " + xmlResourceParser.getLineNumber());
                                            }
                                        case "PropertySet":
                                            if (cs != null) {
                                                cs.propertySet.fillFromAttributes(context, Xml.asAttributeSet(xmlResourceParser));
                                                break;
                                            } else {
                                                throw new RuntimeException("XML parser error must be within a Constraint " + xmlResourceParser.getLineNumber());
                                            }
                                        case "Layout":
                                            if (cs != null) {
                                                cs.layout.fillFromAttributes(context, Xml.asAttributeSet(xmlResourceParser));
                                                break;
                                            } else {
                                                throw new RuntimeException("XML parser error must be within a Constraint " + xmlResourceParser.getLineNumber());
                                            }
                                        case "Motion":
                                            if (cs != null) {
                                                cs.motion.fillFromAttributes(context, Xml.asAttributeSet(xmlResourceParser));
                                                break;
                                            } else {
                                                throw new RuntimeException("XML parser error must be within a Constraint " + xmlResourceParser.getLineNumber());
                                            }
                                    }

                                    break;
                                case XmlResourceParser.END_TAG:
                                    // Locale.ROOT keeps lowercasing independent of the device
                                    // locale, so end tags match the same way on every device.
                                    String endTagName = xmlResourceParser.getName().toLowerCase(Locale.ROOT);
                                    switch (endTagName) {
                                        case "constraint":
                                        case "guideline":
                                        case "constraintoverride":
                                            // The finished entry is keyed by its view id, and a
                                            // later entry with the same id replaces it. Resetting
                                            // cs makes child tags after the close throw.
                                            builder.constraints.put(cs.viewId, cs);
                                            cs = null;
                                            break;
                                        case "constraintset":
                                            // Leaves the parser positioned on the constraintset
                                            // end tag.
                                            break parse;
                                    }
                                    break;
                            }
                            eventType = xmlResourceParser.next();
                        }
                    } catch (XmlPullParserException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    ((SparseArray) this.owner).put(id, builder);
                    return;
                }
            }
        }

    }

    /**
     * 以给定状态结束挂起的结果和任务；若 {@code success} 为 false，则只处理值为 true 的项。
     */
    public void notifyPendingResults(boolean success, Status status) {
        // Each map is copied under its own lock, and the callbacks run after the locks are
        // released. Callbacks that change the maps, such as onComplete, then neither block on the
        // lock nor cause ConcurrentModificationException.
        Map<BasePendingResult, Boolean> pendingResultsSnapshot;
        synchronized ((Map) this.data) {
            pendingResultsSnapshot = new HashMap<>((Map<BasePendingResult, Boolean>) this.data);
        }
        Map<com.google.android.gms.tasks.a_2, Boolean> pendingTasksSnapshot;
        synchronized ((Map) this.owner) {
            pendingTasksSnapshot = new HashMap<>((Map<com.google.android.gms.tasks.a_2, Boolean>) this.owner);
        }
        for (Map.Entry<BasePendingResult, Boolean> entry :
                pendingResultsSnapshot.entrySet()) {
            // When success is false a null flag throws NullPointerException on unboxing.
            if (success || entry.getValue()) {
                entry.getKey().V(status);
            }
        }
        for (Map.Entry<com.google.android.gms.tasks.a_2, Boolean> entry :
                pendingTasksSnapshot.entrySet()) {
            if (success || entry.getValue()) {
                entry.getKey().c(new StatusException(status));
            }
        }
    }

    /**
     * For this use data is the request and owner is the handler. Both outcomes answer the same
     * request.
     */
    @Override
    public void error(ErrorCode errorCode, String errorMessage) {
        SocketCommonReq request = (SocketCommonReq) this.data;
        SocketErrorRes error = MssServiceProvider.createSocketErrorRes(errorCode, errorMessage, request);
        ((AbstractConnectionHandler) this.owner).responseToServer(request, error);
    }

    @Override
    public void success(SocketCommonRes result) {
        ((AbstractConnectionHandler) this.owner).responseToServer((SocketCommonReq) this.data, result);
    }

    /**
     * Kind 6 example: owner of class Foo with entries "a=1" and "b=2" gives "Foo{a=1, b=2}"; no
     * entries gives "Foo{}". The 100 is only the initial capacity.
     */
    @Override
    public String toString() {
        switch (kind) {
            default:
                return super.toString();

            case 6: {
                StringBuilder builder = new StringBuilder(100);
                builder.append(owner.getClass().getSimpleName()).append('{');
                List<String> entries = (List<String>) data;
                int N = entries.size();
                for (int i = 0; i < N; i++) {
                    builder.append(entries.get(i));
                    if (i < N - 1) {
                        builder.append(", ");
                    }
                }
                builder.append('}');
                return builder.toString();
            }
        }
    }
}
