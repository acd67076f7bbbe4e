package com.samsung.android.app.autohub.common.utils.doccreator;

/**
 * Listener for callback from document creation
 */
public interface DocEventListener {
    /**
     * Called after pdf converting is done
     *
     * @param result   whether the pdf was written
     * @param filePath absolute path of the written file, empty on failure
     */
    void pdfConvertingDone(Boolean result, String filePath);
}
