/*
 * Checks incoming socket request objects and throws MessageValidationException, carrying an
 * ErrorCode and a text, at the first rule that fails. Every validator except validateImportCert
 * first calls validateGeneric, which requires a message ID and a UUID equal to the registered
 * user's. Each validator tests its rules in a fixed order, so when several rules fail, the
 * reported code is the one from the earliest check. Enum-name checks rely on valueOf and treat any
 * exception as "not valid".
 */
package org.elvatro.mss.msau.sdk.core.util.validation;

import org.elvatro.mss.msau.sdk.core.util.text.StringUtils;

import org.elvatro.mss.msau.sdk.core.user.UserManager;
import org.elvatro.mss.msau.sdk.model.domain.IUserPreference;
import org.elvatro.mss.msau.sdk.network.dto.common.ErrorCode;
import org.elvatro.mss.msau.sdk.network.dto.common.crypto.DataCodingScheme;
import org.elvatro.mss.msau.sdk.network.dto.common.crypto.SignMechanism;
import org.elvatro.mss.msau.sdk.network.dto.socket.SocketCommonReq;
import org.elvatro.mss.msau.sdk.network.dto.socket.SocketDecryptReq;
import org.elvatro.mss.msau.sdk.network.dto.socket.SocketDeleteKeyReq;
import org.elvatro.mss.msau.sdk.network.dto.socket.SocketForceLogoutReq;
import org.elvatro.mss.msau.sdk.network.dto.socket.SocketGenerateKeyPairReq;
import org.elvatro.mss.msau.sdk.network.dto.socket.SocketGetAllPublicReq;
import org.elvatro.mss.msau.sdk.network.dto.socket.SocketGetKeyIdReq;
import org.elvatro.mss.msau.sdk.network.dto.socket.SocketGetPublicKeyReq;
import org.elvatro.mss.msau.sdk.network.dto.socket.SocketImportCertReq;
import org.elvatro.mss.msau.sdk.network.dto.socket.SocketLogReq;
import org.elvatro.mss.msau.sdk.network.dto.socket.SocketShowMessageReq;
import org.elvatro.mss.msau.sdk.network.dto.socket.SocketSignReq;

public class MessageValidation {

    /**
     * A checked exception, so every caller of a validator must handle it. The ErrorCode is kept
     * apart from the text so callers can branch on it.
     */
    public static class MessageValidationException extends Exception {
        private final ErrorCode errorCode;

        public MessageValidationException(ErrorCode errorCode2, String str) {
            super(str);
            this.errorCode = errorCode2;
        }

        public ErrorCode getErrorCode() {
            return this.errorCode;
        }
    }

    private static boolean isValidDCS(String str) {
        try {
            // valueOf never returns null here. It throws IllegalArgumentException for an unknown
            // name and NullPointerException for null, both caught, so true means an exact,
            // case-sensitive constant name.
            if (DataCodingScheme.valueOf(str) != null) {
                return true;
            }
            return false;
        } catch (Exception unused) {
            return false;
        }
    }

    private static boolean isValidSignMechanism(String str) {
        try {
            // The same rule as isValidDCS, applied to SignMechanism names.
            if (SignMechanism.valueOf(str) != null) {
                return true;
            }
            return false;
        } catch (Exception unused) {
            return false;
        }
    }

    public static void validateDecryptReq(SocketDecryptReq req) throws MessageValidationException {
        validateGeneric(req);
        // Order: generic checks, DCS, encrypted data, key ID, display message. A request with both
        // a bad DCS and empty data reports BAD_DCS.
        if (!isValidDCS(req.getDcs())) {
            throw new MessageValidationException(ErrorCode.BAD_DCS, "DCS is not acceptable");
        } else if (StringUtils.isEmpty(req.getEncryptedData())) {
            throw new MessageValidationException(ErrorCode.MISSING_PARAM, "Encrypted data cannot left blank");
        } else if (req.getKeyId() == null) {
            throw new MessageValidationException(ErrorCode.MISSING_PARAM, "Key ID cannot left blank");
        } else if (StringUtils.isEmpty(req.getDisplayMessage())) {
            throw new MessageValidationException(ErrorCode.MISSING_PARAM, "Display message is empty and not acceptable");
        }
    }

    public static void validateDeleteKey(SocketDeleteKeyReq req) throws MessageValidationException {
        validateGeneric(req);
        // The display message and DCS are required only when a PIN is. Without a PIN, only the key
        // ID is checked after the generic checks.
        if (req.getIsPinRequired() && StringUtils.isEmpty(req.getDisplayMessage())) {
            throw new MessageValidationException(ErrorCode.MISSING_PARAM, "Display message is empty when pin is required and not acceptable");
        } else if (req.getIsPinRequired() && !isValidDCS(req.getDcs())) {
            throw new MessageValidationException(ErrorCode.BAD_DCS, "DCS is not acceptable");
        } else if (req.getKeyId() == null) {
            throw new MessageValidationException(ErrorCode.MISSING_PARAM, "Key ID cannot left blank");
        }
    }

    public static void validateForceLogout(SocketForceLogoutReq req) throws MessageValidationException {
        // Force-logout requests need nothing beyond the generic message ID and UUID checks.
        validateGeneric(req);
    }

