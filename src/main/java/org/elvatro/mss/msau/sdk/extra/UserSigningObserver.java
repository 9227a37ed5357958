package org.elvatro.mss.msau.sdk.extra;

/**
 * Both signing callbacks default to no-ops and may be left out.
 */
public interface UserSigningObserver {
    /**
     * when sign successful
     */
    default void onSignSucceed() {
        /* empty */
    }

    /**
     * when sign failed
     *
     * @param reason failed reason
     */
    default void onSignFailed(String reason){
        /* empty */
    }
}
