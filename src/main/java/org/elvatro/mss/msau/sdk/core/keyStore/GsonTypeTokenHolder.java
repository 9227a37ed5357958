package org.elvatro.mss.msau.sdk.core.keyStore;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.elvatro.mss.msau.sdk.model.crypto.StoredKeyEntry;

/**
 * Gson's type of the key store file: a list of StoredKeyEntry (TypeToken's constructor is protected).
 */
public final class GsonTypeTokenHolder extends TypeToken<List<StoredKeyEntry>> {
}
