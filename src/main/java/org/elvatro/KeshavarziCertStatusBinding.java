package org.elvatro;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of the certificate status card of the Keshavarzi main menu (the cert_status
 * include of keshavarzi_activity_menu_msau). Fields go by position letter as in MenuBinding.
 */
public final class KeshavarziCertStatusBinding implements ViewBinding {
    public final CardView a; // root (included as cert_status)
    public final ConstraintLayout b; // background
    public final TextView c; // cert_expired_date
    public final ImageView d; // cert_icon
    public final TextView e; // cert_status
    public final CardView f; // cert_status_btn
    public final TextView g; // cert_status_btn_text
    public final TextView h; // cert_status_description
    public final ImageView i; // cert_status_refresh
    public final TextView j; // issued_at
    public final View k; // loading_background
    public final TextView l; // name
    public final ProgressBar m; // progress_bar
    public final LinearLayout n; // status_container

    public KeshavarziCertStatusBinding(
            CardView a,
            ConstraintLayout b,
            TextView c,
            ImageView d,
            TextView e,
            CardView f,
            TextView g,
            TextView h,
            ImageView i,
            TextView j,
            View k,
            TextView l,
            ProgressBar m,
            LinearLayout n) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
        this.g = g;
        this.h = h;
        this.i = i;
        this.j = j;
        this.k = k;
        this.l = l;
        this.m = m;
        this.n = n;
    }

    @Override
    public View getRoot() {
        return a;
    }
}
