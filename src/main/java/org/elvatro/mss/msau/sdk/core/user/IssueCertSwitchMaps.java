/*
 * Builds two lookup tables that turn an enum constant into a small case number. The index is the
 * constant's ordinal(), and the stored value is a number from 1 upward, so a switch can branch on
 * a plain int. Constants that are not listed keep the default 0. Both arrays are filled once, when
 * the class initialises. The class is abstract and holds only static members, so nothing has to be
 * created before the tables are read.
 */
package org.elvatro.mss.msau.sdk.core.user;

import org.elvatro.mss.msau.sdk.network.dto.RA.IssueCertInProgressStep;
import org.elvatro.mss.msau.sdk.network.dto.common.ErrorCode;

/**
 * Ordinal lookup tables for switches over {@link IssueCertInProgressStep} and {@link ErrorCode}.
 */
public abstract class IssueCertSwitchMaps {
    /**
     * Sized from IssueCertInProgressStep.values().length, so every ordinal of the enum as loaded
     * is a valid index. The six listed steps get 1 to 6; for example, the slot at
     * CERT_CREATED.ordinal() holds 5. Any other step holds 0.
     */
    public static final int[] $SwitchMap$org$elvatro$mss$msau$sdk$network$dto$RA$IssueCertInProgressStep = new int[IssueCertInProgressStep.values().length];
    /**
     * Declared final without an initialiser, so the static block must assign it exactly once,
     * which it does before writing any entry.
     */
    public static final int[] $SwitchMap$org$elvatro$mss$msau$sdk$network$dto$common$ErrorCode;

    static {
        // Each write has its own try, so a NoSuchFieldError for one constant skips only that
        // entry. That error arises when the enum loaded at run time lacks the name. The slot then
        // stays 0, and the remaining entries and the class initialisation still complete.
        try {
            // The number stored is a case label, not the ordinal. PAYMENT_DONE gets 1 and INITIAL
            // gets 2, whatever their positions in the enum.
            $SwitchMap$org$elvatro$mss$msau$sdk$network$dto$RA$IssueCertInProgressStep[IssueCertInProgressStep.PAYMENT_DONE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$org$elvatro$mss$msau$sdk$network$dto$RA$IssueCertInProgressStep[IssueCertInProgressStep.INITIAL.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$org$elvatro$mss$msau$sdk$network$dto$RA$IssueCertInProgressStep[IssueCertInProgressStep.KEY_GENERATED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$org$elvatro$mss$msau$sdk$network$dto$RA$IssueCertInProgressStep[IssueCertInProgressStep.CSR_SIGNED.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$org$elvatro$mss$msau$sdk$network$dto$RA$IssueCertInProgressStep[IssueCertInProgressStep.CERT_CREATED.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$org$elvatro$mss$msau$sdk$network$dto$RA$IssueCertInProgressStep[IssueCertInProgressStep.CERT_IMPORTED.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        // Sized from ErrorCode.values().length. The 23 listed codes get 1 to 23 in the order
        // written below, and every other ErrorCode stays 0.
        $SwitchMap$org$elvatro$mss$msau$sdk$network$dto$common$ErrorCode = new int[ErrorCode.values().length];
        try {
            $SwitchMap$org$elvatro$mss$msau$sdk$network$dto$common$ErrorCode[ErrorCode.RA_PHONE_POSSESSION_INVALID.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$org$elvatro$mss$msau$sdk$network$dto$common$ErrorCode[ErrorCode.RA_USER_WAS_DEAD.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$org$elvatro$mss$msau$sdk$network$dto$common$ErrorCode[ErrorCode.RA_USER_PROFILE_PROVIDER_CONNECTION_ERROR.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$org$elvatro$mss$msau$sdk$network$dto$common$ErrorCode[ErrorCode.RA_PHONE_POSSESSION_PROFILE_PROVIDER_CONNECTION_ERROR.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$org$elvatro$mss$msau$sdk$network$dto$common$ErrorCode[ErrorCode.RA_USER_PROFILE_NOT_FOUND.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$org$elvatro$mss$msau$sdk$network$dto$common$ErrorCode[ErrorCode.RA_PHONE_POSSESSION_PROFILE_NOT_FOUND.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$org$elvatro$mss$msau$sdk$network$dto$common$ErrorCode[ErrorCode.RA_CA_AUTHENTICATION_FAILED.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$org$elvatro$mss$msau$sdk$network$dto$common$ErrorCode[ErrorCode.RA_CA_CONNECTION_PROBLEM.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$org$elvatro$mss$msau$sdk$network$dto$common$ErrorCode[ErrorCode.RA_UNKNOWN_ERROR.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$org$elvatro$mss$msau$sdk$network$dto$common$ErrorCode[ErrorCode.RA_INTERNAL_ERROR.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        // INTERNAL_ERROR and RA_INTERNAL_ERROR are separate constants with separate numbers, 11
        // and 10, so a switch can tell them apart.
        try {
            $SwitchMap$org$elvatro$mss$msau$sdk$network$dto$common$ErrorCode[ErrorCode.INTERNAL_ERROR.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$org$elvatro$mss$msau$sdk$network$dto$common$ErrorCode[ErrorCode.RA_MISSING_PARAM.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$org$elvatro$mss$msau$sdk$network$dto$common$ErrorCode[ErrorCode.RA_WRONG_PARAM.ordinal()] = 13;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$org$elvatro$mss$msau$sdk$network$dto$common$ErrorCode[ErrorCode.RA_PAYMENT_REQUIRED.ordinal()] = 14;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$org$elvatro$mss$msau$sdk$network$dto$common$ErrorCode[ErrorCode.RA_PAYMENT_PROVIDER_CONNECTION_ERROR.ordinal()] = 15;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$org$elvatro$mss$msau$sdk$network$dto$common$ErrorCode[ErrorCode.RA_PAYMENT_PROVIDER_REQUEST_FAILED.ordinal()] = 16;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$org$elvatro$mss$msau$sdk$network$dto$common$ErrorCode[ErrorCode.RA_PAYMENT_INVALID_PAYMENT_TRACING_CODE.ordinal()] = 17;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$org$elvatro$mss$msau$sdk$network$dto$common$ErrorCode[ErrorCode.PAYMENT_VALUE_NOT_ENOUGH.ordinal()] = 18;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$org$elvatro$mss$msau$sdk$network$dto$common$ErrorCode[ErrorCode.RA_EKYC_PROVIDER_CONNECTION_ERROR.ordinal()] = 19;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$org$elvatro$mss$msau$sdk$network$dto$common$ErrorCode[ErrorCode.RA_INVALID_EKYC_TRACKING_CODE.ordinal()] = 20;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$org$elvatro$mss$msau$sdk$network$dto$common$ErrorCode[ErrorCode.RA_NO_ACTIVE_EKYC_FOUND.ordinal()] = 21;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$org$elvatro$mss$msau$sdk$network$dto$common$ErrorCode[ErrorCode.RA_EKYC_EXPIRED.ordinal()] = 22;
        } catch (NoSuchFieldError e) {}
        try {
            // PAYMENT_TICKET_NOT_FOUND holds the highest value, 23. Each number appears once in
            // this table, so a code appended after it would take 24 to stay distinct.
            $SwitchMap$org$elvatro$mss$msau$sdk$network$dto$common$ErrorCode[ErrorCode.PAYMENT_TICKET_NOT_FOUND.ordinal()] = 23;
        } catch (NoSuchFieldError e) {}
    }
}
