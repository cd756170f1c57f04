package com.github.barteksc.pdfviewer.listener;

/** Stand-in for the PDF renderer's listener of the same name (see PDFView). */
public interface OnPageErrorListener {
    void onPageError(int page, Throwable t);
}
