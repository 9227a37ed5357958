package org.elvatro.mss.msau.sdk.core.keyStore;

import org.elvatro.mss.msau.sdk.model.domain.ArchivedRequest;

public interface MssDelayedRequestObserver {

    /**
     * Following up on a previous operation like signing, this callback represents that request has been deleted. It is
     * identified with the relevant RequestId.
     *
     * @param requestId The Id of the request
     */
    default void onDelayedRequestDeleted(String requestId) {

    }

    /**
     * Following up on a previous operation like signing, this callback represents that request has been archived.
     *
     * @param archivedRequest The relevant archived request
     */
    default void onDelayedRequestArchived(ArchivedRequest archivedRequest) {

    }
}
