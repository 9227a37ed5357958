package org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.pdf;

import android.os.Bundle;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import java.io.File;

import org.elvatro.BaseSdkActivity;
import org.elvatro.MsauFactory;
import org.elvatro.UiStyleConfiguration;
import org.elvatro.mss.msau.sdk.android.R;
import org.elvatro.mss.msau.sdk.context.Factory;

/**
 * Shows the PDF given in the "DOC_FILE" extra (a File) full screen, with zoom and a page row;
 * FullScreenPdfListener keeps the row in step with the document. Nothing is returned.
 */
public class PdfFullScreenActivity extends BaseSdkActivity {

    public PdfFullScreenBinding binding;
    public UiStyleConfiguration theme;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = PdfFullScreenBinding.inflate(getLayoutInflater());
        setContentView(binding.root);

        theme = ((MsauFactory) Factory.getInstance()).sessionHolder.ekycSession;
        binding.root.setBackgroundColor(ContextCompat.getColor(this, theme.pageBackgroundColor));
        // The layout's placeholder title is cleared: the screen shows documents of any kind.
        binding.header.title.setText("");
        binding.header.backButton.setImageTintList(ContextCompat.getColorStateList(this, theme.buttonBackgroundColor));
        binding.header.backButton.setOnClickListener(v -> finish());
        binding.previousButton.setOnClickListener(v -> binding.pdfView.previousPage());
        binding.nextButton.setOnClickListener(v -> binding.pdfView.nextPage());

        File docFile = (File) getIntent().getSerializableExtra("DOC_FILE");
        try {
            binding.pdfView.setPdfFile(docFile, ScrollMode.PAGE, new FullScreenPdfListener(this));
        } catch (Exception e) {
            Toast.makeText(this, R.string.msau_socket_request_sign_doc_open_document_error, Toast.LENGTH_LONG).show();
            finish();
        }
    }
}
