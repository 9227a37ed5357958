package org.elvatro;

/**
 * Base of the certificate details screens. Like the other session screens, a resume with the user
 * no longer logged in shows the login-expired dialog.
 */
public abstract class BaseCertDetailsActivity extends BaseSdkActivity {

    @Override
    public void onResume() {
        super.onResume();
        showLoginExpiredDialog(this);
    }
}
