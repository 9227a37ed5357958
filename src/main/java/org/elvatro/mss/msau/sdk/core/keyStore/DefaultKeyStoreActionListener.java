/*
 * Base listener for key store operations: the success hooks do nothing unless overridden, while
 * every subclass must implement `onFailure`, which receives an error code and a reference number.
 */
package org.elvatro.mss.msau.sdk.core.keyStore;

import java.security.PublicKey;

import org.elvatro.mss.msau.sdk.network.dto.common.ErrorCode;

public abstract class DefaultKeyStoreActionListener {

    public void onKeypairGeneratedSuccessfully(String keyName, PublicKey publicKey){

    }

    public void onProtectionUpdateSuccessfully(String keyName){

    }

    public void onSignSuccessfully(byte[] signedData){

    }

    public void onDecryptSuccessfully(byte[] decryptedData){

    }

    public void onKeyDeletedSuccessfully(){

    }

    public abstract void onFailure(ErrorCode errorCode, String referenceNumber);
}
