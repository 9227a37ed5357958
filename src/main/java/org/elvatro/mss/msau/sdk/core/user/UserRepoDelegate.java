/*
 * Implements IUserRepo purely by forwarding every call, with the same arguments, to another
 * IUserRepo and returning its result unchanged. It holds no state beyond that target and adds no
 * checks, so its behaviour, including null handling and exceptions, is exactly the delegate's.
 */
package org.elvatro.mss.msau.sdk.core.user;

import java.util.List;

import org.elvatro.mss.msau.sdk.core.provider.VAProvider;
import org.elvatro.mss.msau.sdk.model.crypto.KeyStatus;
import org.elvatro.mss.msau.sdk.model.domain.ArchivedRequest;
import org.elvatro.mss.msau.sdk.model.domain.ICertInfo;
import org.elvatro.mss.msau.sdk.model.domain.ICertificatesStatusObserver;
import org.elvatro.mss.msau.sdk.model.domain.IKeyInfo;
import org.elvatro.mss.msau.sdk.model.domain.ITransaction;
import org.elvatro.mss.msau.sdk.model.domain.IUserRepo;

public final class UserRepoDelegate implements IUserRepo {

	/**
	 * The constructor does not check for null, so a null repo makes every method throw
	 * NullPointerException.
	 */
	public final IUserRepo delegate;

	public UserRepoDelegate(IUserRepo repo) {
		this.delegate = repo;
	}

	@Override
	public final int getArchivedCount() {
		return delegate.getArchivedCount();
	}

	@Override
	public final void getCertificatesStatus(ICertificatesStatusObserver observer) {
		delegate.getCertificatesStatus(observer);
	}

	@Override
	public final ICertInfo getIssuerCetInfo(ICertInfo certInfo) {
		return delegate.getIssuerCetInfo(certInfo);
	}

	@Override
	public final IKeyInfo getKeyInfoByID(String keyID) {
		return delegate.getKeyInfoByID(keyID);
	}

	@Override
	public final ITransaction getTransactionById(String transactionId) {
		return delegate.getTransactionById(transactionId);
	}

	@Override
	public final VAProvider getVAProvider() {
		return delegate.getVAProvider();
	}

	@Override
	public final List<String> listArchivedIds() {
		return delegate.listArchivedIds();
	}

	@Override
	public final List<ArchivedRequest> listArchivedRequests() {
		return delegate.listArchivedRequests();
	}

	@Override
	public final List<IKeyInfo> listKeyInfos() {
		return delegate.listKeyInfos();
	}

	@Override
	public final List<KeyStatus> listKeyStatuses() {
		return delegate.listKeyStatuses();
	}

	@Override
	public final List<? extends ITransaction> listTransactions(int from, int to) {
		// Both overloads pass their integers straight through. UserRepoImpl treats the second as a
		// maximum count, whatever it is called here.
		return delegate.listTransactions(from, to);
	}

	@Override
	public final List<? extends ITransaction> listTransactions(int from, int count, TransactionFilter filter) {
		return delegate.listTransactions(from, count, filter);
	}

}
