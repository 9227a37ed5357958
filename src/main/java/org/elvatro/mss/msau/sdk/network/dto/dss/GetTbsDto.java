/*
 * Carries the hand-written signature image and the square it is drawn in on the PDF view, along
 * with the view's own size. The server uses these to build new data to be signed. The square's
 * position and size are plain ints with no unit given here, so all seven values must come from the
 * same on-screen layout.
 */
package org.elvatro.mss.msau.sdk.network.dto.dss;

/**
 * Hand-written signature and where it goes on the PDF, to get the new data to be signed.
 */
public class GetTbsDto {
    /**
     * Base64 text of the hand-written signature image.
     */
    private String humanSignaturePngBase64;
    private int humanSignatureSquarePositionX;
    private int humanSignatureSquarePositionY;
    private int humanSignatureSquareHeight;
    private int humanSignatureSquareWidth;
    /**
     * Sent with the square so that it can be placed against the size of the view it was drawn on.
     * An unset dimension stays 0.
     */
    private int pdfViewWidth;
    private int pdfViewHeight;

    public void setHumanSignaturePngBase64(String humanSignaturePngBase64) {
        this.humanSignaturePngBase64 = humanSignaturePngBase64;
    }

    public void setHumanSignatureSquarePositionX(int humanSignatureSquarePositionX) {
        this.humanSignatureSquarePositionX = humanSignatureSquarePositionX;
    }

    public void setHumanSignatureSquarePositionY(int humanSignatureSquarePositionY) {
        this.humanSignatureSquarePositionY = humanSignatureSquarePositionY;
    }

    public void setHumanSignatureSquareHeight(int humanSignatureSquareHeight) {
        this.humanSignatureSquareHeight = humanSignatureSquareHeight;
    }

    public void setHumanSignatureSquareWidth(int humanSignatureSquareWidth) {
        this.humanSignatureSquareWidth = humanSignatureSquareWidth;
    }

    public void setPdfViewWidth(int pdfViewWidth) {
        this.pdfViewWidth = pdfViewWidth;
    }

    public void setPdfViewHeight(int pdfViewHeight) {
        this.pdfViewHeight = pdfViewHeight;
    }
}
