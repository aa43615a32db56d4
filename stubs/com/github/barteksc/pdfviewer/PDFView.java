// Stand-in for android-pdf-viewer's PDFView (its pdfium renderer is native). It shows one page at a
// time through android.graphics.pdf.PdfRenderer where that works, and swiping moves between pages.
// Where PdfRenderer can't open the file, the pages are counted in the file itself, so the listener
// still learns the page count.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;

public class PDFView extends ImageView {
    private final GestureDetector gestures;
    private ParcelFileDescriptor descriptor;
    private PdfRenderer renderer;
    private OnPageChangeListener listener;
    private boolean swipe, horizontal;
    private int pageCount, currentPage;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                float v = horizontal ? velocityX : velocityY;
                if (!swipe || Math.abs(v) < 500) return false;
                // A fast fling steps one page here, while the library by default scrolls through
                // the pages continuously.
                int page = currentPage + (v < 0 ? 1 : -1);
                if (page >= 0 && page < pageCount) showPage(page);
                return true;
            }
        });
    }

    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    public class Configurator {
        private final File file;
        private OnPageChangeListener listener;
        private boolean swipe = true, horizontal;

        Configurator(File file) {
            this.file = file;
        }

        public Configurator onPageChange(OnPageChangeListener listener) {
            this.listener = listener;
            return this;
        }

        public Configurator enableSwipe(boolean swipe) {
            this.swipe = swipe;
            return this;
        }

        public Configurator swipeHorizontal(boolean horizontal) {
            this.horizontal = horizontal;
            return this;
        }

        public void load() {
            // This stub opens and renders synchronously, while the library decodes the document in
            // a background task.
            PDFView.this.load(this);
        }
    }

    private void load(Configurator c) {
        close();
        listener = c.listener;
        swipe = c.swipe;
        horizontal = c.horizontal;
        pageCount = 0;
        try {
            descriptor = ParcelFileDescriptor.open(c.file, ParcelFileDescriptor.MODE_READ_ONLY);
            renderer = new PdfRenderer(descriptor);
            pageCount = renderer.getPageCount();
        } catch (IOException | RuntimeException | LinkageError e) {
            pageCount = 0;
        }
        if (pageCount <= 0) {
            close();
            pageCount = countPages(c.file);
        }
        showPage(0);
    }

    private void showPage(int page) {
        currentPage = page;
        if (renderer != null) {
            try (PdfRenderer.Page p = renderer.openPage(page)) {
                int width = getWidth() > 0 ? getWidth() : p.getWidth() * 2;
                Bitmap bitmap = Bitmap.createBitmap(width, Math.max(1, width * p.getHeight() / Math.max(1, p.getWidth())),
                        Bitmap.Config.ARGB_8888);
                bitmap.eraseColor(Color.WHITE);
                p.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                setImageBitmap(bitmap);
            } catch (RuntimeException e) {
                setImageDrawable(null);
            }
        }
        if (listener != null) listener.onPageChanged(page, pageCount);
    }

    // Page objects ("/Type /Page") in the file; if they are hidden in compressed streams, the largest
    // "/Count" of a page tree.
    static int countPages(File file) {
        try {
            String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.ISO_8859_1);
            int pages = 0;
            Matcher m = Pattern.compile("/Type\\s*/Page(?![A-Za-z])").matcher(text);
            while (m.find()) pages++;
            Matcher count = Pattern.compile("/Count\\s+(\\d+)").matcher(text);
            while (pages == 0 && count.find()) pages = Math.max(pages, Integer.parseInt(count.group(1)));
            return pages;
        } catch (IOException | NumberFormatException e) {
            return 0;
        }
    }

    private void close() {
        try {
            if (renderer != null) renderer.close();
            if (descriptor != null) descriptor.close();
        } catch (IOException | RuntimeException ignored) {
        }
        renderer = null;
        descriptor = null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = gestures.onTouchEvent(event);
        return super.onTouchEvent(event) || handled;
    }

    @Override
    protected void onDetachedFromWindow() {
        close();
        super.onDetachedFromWindow();
    }
}
