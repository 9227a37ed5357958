/*
 * Shows a PDF file and lets the user place their stored handwritten signature image on it, then
 * returns that placement to the calling activity. onCreate finds the views, reads the fixed
 * location and the file from the intent, decodes the signature from user preferences, applies
 * theme colours and starts loading the PDF. With a fixed location, positionSignature sizes and
 * places the signature from relative values and dragging is off; with none, a touch listener moves
 * it instead. Confirm returns the signature square and the PDF view's size in pixels with
 * RESULT_OK, and cancel returns RESULT_CANCELED.
 */
package org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.pdf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.checkbox.MaterialCheckBox;

import java.io.File;

import org.elvatro.BaseSdkActivity;
import org.elvatro.MsauFactory;
import org.elvatro.UiStyleConfiguration;
import org.elvatro.GenerateKeyAuthObserver;
import org.elvatro.mss.msau.sdk.android.R;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.util.CustomBackButton;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.util.CustomButton;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.util.LockableScrollView;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.util.TimerTextView;
import org.elvatro.mss.msau.sdk.android.ui.view.MsauTextView;
import org.elvatro.mss.msau.sdk.context.Factory;
import org.elvatro.mss.msau.sdk.core.user.UserManager;
import org.elvatro.mss.msau.sdk.network.dto.common.PhysicalSignImageLocation;
import org.elvatro.mss.msau.sdk.ui.PdfHumanSignatureSpec;
import org.elvatro.NoBackPressCallback;
import org.elvatro.LayoutReadyListener;
import org.elvatro.SignatureDragTouchListener;

public class ConfirmSignatureOnPdfActivity extends BaseSdkActivity {

    /**
     * Set once in onCreate after every required view is found; all other methods read views
     * through it, so none of them may run before onCreate.
     */
    public GenerateKeyAuthObserver binding;
    /**
     * Null when no signature image is stored or it fails to decode; positionSignature and the
     * display setup then leave the signature hidden.
     */
    public Bitmap signBitmap;

    /**
     * Added to the container's x and y when the result is built; this class only reads it, so it
     * stays at (0, 0) unless changed from outside.
     */
    public final PointF signOffset = new PointF();
    /**
     * Null means the user may drag the signature; non-null holds relative centre and maximum size
     * values, and disables both dragging and the checkbox.
     */
    public PhysicalSignImageLocation signLocation;
    public UiStyleConfiguration theme;
    public File docFile;

    /**
     * Registered with the back-press dispatcher in onCreate, tied to this activity's lifecycle.
     */
    public final NoBackPressCallback backPressedCallback = new NoBackPressCallback();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        EdgeToEdge.enable(this);

        View view = getLayoutInflater().inflate(R.layout.activity_confirm_signature_on_pdf_msau, null, false);

