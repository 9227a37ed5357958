package org.elvatro.mss.msau.sdk.core.keyStore;

import com.google.gson.reflect.TypeToken;

/**
 * Raw subclass of Gson's TypeToken, whose constructor is protected; declares no members.
 */
public final class GsonTypeTokenHolder extends TypeToken {
}
