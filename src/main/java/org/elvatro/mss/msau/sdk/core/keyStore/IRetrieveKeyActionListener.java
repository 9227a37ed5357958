/*
 * Callback pair through which an asynchronous key lookup reports either the rebuilt RSA private
 * key or an error code.
 */
package org.elvatro.mss.msau.sdk.core.keyStore;

import java.security.interfaces.RSAPrivateKey;

import org.elvatro.mss.msau.sdk.network.dto.common.ErrorCode;

interface IRetrieveKeyActionListener {

    void onKeyRetrieved(RSAPrivateKey privateKey);

    void onRetrieveFailed(ErrorCode errorCode, String errorMessage);
}
