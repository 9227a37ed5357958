package org.elvatro.mss.msau.sdk.model.domain;

import java.util.Date;

import org.elvatro.mss.msau.sdk.network.dto.common.ContentType;
import org.elvatro.mss.msau.sdk.network.dto.common.SocketMessageType;

/**
 * A logged socket transaction, as stored by the transaction DAO and sent with Gson in LOG_DETAILS
 * replies.
 */
public interface ITransaction {

    String getTransactionId();

    Date getCreationDate();

    SocketMessageType getType();

    boolean isSuccess();

    int getKeyId();

    /**
     * The signature, public key or decrypted data the transaction produced, if any.
     */
    String getResult();

    String getDisplayMessage();

    ContentType getDisplayMessageContentType();
}
