package org.elvatro.mss.msau.sdk.core.keyStore;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.elvatro.mss.msau.sdk.model.crypto.StoredKeyEntry;

/**
 * Gson's TypeToken for the stored key entry list (its constructor is protected); declares no members.
 */
public final class GsonTypeTokenHolder extends TypeToken<List<StoredKeyEntry>> {
}