        // Look up every required child view; the first missing one is reported by its resource name
        GenerateKeyAuthObserver viewBinding = null;
        int missingId;
        lookup:
        {
            missingId = R.id.add_signature_check_box;
            // Each lookup first stores its id in missingId, so on a break the exception below
            // names exactly the view that was not found.
            MaterialCheckBox addSignatureCheckBox = (MaterialCheckBox) androidx.camera.core.impl.utils.h_2.o(view, missingId);
            if (addSignatureCheckBox == null) break lookup;

            missingId = R.id.cancel;
            CustomBackButton cancel = (CustomBackButton) androidx.camera.core.impl.utils.h_2.o(view, missingId);
            if (cancel == null) break lookup;

            missingId = R.id.cardView2;
            MaterialCardView cardView2 = (MaterialCardView) androidx.camera.core.impl.utils.h_2.o(view, missingId);
            if (cardView2 == null) break lookup;

            missingId = R.id.confirm;
            CustomButton confirm = (CustomButton) androidx.camera.core.impl.utils.h_2.o(view, missingId);
            if (confirm == null) break lookup;

            missingId = R.id.full_screen;
            ImageView fullScreen = (ImageView) androidx.camera.core.impl.utils.h_2.o(view, missingId);
            if (fullScreen == null) break lookup;

            missingId = R.id.header;
            // The header and timer views are only checked for presence; neither is kept in the
            // binding.
            if ((MsauTextView) androidx.camera.core.impl.utils.h_2.o(view, missingId) == null) break lookup;

            missingId = R.id.lockable_scroll_view;
            LockableScrollView lockableScrollView = (LockableScrollView) androidx.camera.core.impl.utils.h_2.o(view, missingId);
            if (lockableScrollView == null) break lookup;

            missingId = R.id.nex_page;
            ImageView nexPage = (ImageView) androidx.camera.core.impl.utils.h_2.o(view, missingId);
            if (nexPage == null) break lookup;

            missingId = R.id.page;
            Spinner page = (Spinner) androidx.camera.core.impl.utils.h_2.o(view, missingId);
            if (page == null) break lookup;

            missingId = R.id.pdfView;
            MssPdfView pdfView = (MssPdfView) androidx.camera.core.impl.utils.h_2.o(view, missingId);
            if (pdfView == null) break lookup;

            missingId = R.id.previous_page;
            ImageView previousPage = (ImageView) androidx.camera.core.impl.utils.h_2.o(view, missingId);
            if (previousPage == null) break lookup;

            missingId = R.id.rectangle_position;
            ImageView rectanglePosition = (ImageView) androidx.camera.core.impl.utils.h_2.o(view, missingId);
            if (rectanglePosition == null) break lookup;

            missingId = R.id.signature_position;
            RelativeLayout signaturePosition = (RelativeLayout) androidx.camera.core.impl.utils.h_2.o(view, missingId);
            if (signaturePosition == null) break lookup;

            missingId = R.id.signature_position_img;
            ImageView signaturePositionImg = (ImageView) androidx.camera.core.impl.utils.h_2.o(view, missingId);
            if (signaturePositionImg == null) break lookup;

            missingId = R.id.timerTextView2;
            if ((TimerTextView) androidx.camera.core.impl.utils.h_2.o(view, missingId) == null) break lookup;

            viewBinding = new GenerateKeyAuthObserver((ConstraintLayout) view, addSignatureCheckBox, cancel,
                    cardView2, confirm, fullScreen, lockableScrollView, nexPage, page, pdfView, previousPage,
                    rectanglePosition, signaturePosition, signaturePositionImg);
        }
        // viewBinding is still null only when a break left the block early.
        if (viewBinding == null) {
            String resourceName = view.getResources().getResourceName(missingId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        binding = viewBinding;

        setContentView(binding.root);

        getOnBackPressedDispatcher().addCallback(this, backPressedCallback);

        // getSerializable returns null when this extra is absent, which gives the free, draggable
        // mode.
        signLocation = (PhysicalSignImageLocation)
                getIntent().getExtras().getSerializable("HUMAN_SIGNATURE_FIXED_LOCATION");

        // Obtain stored signature (if any)
        Bitmap signatureBitmap = null;
        String encodedImage = UserManager.getInstance().getRegisteredUserPreference().getPhysicalSignatureBase64BmpImage();
        if (encodedImage != null && !encodedImage.isEmpty()) {
            byte[] picData = Base64.decode(encodedImage, Base64.DEFAULT);

            final BitmapFactory.Options options = new BitmapFactory.Options();
            // inScaled false keeps the decoded bitmap at its stored pixel size instead of scaling
            // it by screen density, so later size maths works on the real image size.
            options.inScaled = false;
            options.inMutable = true;
            signatureBitmap = BitmapFactory.decodeByteArray(picData, 0, picData.length, options);
        }
        signBitmap = signatureBitmap;

        binding.cancel.setOnClickListener(this::onClose);
        theme = ((MsauFactory) Factory.getInstance()).sessionHolder.ekycSession;
        binding.root.setBackgroundColor(getResources().getColor(theme.pageBackgroundColor));
        binding.cardView2.setStrokeColor(ContextCompat.getColor(this, theme.buttonBorderColor));
        docFile = (File) getIntent().getExtras().getSerializable("DOC_FILE");

        // The listener is set before setChecked(true) so that call fires it and makes the
        // signature container visible; the block further down may then hide it again.
        binding.addSignatureCheckBox.setOnCheckedChangeListener((checkBox, isChecked) ->
                binding.signaturePosition.setVisibility(isChecked ? View.VISIBLE : View.GONE));

        binding.addSignatureCheckBox.setChecked(true);

        binding.rectanglePosition.setImageTintList(
                ContextCompat.getColorStateList(this, theme.buttonBackgroundColor));

        binding.fullScreen.setImageTintList(
                ContextCompat.getColorStateList(this, theme.buttonBackgroundColor));
        binding.fullScreen.setOnClickListener(this::onFullScreen);

        setupListeners();
        // setupListeners runs before openDocument, so the layout-change listener is already
        // attached when the PDF view first lays out.
        openDocument();

        binding.nexPage.setOnClickListener(this::onNextPageClicked);
        binding.previousPage.setOnClickListener(this::onPreviousPageClicked);
        binding.confirm.setOnClickListener(this::onAcceptSignature);

        Bitmap sign = signBitmap;
        // The signature is shown only when the session holder reports finished and a bitmap
        // exists; the checkbox can be toggled only in free mode, and the rectangle marker shows
        // only then too.
        if (((MsauFactory) Factory.getInstance()).sessionHolder.finished
                && sign != null) {
            binding.signaturePositionImg.setImageBitmap(sign);
            binding.addSignatureCheckBox.setEnabled(signLocation == null);
            binding.addSignatureCheckBox.setChecked(true);
            binding.rectanglePosition.setVisibility(signLocation == null ? View.VISIBLE : View.GONE);
        } else {
            binding.addSignatureCheckBox.setEnabled(false);
            binding.addSignatureCheckBox.setChecked(false);
            binding.signaturePosition.setVisibility(View.GONE);
        }

        // Re-position the signature a few times while the layout settles
        Handler h = new Handler(Looper.getMainLooper());
        // Each run calls positionSignature, which does nothing unless a fixed location, a finished
        // session and a bitmap are all present.
        h.postDelayed(this::refreshSignaturePosition, 500);
        h.postDelayed(this::refreshSignaturePosition, 1000);
        h.postDelayed(this::refreshSignaturePosition, 3000);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // This runs on every resume, 500 ms later, and ends the confirm button's loading state
        // that openDocument started.
        new Handler(Looper.getMainLooper()).postDelayed(this::showProcessing, 500);
    }

    public boolean started2 = false;

    public final void openDocument() {
        try {
            // Posted to the button's queue so the loading state is set after the view is attached;
            // onResume's delayed showProcessing ends it.
            binding.confirm.post(() -> binding.confirm.setProcessing());

            binding.pdfView.disableZoom();
            // Any exception while opening the file shows an error toast and closes the activity
            // without setting a result.
            binding.pdfView.setPdfFile(docFile, ScrollMode.PAGE, new PdfViewerHolder(this));
        } catch (Exception e) {
            Toast.makeText(this, R.string.msau_socket_request_sign_doc_open_document_error, Toast.LENGTH_LONG).show();
            finish();
        }
    }

    public final void showProcessing() {
        binding.confirm.setProcessed();
    }

    public final void setupListeners() {
        // Handle layout changes
        binding.signaturePositionImg.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutReadyListener(this));
        // Every size or position change of the PDF view reruns positionSignature, so a fixed
        // signature follows the view's current dimensions.
        binding.pdfView.addOnLayoutChangeListener(
                (v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) ->
                onPdfLayoutChanged(v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom));

        // Don't move the signature if the position is fixed
        if (signLocation != null) return;

        // Dragging is attached to the container, not the image inside it, so the whole square
        // moves together.
        SignatureDragTouchListener signatureDragTouchListener = new SignatureDragTouchListener(this);
        binding.signaturePosition.setOnTouchListener(signatureDragTouchListener);
    }

