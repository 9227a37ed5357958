/*
 * Mutable holder for one stored transaction, exposing its fields through the ITransaction getters.
 * AppTransactionDao fills the public fields directly from a cursor row, and each getter returns
 * its field unchanged; getDisplayMessageContentType reads the contentType field. Fields that are
 * never set keep Java defaults: null for objects, false for success and 0 for keyId.
 */
package org.elvatro;

import java.util.Date;

import org.elvatro.mss.msau.sdk.model.domain.ITransaction;
import org.elvatro.mss.msau.sdk.network.dto.common.ContentType;
import org.elvatro.mss.msau.sdk.network.dto.common.SocketMessageType;

public final class TransactionRecord implements ITransaction {

    public String transactionId;
    public Date creationDate;
    public SocketMessageType type;
    public boolean success;
    public int keyId;
    public ContentType contentType;
    public String displayMessage;
    public String result;

    @Override
    public String getTransactionId() {
        return transactionId;
    }

    @Override
    public Date getCreationDate() {
        return creationDate;
    }

    @Override
    public SocketMessageType getType() {
        return type;
    }

    @Override
    public boolean isSuccess() {
        return success;
    }

    @Override
    public int getKeyId() {
        return keyId;
    }

    @Override
    public ContentType getDisplayMessageContentType() {
        return contentType;
    }

    @Override
    public String getDisplayMessage() {
        return displayMessage;
    }

    @Override
    public String getResult() {
        return result;
    }
}
