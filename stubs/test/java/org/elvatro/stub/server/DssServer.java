/*
 * Local stand-in for the tests and the example host: the DSS wrapper (DssWrapperService, full
 * URLs). A test or the example adds a PDF with addDocument and puts the returned path into a SIGN
 * request (displayMessageContentType URL_LINK); the phone downloads it here and, after placing a
 * hand-written signature, posts the placement to the "tbs" path and gets the document's new data
 * to be signed: SHA-256 over the PDF and the placement (signature image included).
 */
package org.elvatro.stub.server;

import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

import org.elvatro.mss.msau.sdk.network.dto.common.ErrorCode;

import static org.elvatro.stub.server.LocalServers.body;
import static org.elvatro.stub.server.LocalServers.error;

public final class DssServer extends LocalServers.Server {

    private final AtomicInteger nextId = new AtomicInteger(1);
    private final Map<String, byte[]> documents = new ConcurrentHashMap<>();
    private final Map<String, JsonObject> placements = new ConcurrentHashMap<>();

    /** Adds a PDF; returns its path under the wrapper URL ("download/<id>"), a SIGN displayMessage. */
    public String addDocument(byte[] pdf) {
        String id = String.valueOf(nextId.getAndIncrement());
        documents.put(id, pdf);
        return "download/" + id;
    }

    /** Adds a one-page PDF showing this (ASCII) text. */
    public String addDocument(String text) {
        return addDocument(onePagePdf(text));
    }

    /** Base64 of the document's current data to be signed (the SIGN request's dtbs). */
    public String dataToBeSigned(String path) throws Exception {
        String id = path.substring(path.lastIndexOf('/') + 1);
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        digest.update(documents.get(id));
        JsonObject placement = placements.get(id);
        if (placement != null) {
            digest.update(placement.toString().getBytes(StandardCharsets.UTF_8));
        }
        return Base64.getEncoder().encodeToString(digest.digest());
    }

    /** The last signature placement (GetTbsDto fields) posted for the document, or null. */
    public JsonObject placement(String path) {
        return placements.get(path.substring(path.lastIndexOf('/') + 1));
    }

    @Override
    MockResponse handle(String method, String path, RecordedRequest request) throws Exception {
        String[] s = path.split("/");
        byte[] pdf = s.length == 2 ? documents.get(s[1]) : null;
        if (pdf == null) {
            return LocalServers.notFound();
        } else if (method.equals("GET") && s[0].equals("download")) {
            return new MockResponse().setResponseCode(200).setHeader("Content-Type", "application/pdf")
                    .setBody(new Buffer().write(pdf));
        } else if (method.equals("POST") && s[0].equals("tbs")) {
            JsonObject placement = body(request);
            String png = LocalServers.string(placement, "humanSignaturePngBase64");
            byte[] image = png == null ? new byte[0] : Base64.getDecoder().decode(png);
            if (image.length < 8 || (image[0] & 0xff) != 0x89 || image[1] != 'P' || image[2] != 'N' || image[3] != 'G') {
                return error(400, ErrorCode.BAD_PARAM, "humanSignaturePngBase64 is not a PNG");
            }
            int x = placement.get("humanSignatureSquarePositionX").getAsInt();
            int y = placement.get("humanSignatureSquarePositionY").getAsInt();
            if (x < 0 || y < 0 || x + placement.get("humanSignatureSquareWidth").getAsInt() > placement.get("pdfViewWidth").getAsInt()
                    || y + placement.get("humanSignatureSquareHeight").getAsInt() > placement.get("pdfViewHeight").getAsInt()) {
                return error(400, ErrorCode.BAD_PARAM, "the signature square is outside the page view");
            }
            placements.put(s[1], placement);
            return LocalServers.text("text/plain", dataToBeSigned(path));
        }
        return LocalServers.notFound();
    }

    /** A minimal valid one-page A4 PDF (Helvetica text), written out by hand with its xref table. */
    public static byte[] onePagePdf(String text) {
        String escaped = text.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)");
        String content = "BT /F1 18 Tf 72 760 Td (" + escaped + ") Tj ET";
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + content.length() + " >>\nstream\n" + content + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        List<Integer> offsets = new ArrayList<>();
        write(out, "%PDF-1.4\n");
        for (int i = 0; i < objects.length; i++) {
            offsets.add(out.size());
            write(out, (i + 1) + " 0 obj\n" + objects[i] + "\nendobj\n");
        }
        int xref = out.size();
        StringBuilder table = new StringBuilder("xref\n0 " + (objects.length + 1) + "\n0000000000 65535 f \n");
        for (int offset : offsets) {
            table.append(String.format("%010d 00000 n \n", offset));
        }
        table.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(xref).append("\n%%EOF\n");
        write(out, table.toString());
        return out.toByteArray();
    }

    private static void write(ByteArrayOutputStream out, String text) {
        byte[] bytes = text.getBytes(StandardCharsets.ISO_8859_1);
        out.write(bytes, 0, bytes.length);
    }
}
