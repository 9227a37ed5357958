package org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.register.authenticate.ekyc.signature;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.camera.core.impl.utils.h_2;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.github.gcacace.signaturepad.views.SignaturePad;
import com.google.android.material.card.MaterialCardView;

import java.io.ByteArrayOutputStream;

import app.encoding.Base64Utils;

import org.elvatro.ActivitySignatureBinding;
import org.elvatro.AndroidDeviceContext;
import org.elvatro.BaseSdkActivity;
import org.elvatro.HeaderLayoutBinding;
import org.elvatro.MsauFactory;
import org.elvatro.SignatureSeekBarListener;
import org.elvatro.UiStyleConfiguration;
import org.elvatro.UserAction;
import org.elvatro.mss.msau.sdk.android.AndroidUIUtil;
import org.elvatro.mss.msau.sdk.android.R;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.util.CustomButton;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.util.LockableScrollView;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.util.TimerTextView;
import org.elvatro.mss.msau.sdk.android.ui.view.CircularCardView;
import org.elvatro.mss.msau.sdk.context.Factory;
import org.elvatro.mss.msau.sdk.core.user.CertIssuer;
import org.elvatro.mss.msau.sdk.core.user.UserManager;
import org.elvatro.mss.msau.sdk.core.util.ConfigurationManager;
import org.elvatro.mss.msau.sdk.model.domain.IUserPreference;

public class HumanSignatureActivity extends BaseSdkActivity {

    private static final String USER_ACTION_EXTRA_NAME = "USER_ACTION_EXTRA_NAME";

    public static float minSignatureLength = 150.0F;
    public AndroidDeviceContext signatureHandler;

    public ActivitySignatureBinding binding;
    public float lastX, lastY;
    public float strokeLength = 0;

