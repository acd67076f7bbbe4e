/*
 * Renders Android views into a PDF file and reports the outcome through a DocEventListener.
 * printDoc reads the extension, directory and name parts from the DocInfo given to the
 * constructor. For the pdf extension it first builds the whole document in memory with
 * createPdfDocument. It then creates the directory and a file named by buildFileName, writes the
 * document there, and calls the listener with true and the absolute path, or with false and an
 * empty string when an IOException occurs. Views must already be laid out, since page sizes come
 * from their current width and height.
 */
package com.samsung.android.app.autohub.common.utils.doccreator;

import android.graphics.pdf.PdfDocument;
import android.util.Log;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

public class DocCreationUtil {
    private static final String TAG = DocCreationUtil.class.getSimpleName();
    /**
     * Each instance reports to the listener passed to its own constructor.
     */
    private DocEventListener listener;

    /**
     * Set by the constructor; printDoc logs and returns without calling the listener when it is
     * null.
     */
    private DocInfo docInfo = null;

    public DocCreationUtil(DocInfo info, DocEventListener listener) {
        docInfo = info;
        this.listener = listener;
    }

    /**
     * print document
     */
    public void printDoc() {
        Log.d(TAG, "printDoc");

        if (docInfo == null) {
            Log.d(TAG, "Invalid docInfo");
            return;
        }
        // The extension defaults to pdf when unset, and the match is case-sensitive, so "PDF"
        // lands in the default case.
        switch (docInfo.getFileExtention()) {
            case "jpg":
                break;

            case "pdf":
                // The document is fully drawn before any directory or file is touched.
                PdfDocument document = createPdfDocument();

                File dir = new File(docInfo.getFilepath());
                if (!dir.exists())
                    dir.mkdirs();
                File file = new File(dir, buildFileName());

                OutputStream fos = null;
                try {
                    // createNewFile leaves an existing file in place and FileOutputStream then
                    // truncates it, so a second document with the same tag within one second
                    // replaces the first.
                    file.createNewFile();
                    fos = new FileOutputStream(file);
                    // writeTo must come before document.close, which releases the document's
                    // pages.
                    document.writeTo(fos);

                    // close the document
                    document.close();
                    fos.close();
                    listener.pdfConvertingDone(true, file.getAbsolutePath());
                } catch (IOException e) {
                    e.printStackTrace();
                    Log.e(TAG, "Failed to make pdf doc");
                    if (document != null) document.close();
                    listener.pdfConvertingDone(false, "");
                }
                // Closes the stream if the failure happened after it was opened; on success it is
                // already closed, and a second close of a FileOutputStream does nothing.
                try {
                    if (fos != null) fos.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case "txt":
                break;

            default:
                break;
        }
    }

    /**
     * create pdf document
     *
     * @return the document with the views drawn on a single page
     */
    private PdfDocument createPdfDocument() {
        PdfDocument document = new PdfDocument();

        switch (docInfo.mInputMode) {

            case DocInfo.INPUT_ONE_VIEW:
                View view = docInfo.getView();

                // Page size equals the view's current size; a view not yet laid out reports zero,
                // which the builder rejects with IllegalArgumentException.
                PdfDocument.PageInfo pageInfo = new PdfDocument.PageInfo.Builder(view.getWidth(), view.getHeight(), 1).create();
                PdfDocument.Page page = document.startPage(pageInfo);
                view.draw(page.getCanvas());
                document.finishPage(page);
                break;

            case DocInfo.INPUT_MULTI_VIEW:
                List<View> views = docInfo.getListView();
                int totalWidth = 0;
                int totalHeight = 0;

                // Page width is the widest view and height the sum of heights plus the padding
                // between views: views 300x100 and 200x50 with padding 8 give a 300x158 page.
                for (View v : views) {
                    if (v.getWidth() > totalWidth) totalWidth = v.getWidth();
                    totalHeight += v.getHeight();
                }
                // The compound assignment casts the float sum back to int, truncating: height 150
                // plus padding 2.5 gives 152.
                if (views.size() > 1) totalHeight += docInfo.getPadding() * (views.size() - 1);

                PdfDocument.PageInfo pageinfo = new PdfDocument.PageInfo.Builder(totalWidth, totalHeight, 1).create();
                PdfDocument.Page pg = document.startPage(pageinfo);
                // Each translate moves the same page canvas down by the view height plus padding,
                // so the offsets add up and every view is drawn at x 0 below the previous one.
                for (View v : views) {
                    v.draw(pg.getCanvas());
                    pg.getCanvas().translate(0, v.getHeight() + docInfo.getPadding());
                }
                document.finishPage(pg);
                break;
        }

        return document;
    }

    /**
     * build file name
     *
     * @return : file name
     */
    private String buildFileName() {
        // 'HH' is the 24-hour clock, and the resolution is one second.
        SimpleDateFormat sdf = new SimpleDateFormat("ddMMyyyyHHmmss");
        return new StringBuilder()
                .append(docInfo.getFileTag())
                .append("_")
                .append(sdf.format(Calendar.getInstance().getTime()))
                .append(".")
                .append(docInfo.getFileExtention())
                .toString();
    }
}
