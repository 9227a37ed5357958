/*
 * Combines six observer contracts, so one listener can receive every kind of user operation event.
 */
package org.elvatro.mss.msau.sdk.extra;

public interface IUserOperationObserver extends
        UserAuthenticationObserver,
        UserRegistrationObserver,
        UserLoginObserver,
        UserKeyObserver,
        UserCertificateObserver,
        UserSigningObserver { }