    public final void onPdfLayoutChanged(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        positionSignature();
    }

    public final void positionSignature() {
        // Check that a signature exists and that it should be shown
        if (signLocation == null || !((MsauFactory) Factory.getInstance()).sessionHolder.finished || signBitmap == null) return;

        // Convert the relative maximum size of the signature to pixels

        double signWidth;
        double signHeight;

        // Sizes are in pixels; before the first layout both are 0, which gives a zero-sized
        // signature until the delayed refreshes run.
        int vWidth = binding.pdfView.getWidth();
        int vHeight = binding.pdfView.getHeight();

        // A negative maximum on either axis means no size was given; integer division then caps
        // each side at a tenth of the view, for example 1080 by 1920 gives 108 by 192 before the
        // aspect ratio is kept.
        if (signLocation.getMaxHeight() < 0 || signLocation.getMaxWidth() < 0) {
            // If no size is specified scale the signature to 1/10 of the view size
            Point p = computeScaledSize(vWidth / 10, vHeight / 10);
            signWidth = p.x;
            signHeight = p.y;
            System.out.println();
        } else {
            Point p = computeScaledSize((int) (vWidth * signLocation.getMaxWidth()),
                    (int) (vHeight * signLocation.getMaxHeight()));
            signWidth = p.x;
            signHeight = p.y;
        }

        // Calculate overlap along the x and y axis
        double xOverlap = vWidth * signLocation.getCenterX() + (signWidth / 2) - vWidth;
        if (xOverlap < 0) xOverlap = (signWidth / 2) - (vWidth * signLocation.getCenterX());

        double yOverlap = vHeight * signLocation.getCenterY() + (signHeight / 2) - vHeight;
        if (yOverlap < 0) yOverlap = (signHeight / 2) - (vHeight * signLocation.getCenterY());

        // If there's some overlap scale down signature accordingly
        if (xOverlap > 0 || yOverlap > 0) {
            double factorX = xOverlap / signWidth;
            double factorY = yOverlap / signHeight;
            // The factor is doubled because the square shrinks around its centre, losing half of
            // the cut on each side. Example: view width 1000, centreX 0.95, width 200: overlap 950
            // + 100 - 1000 = 50, factor 50/200*2 = 0.5, new width 100, and the right edge lands
            // exactly on 1000.
            double factor = Math.max(factorX, factorY) * 2;

            // Both sides use the same factor, so the aspect ratio from computeScaledSize is kept;
            // the larger axis factor decides how much is cut.
            double newSw = signWidth - (Math.ceil(signWidth * factor));
            double newSh = signHeight - (Math.ceil(signHeight * factor));

            signWidth = newSw;
            signHeight = newSh;
        }

        // Position the drawer
        float x = Math.round((signLocation.getCenterX() * vWidth) - (signWidth / 2));
        float y = Math.round((signLocation.getCenterY() * vHeight) - (signHeight / 2));

        binding.signaturePosition.setX(x);
        binding.signaturePosition.setY(y);
        // Width and height are written into the existing layout params, and requestLayout is
        // needed for the new size to take effect.
        binding.signaturePosition.getLayoutParams().width = (int) signWidth;
        binding.signaturePosition.getLayoutParams().height = (int) signHeight;
        binding.signaturePosition.requestLayout();
    }

