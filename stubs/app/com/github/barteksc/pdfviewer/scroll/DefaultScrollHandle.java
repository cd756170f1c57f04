package com.github.barteksc.pdfviewer.scroll;

import android.content.Context;

/** Stand-in for the PDF renderer's scroll handle (see PDFView): it draws nothing. */
public class DefaultScrollHandle {
    public DefaultScrollHandle(Context context) {
    }
}
