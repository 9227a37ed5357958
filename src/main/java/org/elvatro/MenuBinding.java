package org.elvatro;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of the Keshavarzi main menu (keshavarzi_activity_menu_msau). The screen reads the
 * fields by letter: a is the root, b the certificate status card, c to n the views in constructor
 * order, except that the screen reads e as the certificates item, g as the signature cartable, j as
 * settings and l as profile.
 */
public final class MenuBinding implements ViewBinding {
    public final ConstraintLayout a; // root
    public final KeshavarziCertStatusBinding b; // cert_status
    public final LinearLayout c; // frequently_questions_msau
    public final ImageView d; // frequently_questions_msau_icon
    public final LinearLayout e; // msau_your_certs
    public final ImageView f; // msau_signature_cartable_icon
    public final LinearLayout g; // msau_signature_cartable
    public final ImageView h; // msau_your_certs_icon
    public final TextView i; // newRequestsCountTextView
    public final LinearLayout j; // settings_msau
    public final ImageView k; // profile_msau_icon
    public final LinearLayout l; // profile_msau
    public final ImageView m; // settings_msau_icon
    public final TextView n; // title

    public MenuBinding(
            ConstraintLayout a,
            KeshavarziCertStatusBinding b,
            LinearLayout c,
            ImageView d,
            LinearLayout e,
            ImageView f,
            LinearLayout g,
            ImageView h,
            TextView i,
            LinearLayout j,
            ImageView k,
            LinearLayout l,
            ImageView m,
            TextView n) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = g;
        this.f = f;
        this.g = e;
        this.h = h;
        this.i = i;
        this.j = l;
        this.k = k;
        this.l = j;
        this.m = m;
        this.n = n;
    }

    @Override
    public View getRoot() {
        return a;
    }
}
