/*
 * Shows a non-cancelable dialog that asks for a set of runtime permissions. Allow either starts
 * the system permission request or, when this same set was already requested and the system no
 * longer offers a rationale, opens the app's settings page. A boolean flag in the "perm_prefs"
 * preferences, keyed by the permission names joined with "_", connects the two: the launcher
 * callback writes it and onAllowClick reads it. Cancel dismisses the dialog and finishes the
 * activity.
 */
package org.elvatro;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.view.Window;

import java.util.Map;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import org.elvatro.mss.msau.sdk.context.Factory;

public final class PermissionDialog {
    public AlertDialog dialog;
    public final String[] permissions;
    public final ActivityResultLauncher<String[]> permissionLauncher;

    public PermissionDialog(BaseSdkActivity activity, String[] permissions, String dialogTitle, String dialogDescription) {
        // registerForActivityResult must be called before the activity reaches STARTED, so this
        // object must be constructed early, for example in onCreate.
        permissionLauncher = activity.registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(),
                result -> {
                    markPermissionsRequested(activity, result);
                });
        this.permissions = permissions;

        if (dialog == null) {
            dialog = new AlertDialog.Builder(activity).create();
            DialogPermissionRequestBinding binding = DialogPermissionRequestBinding.inflate(activity.getLayoutInflater());

            dialog.setView(binding.root);

            // Factory.getInstance() must be an MsauFactory, or this cast throws
            // ClassCastException; the button background and cancel text both take the session's
            // buttonBackgroundColor.
            UiStyleConfiguration style = ((MsauFactory) Factory.getInstance()).sessionHolder.ekycSession;
            binding.dialogRequestBtn.setCardBackgroundColor(ContextCompat.getColor(activity, style.buttonBackgroundColor));
            binding.cancelTv.setTextColor(ContextCompat.getColor(activity, style.buttonBackgroundColor));
            this.dialog.setCancelable(false);

            binding.header.setText(dialogTitle);
            binding.description.setText(dialogDescription);

            binding.dialogCancelBtn.setOnClickListener((view) -> onDismissClick(Boolean.TRUE, activity, view));
            binding.dialogRequestBtn.setOnClickListener((view) -> onAllowClick(permissions, activity, view));
        }
    }

    public void onDismissClick(Boolean finishActivity, AppCompatActivity appCompatActivity, View v) {
        dialog.dismiss();
        if (finishActivity) appCompatActivity.finish();
    }

    public void onAllowClick(String[] permissionArray, AppCompatActivity activity, View v) {

        for (String permission : permissionArray) {
            // Despite its name, this is true when the permission is not yet granted.
            boolean isPermissionGranted = ActivityCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED;
            // shouldShowRequestPermissionRationale is false both before a first request and after
            // a denial the system won't ask about again, so the stored flag tells these two cases
            // apart.
            boolean neverAsked = ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);

            if (isPermissionGranted && !neverAsked) {
                SharedPreferences preferences = activity.getSharedPreferences("perm_prefs", Context.MODE_PRIVATE);

                // The key is built from this.permissions, the same way markPermissionsRequested
                // builds it; for example, CAMERA and RECORD_AUDIO give
                // "android.permission.CAMERA_android.permission.RECORD_AUDIO".
                StringBuilder pref = new StringBuilder();
                for (int i = 0; i < permissions.length; i++) {
                    pref.append(permissions[i]);
                    if (i < permissions.length - 1) {
                        pref.append("_");
                    }
                }

                // Not granted, no rationale and an earlier completed request together send the
                // user to the app details settings and return without launching a request.
                if (preferences.getBoolean(pref.toString(), false)) {
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.fromParts("package", activity.getPackageName(), null));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(intent);
                    return;
                }
            }
        }

        // Reached when no permission hit the settings case, including when all are already
        // granted.
        permissionLauncher.launch(permissionArray);
    }

    public void markPermissionsRequested(AppCompatActivity activity, Map<String, Boolean> result) {
        SharedPreferences sharedPref = activity.getSharedPreferences("perm_prefs", Context.MODE_PRIVATE);
        StringBuilder pref = new StringBuilder();
        for (int i = 0; i < this.permissions.length; i++) {
            pref.append(this.permissions[i]);
            if (i < this.permissions.length - 1) {
                pref.append("_");
            }
        }

        // The flag is set whatever the result holds, granted or denied, once any request
        // completes.
        sharedPref.edit().putBoolean(pref.toString(), true).apply();
    }

    public void showDialog() {
        // Calling show again while the dialog is visible does nothing.
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();

            Window window = dialog.getWindow();
            if (window != null) {
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
        }
    }

    /**
     * Returns false at the first permission that is not granted; an empty keys array returns true.
     */
    public static boolean hasPermissions(BaseSdkActivity activity, String[] keys) {
        for (String key : keys) {
            boolean isPermissionGranted = ActivityCompat.checkSelfPermission(activity, key) != PackageManager.PERMISSION_GRANTED;

            if (isPermissionGranted) {
                return false;
            }
        }
        return true;
    }
}
