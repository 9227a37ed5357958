package org.elvatro.mss.msau.sdk.model.domain;

import java.util.Date;
import java.util.List;

import org.elvatro.mss.msau.sdk.core.provider.VAProvider;
import org.elvatro.mss.msau.sdk.model.crypto.KeyStatus;
import org.elvatro.mss.msau.sdk.network.dto.common.SocketMessageType;

/**
 * The registered user's keys, certificates, archived requests and transaction log. Implemented by
 * UserRepoImpl and UserRepoDelegate.
 */
public interface IUserRepo {

    List<IKeyInfo> listKeyInfos();

    /**
     * null for an unknown key id.
     */
    IKeyInfo getKeyInfoByID(String keyID);

    List<KeyStatus> listKeyStatuses();

    /**
     * The stored issuer certificate of certInfo, or null when it is not stored.
     */
    ICertInfo getIssuerCetInfo(ICertInfo certInfo);

    void getCertificatesStatus(ICertificatesStatusObserver observer);

    VAProvider getVAProvider();

    int getArchivedCount();

    List<String> listArchivedIds();

    List<ArchivedRequest> listArchivedRequests();

    ITransaction getTransactionById(String transactionId);

    List<? extends ITransaction> listTransactions(int offset, int count);

    /**
     * A null filter lists every transaction.
     */
    List<? extends ITransaction> listTransactions(int offset, int count, TransactionFilter filter);

    /**
     * Restricts a transaction listing to one day and one message type; a null value means no
     * restriction on that field.
     */
    class TransactionFilter {
        private final Date date;
        private final SocketMessageType socketMessageType;

        public TransactionFilter(Date date, SocketMessageType socketMessageType) {
            this.date = date;
            this.socketMessageType = socketMessageType;
        }

        /**
         * Any time of the day to list; the whole day is listed.
         */
        public Date getDate() {
            return date;
        }

        public SocketMessageType getSocketMessageType() {
            return socketMessageType;
        }
    }
}