    /**
     * Shrinks the bitmap size to fit within the limits while keeping its aspect ratio; a bitmap
     * already within both limits is returned at its own size, never enlarged. Example: bitmap 400
     * by 100, limits 100 by 200: excess 300 and -100, factor max(0.75, -1) = 0.75, giving 400 -
     * 300 = 100 and 100 - 75 = 25.
     */
    public final Point computeScaledSize(int maxWidth, int maxHeight) {
        int sw = signBitmap.getWidth();
        int sh = signBitmap.getHeight();

        double wFactor = sw - maxWidth;
        double hFactor = sh - maxHeight;

        if (wFactor > 0 || hFactor > 0) {
            // Shrink both sides by the larger relative excess to keep the aspect ratio
            wFactor = Math.max(wFactor / sw, hFactor / sh);

            // ceil rounds the cut up, so rounding never leaves a side above its limit.
            sw -= (int) (Math.ceil(sw * wFactor));
            sh -= (int) (Math.ceil(sh * wFactor));
        }

        return new Point(sw, sh);
    }

    public final void refreshSignaturePosition() {
        // Requests layout first, so the view sizes used by positionSignature below come from the
        // most recent pass.
        binding.signaturePosition.requestLayout();
        positionSignature();
    }

    public final void onAcceptSignature(View v) {
        // Reply with the placement of the signature on the PDF view, if one was added
        Intent i = new Intent();
        // Recomputed first so a fixed placement matches the current view size before its
        // coordinates are read.
        positionSignature();
        if (binding.addSignatureCheckBox.isChecked()) {
            // All values are view pixels; the PDF view's width and height are sent with them so
            // the receiver can scale the square to the page.
            int couplerWidth = binding.pdfView.getWidth();
            int couplerHeight = binding.pdfView.getHeight();
            // The size comes from the image inside the container, while the position comes from
            // the container plus signOffset.
            int signatureWidth = binding.signaturePositionImg.getWidth();
            int signatureHeight = binding.signaturePositionImg.getHeight();
            int x = (int) (binding.signaturePosition.getX() + signOffset.x);
            int y = (int) (binding.signaturePosition.getY() + signOffset.y);

            PdfHumanSignatureSpec spec = new PdfHumanSignatureSpec();
            spec.setSquareX(x);
            spec.setSquareY(y);
            spec.setSquareWidth(signatureWidth);
            spec.setSquareHeight(signatureHeight);
            spec.setPdfViewHeight(couplerHeight);
            spec.setPdfViewWidth(couplerWidth);
            i.putExtra("HUMAN_SIGNATURE_SPEC", spec);
        }
        // An unchecked box still gives RESULT_OK, just with no HUMAN_SIGNATURE_SPEC extra, so the
        // receiver must treat the missing extra as signing without an image.
        setResult(RESULT_OK, i);
        finish();
    }

    public final void onClose(View v) {
        setResult(RESULT_CANCELED);
        finish();
    }

    public static final int defaultRequestCode = 0;

    /**
     * Opens the same file in a separate activity without a result; this screen's placement state
     * stays untouched.
     */
    public final void onFullScreen(View v) {
        Intent i = new Intent(this, PdfFullScreenActivity.class);
        i.putExtra("DOC_FILE", docFile);
        startActivity(i);
    }

    public final void onNextPageClicked(View v) {
        // Paging is left entirely to the PDF view; this class keeps no page number of its own.
        binding.pdfView.nextPage();
    }

    public final void onPreviousPageClicked(View v) {
        binding.pdfView.previousPage();
    }
}