    private static void validateGeneric(SocketCommonReq socketCommonReq) throws MessageValidationException {
        // The registered preference is fetched before the message-ID check, so it is looked up
        // even for requests that then fail on a missing ID.
        IUserPreference registeredUserPreference = UserManager.getInstance().getRegisteredUserPreference();
        if (StringUtils.isEmpty(socketCommonReq.getMessageId())) {
            throw new MessageValidationException(ErrorCode.MISSING_PARAM, "Message ID is missing.");
        } else if (!StringUtils.areEqual(socketCommonReq.getUuid(), registeredUserPreference.getUUID())) {
            throw new MessageValidationException(ErrorCode.BAD_MSISDN, "MSISDN is not valid");
        }
    }

    public static void validateGetAllPublicReq(SocketGetAllPublicReq getAllPublicReq) throws MessageValidationException {
        validateGeneric(getAllPublicReq);
    }

    public static void validateGetKeyId(SocketGetKeyIdReq req) throws MessageValidationException {
        validateGeneric(req);
        // Only presence is checked, not the format of the modulus.
        if (StringUtils.isEmpty(req.getModulus())) {
            throw new MessageValidationException(ErrorCode.MISSING_PARAM, "modulus is missing");
        }
    }

    public static void validateGetPublicKey(SocketGetPublicKeyReq req) throws MessageValidationException {
        validateGeneric(req);
        if (req.getKeyId() == null) {
            throw new MessageValidationException(ErrorCode.MISSING_PARAM, "KEY id is missing");
        }
    }

    public static void validateImportCert(SocketImportCertReq req) throws MessageValidationException {
        // This validator does not call validateGeneric, so message ID and UUID are not checked.
        // The empty check must come before the base64 check, because BASE64_REGEX also matches the
        // empty string; an empty certificate therefore gets MISSING_PARAM rather than passing.
        if (StringUtils.isEmpty(req.getCertificateBase64())) {
            throw new MessageValidationException(ErrorCode.MISSING_PARAM, "Cert base64 string is missing.");
        } else if (!InputValidation.isValidBase64(req.getCertificateBase64())) {
            throw new MessageValidationException(ErrorCode.BAD_PARAM, "Cert base64 string is not valid.");
        } else if (req.getKeyId() == null) {
            throw new MessageValidationException(ErrorCode.MISSING_PARAM, "Key id is missing.");
        }
    }

    public static void validateKeyGenerationMessage(SocketGenerateKeyPairReq req) throws MessageValidationException {
        validateGeneric(req);
        if (req.getKeyType() == null) {
            throw new MessageValidationException(ErrorCode.MISSING_PARAM, "Key type is empty and not acceptable");
        } else if (req.getDisplayMessageContentType() == null) {
            throw new MessageValidationException(ErrorCode.BAD_DCS, "DCS is not acceptable");
        } else if (StringUtils.isEmpty(req.getDisplayMessage())) {
            throw new MessageValidationException(ErrorCode.MISSING_PARAM, "Display message is empty and not acceptable");
        }
    }

    public static void validateLogDetails(SocketLogReq req) throws MessageValidationException {
        validateGeneric(req);
        // Besides the generic checks, only the log ID's presence is required.
        if (StringUtils.isEmpty(req.getId())) {
            throw new MessageValidationException(ErrorCode.MISSING_PARAM, "Log ID (original message ID) is missing.");
        }
    }

    public static void validateShowMessage(SocketShowMessageReq req) throws MessageValidationException {
        validateGeneric(req);
        // The DCS name is checked before the display message, so a request failing both reports
        // BAD_DCS.
        if (!isValidDCS(req.getDcs())) {
            throw new MessageValidationException(ErrorCode.BAD_DCS, "DCS is not acceptable");
        } else if (StringUtils.isEmpty(req.getDisplayMessage())) {
            throw new MessageValidationException(ErrorCode.MISSING_PARAM, "Display message is empty and not acceptable");
        }
    }

    public static void validateSignMessage(SocketSignReq req) throws MessageValidationException {
        validateGeneric(req);
        // A null DTBS content type is reported as BAD_DCS. The sign mechanism is only
        // null-checked, and that check runs last.
        if (req.getDtbsContentType() == null) {
            throw new MessageValidationException(ErrorCode.BAD_DCS, "DCS is not acceptable");
        } else if (req.getKeyId() == null) {
            throw new MessageValidationException(ErrorCode.MISSING_PARAM, "KEY ID is missing.");
        } else if (StringUtils.isEmpty(req.getDtbs())) {
            throw new MessageValidationException(ErrorCode.MISSING_PARAM, "Data to be signed is missing.");
        } else if (!InputValidation.isValidBase64(req.getDtbs())) {
            throw new MessageValidationException(ErrorCode.BAD_PARAM, "DTBS must be valid base64 string");
        } else if (StringUtils.isEmpty(req.getDisplayMessage())) {
            throw new MessageValidationException(ErrorCode.MISSING_PARAM, "Display message is empty and not acceptable");
        } else if (req.getSignMechanism() == null) {
            throw new MessageValidationException(ErrorCode.MISSING_PARAM, "Sign mech is empty and not acceptable");
        }
    }
}
