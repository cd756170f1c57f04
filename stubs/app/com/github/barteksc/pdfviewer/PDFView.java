/*
 * Reads only a PDF's page count, found by a regex over its raw bytes, and posts it to the
 * listeners; the library's view instead decodes each page natively and draws it.
 */
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.listener.OnPageErrorListener;
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the PDF renderer (its real one needs an Android-only native library). It reads the
 * document from the stream off the main thread and reports its page count to onLoad and page 0
 * to onPageChange; a document it can't read goes to onPageError. It draws nothing.
 */
public class PDFView extends View {
    private static final Pattern PAGES = Pattern.compile("/Type\\s*/Pages\\b[^>]*?/Count\\s+(\\d+)|/Count\\s+(\\d+)[^>]*?/Type\\s*/Pages\\b");

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Configurator fromStream(InputStream stream) {
        return new Configurator(stream);
    }

    /** Counts the pages of a PDF: the largest /Count of its /Pages nodes (the root's). */
    static int countPages(byte[] document) throws IOException {
        String text = new String(document, StandardCharsets.ISO_8859_1);
        if (!text.startsWith("%PDF-")) throw new IOException("not a PDF document");
        int pages = -1;
        Matcher m = PAGES.matcher(text);
        while (m.find()) pages = Math.max(pages, Integer.parseInt(m.group(1) != null ? m.group(1) : m.group(2)));
        if (pages < 0) throw new IOException("no page tree in the PDF document");
        return pages;
    }

    public class Configurator {
        private final InputStream stream;
        private int defaultPage;
        private OnLoadCompleteListener onLoad;
        private OnPageChangeListener onPageChange;
        private OnPageErrorListener onPageError;

        Configurator(InputStream stream) {
            this.stream = stream;
        }

        public Configurator defaultPage(int page) {
            defaultPage = page;
            return this;
        }

        public Configurator onLoad(OnLoadCompleteListener listener) {
            onLoad = listener;
            return this;
        }

        public Configurator onPageChange(OnPageChangeListener listener) {
            onPageChange = listener;
            return this;
        }

        public Configurator onPageError(OnPageErrorListener listener) {
            onPageError = listener;
            return this;
        }

        /**
         * This setting and the five after it are accepted and ignored here, whereas the library's
         * configurator applies them when it loads the document.
         */
        public Configurator enableAnnotationRendering(boolean enable) {
            return this;
        }

        public Configurator swipeHorizontal(boolean horizontal) {
            return this;
        }

        public Configurator scrollHandle(DefaultScrollHandle handle) {
            return this;
        }

        public Configurator password(String password) {
            return this;
        }

        public Configurator enableAntialiasing(boolean enable) {
            return this;
        }

        public Configurator spacing(int spacing) {
            return this;
        }

        public void load() {
            Handler main = new Handler(Looper.getMainLooper());
            new Thread(() -> {
                try (InputStream in = stream) {
                    if (in == null) throw new IOException("no document");
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    in.transferTo(out);
                    int pages = countPages(out.toByteArray());
                    main.post(() -> {
                        if (onLoad != null) onLoad.loadComplete(pages);
                        if (onPageChange != null) onPageChange.onPageChanged(defaultPage, pages);
                    });
                } catch (IOException | RuntimeException e) {
                    main.post(() -> {
                        if (onPageError != null) onPageError.onPageError(defaultPage, e);
                    });
                }
            }).start();
        }
    }
}
