package org.elvatro.mss.msau.sdk.core.user;

import java.util.function.Consumer;

import org.elvatro.mss.msau.sdk.network.NetworkCommunicator;

/**
 * One consumer class for three issuer requests. The CertIssuer call is chosen by kind.
 */
public final class IssuerCommunicatorConsumer implements Consumer {

	public final int kind;
	public final CertIssuer issuer;
	public final NetworkCommunicator communicator;

	public IssuerCommunicatorConsumer(CertIssuer issuer, NetworkCommunicator communicator,
			int kind) {
		this.kind = kind;
		this.issuer = issuer;
		this.communicator = communicator;
	}

	@Override
	public final void accept(Object o) {
		// kind selects which issuer request is run with the given consumer
		switch (kind) {
		case 0:
			// The argument must be a Consumer, or the cast throws ClassCastException.
			CertIssuer.fetchPaymentStatus(issuer, communicator, (Consumer) o);
			break;
		case 1:
			CertIssuer.fetchRegistrationOffices(issuer, communicator, (Consumer) o);
			break;
		// Every kind other than 0 or 1 runs the buy request.
		default:
			CertIssuer.fetchBuyRequest(issuer, communicator, (Consumer) o);
			break;
		}
	}

}
