package org.elvatro.mss.msau.sdk.ui;

import java.io.Serializable;

/**
 * Where the user placed the hand-written signature on a PDF page: the square's position and size
 * and the size of the PDF view they were measured in. The DSS wrapper builds the new data to be
 * signed from it.
 */
public class PdfHumanSignatureSpec implements Serializable {

    private int squareX;
    private int squareY;
    private int squareWidth;
    private int squareHeight;
    private int pdfViewWidth;
    private int pdfViewHeight;

    public PdfHumanSignatureSpec() {
    }

    public int getSquareX() {
        return squareX;
    }

    public void setSquareX(int squareX) {
        this.squareX = squareX;
    }

    public int getSquareY() {
        return squareY;
    }

    public void setSquareY(int squareY) {
        this.squareY = squareY;
    }

    public int getSquareWidth() {
        return squareWidth;
    }

    public void setSquareWidth(int squareWidth) {
        this.squareWidth = squareWidth;
    }

    public int getSquareHeight() {
        return squareHeight;
    }

    public void setSquareHeight(int squareHeight) {
        this.squareHeight = squareHeight;
    }

    public int getPdfViewWidth() {
        return pdfViewWidth;
    }

    public void setPdfViewWidth(int pdfViewWidth) {
        this.pdfViewWidth = pdfViewWidth;
    }

    public int getPdfViewHeight() {
        return pdfViewHeight;
    }

    public void setPdfViewHeight(int pdfViewHeight) {
        this.pdfViewHeight = pdfViewHeight;
    }
}