    public Bitmap signatureBitmap;
    public UserAction userAction;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);

        View rootView = getLayoutInflater().inflate(R.layout.activity_signature_msau, null, false);
        int id;
        // Each required view is looked up in turn, and the first missing one breaks out of this
        // block. `id` then still holds that view's ID, so the exception below can name its
        // resource.
        missingId:
        {
            id = R.id.cardView2;
            MaterialCardView cardView2 = (MaterialCardView) h_2.o(rootView, id);
            if (cardView2 == null) {
                break missingId;
            }
            id = R.id.color_radio_black;
            if ((RadioButton) h_2.o(rootView, id) == null) {
                break missingId;
            }
            id = R.id.color_radio_blue;
            if ((RadioButton) h_2.o(rootView, id) == null) {
                break missingId;
            }
            id = R.id.color_radio_group;
            RadioGroup colorRadioGroup = (RadioGroup) h_2.o(rootView, id);
            if (colorRadioGroup == null) {
                break missingId;
            }
            id = R.id.color_radio_red;
            if ((RadioButton) h_2.o(rootView, id) == null) {
                break missingId;
            }
            id = R.id.confirm;
            CustomButton confirm = (CustomButton) h_2.o(rootView, id);
            if (confirm == null) {
                break missingId;
            }
            id = R.id.header;
            View headerView = h_2.o(rootView, id);
            if (headerView == null) {
                break missingId;
            }
            HeaderLayoutBinding header = HeaderLayoutBinding.bind(headerView);
            id = R.id.human_signature_view;
            SignaturePad humanSignatureView = (SignaturePad) h_2.o(rootView, id);
            if (humanSignatureView == null) {
                break missingId;
            }
            id = R.id.myScrollView;
            LockableScrollView myScrollView = (LockableScrollView) h_2.o(rootView, id);
            if (myScrollView == null) {
                break missingId;
            }
            id = R.id.new_signature;
            TextView newSignature = (TextView) h_2.o(rootView, id);
            if (newSignature == null) {
                break missingId;
            }
            id = R.id.pen_size_seekbar;
            SeekBar penSizeSeekbar = (SeekBar) h_2.o(rootView, id);
            if (penSizeSeekbar == null) {
                break missingId;
            }
            id = R.id.reset_button;
            ImageView resetButton = (ImageView) h_2.o(rootView, id);
            if (resetButton == null) {
                break missingId;
            }
            id = R.id.reset_button_container;
            if ((CircularCardView) h_2.o(rootView, id) == null) {
                break missingId;
            }
            id = R.id.textView1;
            if ((TextView) h_2.o(rootView, id) == null) {
                break missingId;
            }
            id = R.id.timerTextView2;
            if ((TimerTextView) h_2.o(rootView, id) == null) {
                break missingId;
            }

            ConstraintLayout root = (ConstraintLayout) rootView;
            binding = new ActivitySignatureBinding(root, cardView2, colorRadioGroup, confirm, header,
                    humanSignatureView, myScrollView, newSignature, penSizeSeekbar, resetButton);
            setContentView(root);
            signatureHandler = ((MsauFactory) Factory.getInstance()).deviceContext;

            // The static default of 150 is replaced by the remote setting on every onCreate, and
            // all instances share this value.
            minSignatureLength = ConfigurationManager.getInstance().getRemoteConfiguration().getSdkConfig().getHumanSignatureMinLength();

            userAction = (UserAction) getIntent().getSerializableExtra(USER_ACTION_EXTRA_NAME);

            binding.header.title.setText(getString(R.string.signature_msau));

            UiStyleConfiguration uiConfigs = ((MsauFactory) Factory.getInstance()).sessionHolder.ekycSession;
            binding.root.setBackgroundColor(getResources().getColor(uiConfigs.pageBackgroundColor));
            binding.header.backButton.setImageTintList(ContextCompat.getColorStateList(this, uiConfigs.buttonBackgroundColor));
            binding.header.backButton.setOnClickListener(this::onCancelClick3);
            binding.resetButton.setColorFilter(ContextCompat.getColor(this, uiConfigs.buttonBackgroundColor), PorterDuff.Mode.SRC_IN);
            binding.penSizeSeekbar.setThumbTintList(ContextCompat.getColorStateList(this, uiConfigs.buttonBackgroundColor));
            binding.penSizeSeekbar.setProgressTintList(ContextCompat.getColorStateList(this, uiConfigs.buttonBackgroundColor));

            binding.cardView2.setStrokeColor(getResources().getColor(uiConfigs.buttonBorderColor));

            binding.humanSignatureView.setOnTouchListener(this::trackStroke);
            // Load the stored signature once the pad has been laid out
            binding.humanSignatureView.post(this::loadSavedSignature);
            binding.confirm.setOnClickListener(this::onConfirmClick);
            binding.resetButton.setOnClickListener(this::onResetClick);
            binding.newSignature.setOnClickListener(this::onClearClick);

            binding.humanSignatureView.setEnabled(true);

            binding.humanSignatureView.setPenColor(getResources().getColor(R.color.signature_blue_msau));
            binding.colorRadioGroup.setOnCheckedChangeListener((radioGroup, checkedId) -> {
                if (checkedId == R.id.color_radio_black) {
                    binding.humanSignatureView.setPenColor(getResources().getColor(R.color.signature_black_msau));
                } else if (checkedId == R.id.color_radio_blue) {
                    binding.humanSignatureView.setPenColor(getResources().getColor(R.color.signature_blue_msau));
                } else if (checkedId == R.id.color_radio_red) {
                    binding.humanSignatureView.setPenColor(getResources().getColor(R.color.signature_red_msau));
                }
            });
            // Blue is set directly first, so the pen has a colour even if checking an
            // already-checked button fires no change event.
            binding.colorRadioGroup.check(R.id.color_radio_blue);

            binding.penSizeSeekbar.setOnSeekBarChangeListener(new SignatureSeekBarListener(this));
            binding.humanSignatureView.setMinWidth(5.0f);

            initTouchListener();
            return;
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onResume() {
        super.onResume();
        // This is null-safe. A missing extra leaves userAction null, which also shows the dialog,
        // so only RESET_PIN skips it.
        if (!UserAction.RESET_PIN.equals(userAction)) {
            BaseSdkActivity.showLoginExpiredDialog(this);
        }
    }

    /**
     * Returning false leaves the event to the pad. Scrolling is locked only while a press on an
     * enabled pad is down, so vertical strokes are not taken by the scroll view.
     */
    public final boolean onPadTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN && binding.humanSignatureView.isEnabled()) {
            binding.myScrollView.setScrollingEnabled(false);
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            binding.myScrollView.setScrollingEnabled(true);
        }
        return trackStroke(v, event);
    }

    /**
     * This adds the straight-line distance between successive move points in view pixels. A move
     * from (0,0) to (3,4) adds 5. ACTION_DOWN only sets the start point, so a lift and new press
     * adds no jump between strokes.
     */
    public final boolean trackStroke(View view, MotionEvent event) {
        final float currentX = event.getX();
        final float currentY = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = currentX;
                lastY = currentY;
                break;

            case MotionEvent.ACTION_MOVE:
                final float dx = currentX - lastX;
                final float dy = currentY - lastY;
                final double distance = Math.sqrt(dx * dx + dy * dy);

                strokeLength += distance;

                lastX = currentX;
                lastY = currentY;
                break;
        }
        return false;
    }

    public final void onConfirmClick(View v) {
        if (binding.humanSignatureView.isEmpty()) {
            AndroidUIUtil.showErrorDialogUIThread(this, getString(R.string.msau_error_message_issue_cert_empty_sign_error));
            return;
        }
        // A short signature is discarded instead of saved, and the pad is cleared and re-enabled
        // so the user must draw again from zero length.
        if (strokeLength < minSignatureLength) {
            AndroidUIUtil.showErrorDialogUIThread(this, getString(R.string.msau_error_message_issue_cert_short_sign_error));
            strokeLength = 0;
            binding.humanSignatureView.clear();
            binding.humanSignatureView.setEnabled(true);
            Toast.makeText(this, R.string.msau_enter_new_signature, Toast.LENGTH_LONG).show();
            strokeLength = 0;
            return;
        }
        binding.confirm.setProcessing();
        final Bitmap originalSignatureBitmap = binding.humanSignatureView.getTransparentSignatureBitmap();

        // Crop to the bounding box of the non-transparent pixels
        int minX = originalSignatureBitmap.getWidth();
        int minY = originalSignatureBitmap.getHeight();
        int maxX = -1;
        int maxY = -1;
        for (int y = 0; y < originalSignatureBitmap.getHeight(); y++) {
            for (int x = 0; x < originalSignatureBitmap.getWidth(); x++) {
                if ((originalSignatureBitmap.getPixel(x, y) >> 24 & 0xff) > 0) {
                    if (x < minX) {
                        minX = x;
                    }
                    if (x > maxX) {
                        maxX = x;
                    }
                    if (y < minY) {
                        minY = y;
                    }
                    if (y > maxY) {
                        maxY = y;
                    }
                }
            }
        }
        Bitmap croppedTemp = maxX >= minX && maxY >= minY
                ? Bitmap.createBitmap(originalSignatureBitmap, minX, minY, maxX - minX + 1, maxY - minY + 1) : null;
        final Bitmap croppedSignatureBitmap = croppedTemp;
        // The pixel scan above runs on the UI thread before this starts. Only compression and
        // storage run on the worker thread.
        Thread saveSignatureThread = new Thread(() -> saveSignature(croppedSignatureBitmap, originalSignatureBitmap));
        saveSignatureThread.start();
    }

    /**
     * The first parameter receives the cropped bitmap, or null when nothing was drawn, and null is
     * passed on to savePhysicalSignature as null bytes. The second receives the full-size
     * transparent bitmap, which is only used for the change check in onSignatureSaved. This runs
     * off the UI thread, so the UI callback is posted back.
     */
    public final void saveSignature(Bitmap originalSignatureBitmap, Bitmap trasparentBitmap) {
        CertIssuer certIssuer = UserManager.getMSAUUserManagerInstance().getUserCertIssuer();
        byte[] signatureBytes;
        if (originalSignatureBitmap == null) {
            signatureBytes = null;
        } else {
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            // PNG is lossless, so the quality argument of 100 has no effect and alpha is kept.
            originalSignatureBitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            signatureBytes = stream.toByteArray();
        }
        certIssuer.savePhysicalSignature(signatureBytes);
        AndroidUIUtil.runOnUIThread(() -> onSignatureSaved(
                trasparentBitmap));
    }

    public final void loadSavedSignature() {
        IUserPreference preferences = UserManager.getInstance().getRegisteredUserPreference();
        if (preferences.getPhysicalSignatureBase64BmpImage() != null) {
            byte[] decodedString = Base64Utils.decode(preferences.getPhysicalSignatureBase64BmpImage());
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Keeping the decoded image at its stored pixel size stops density scaling from
            // changing it before it is centred.
            options.inScaled = false;
            options.inMutable = true;
            Bitmap bitmap = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length, options);
            signatureBitmap = bitmap;
            int canvasWidth = binding.humanSignatureView.getWidth();
            int canvasHeight = binding.humanSignatureView.getHeight();

            Bitmap bitmapWithCanvasSize = Bitmap.createBitmap(canvasWidth, canvasHeight, Bitmap.Config.ARGB_8888);

            Canvas canvas = new Canvas(bitmapWithCanvasSize);

            // The stored image is centred on a pad-sized canvas. For an 800-wide pad and a
            // 600-wide image, left = 100. A larger image gets a negative offset and is clipped
            // evenly on both sides.
            float left = (canvasWidth - bitmap.getWidth()) / 2f;
            float top = (canvasHeight - bitmap.getHeight()) / 2f;

            canvas.drawBitmap(bitmap, left, top, null);
            signatureBitmap = bitmapWithCanvasSize;
            binding.humanSignatureView.setSignatureBitmap(bitmapWithCanvasSize);
            // The stored signature stays read-only until reset or new signature re-enables
            // drawing.
            binding.humanSignatureView.setEnabled(false);
            // The stored signature counts as long enough
            strokeLength = minSignatureLength + 1;
        } else {
            //enable signing
            binding.humanSignatureView.setEnabled(true);
        }
    }

    public final void onCancelClick3(View v) {
        getOnBackPressedDispatcher().onBackPressed();
    }

    public final void onSignatureSaved(Bitmap signatureBitmap) {
        // Both bitmaps are pad-sized: the field holds the stored signature redrawn onto a
        // pad-sized canvas, and the argument is the uncropped pad bitmap. The toast appears only
        // when the saved image differs from the one shown at start, or when there was none.
        if ((this.signatureBitmap == null && signatureBitmap != null) || !this.signatureBitmap.sameAs(signatureBitmap)) {
            Toast.makeText(this, getString(R.string.msau_change_signature_msau_successfully), Toast.LENGTH_LONG).show();
        }
        setResult(Activity.RESULT_OK);
        finish();

    }

    /**
     * This has the same effect as onClearClick: zero length, clear the pad and allow drawing
     * again.
     */
    public final void onResetClick(View v) {
        strokeLength = 0;
        binding.humanSignatureView.clear();
        binding.humanSignatureView.setEnabled(true);
        Toast.makeText(this, R.string.msau_enter_new_signature, Toast.LENGTH_LONG).show();
    }

    public final void onClearClick(View v) {
        strokeLength = 0;
        binding.humanSignatureView.clear();
        binding.humanSignatureView.setEnabled(true);
        Toast.makeText(this, R.string.msau_enter_new_signature, Toast.LENGTH_LONG).show();
    }

    public final void initTouchListener() {
        binding.humanSignatureView.setOnTouchListener((v, event) -> onPadTouch(v, event));
    }

}
