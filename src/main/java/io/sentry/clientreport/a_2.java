package io.sentry.clientreport;

import org.elvatro.mss.msau.sdk.core.user.UserManager;
import org.elvatro.mss.msau.sdk.extra.IUserOperationObserver;
import org.elvatro.mss.msau.sdk.model.domain.IUserManager;
import org.elvatro.mss.msau.sdk.model.domain.IUserPreference;
import org.elvatro.mss.msau.sdk.model.domain.IUserRepo;

/**
 * The IUserManager that UserManager.getInstance() hands out: a project class under a
 * library-looking name. It shows hosts only the IUserManager part of the UserManager singleton and
 * forwards each call to it.
 */
public final class a_2 implements IUserManager {

    private final UserManager userManager;

    public a_2(UserManager userManager) {
        this.userManager = userManager;
    }

    @Override
    public boolean isUserLoggedIn() {
        return userManager.isUserLoggedIn();
    }

    @Override
    public boolean isUserRegistered() {
        return userManager.isUserRegistered();
    }

    @Override
    public IUserPreference getRegisteredUserPreference() {
        return userManager.getRegisteredUserPreference();
    }

    @Override
    public IUserRepo getUserRepo() {
        return userManager.getUserRepo();
    }

    @Override
    public boolean addUserOperationObserver(IUserOperationObserver observer) {
        return userManager.addUserOperationObserver(observer);
    }

    @Override
    public boolean removeUserOperationObserver(IUserOperationObserver observer) {
        return userManager.removeUserOperationObserver(observer);
    }
}
