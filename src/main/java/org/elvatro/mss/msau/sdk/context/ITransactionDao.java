package org.elvatro.mss.msau.sdk.context;

import java.util.Date;
import java.util.List;

import org.elvatro.mss.msau.sdk.model.domain.ITransaction;
import org.elvatro.mss.msau.sdk.network.dto.common.ContentType;
import org.elvatro.mss.msau.sdk.network.dto.common.SocketMessageType;

/**
 * Log of the socket requests the user answered.
 */
public interface ITransactionDao {

    ITransaction addTransaction(String id, Date date, SocketMessageType type, boolean success, int keyId, String result, ContentType entityType, String entity);

    ITransaction findById(String id);

    List<? extends ITransaction> listTransactions(int offset, int count);

    /**
     * Only transactions dated from fromMillis to toMillis; a null type means every type.
     */
    List<? extends ITransaction> listTransactions(int offset, int count, long fromMillis, long toMillis, SocketMessageType type);

    void deleteAll();
}
