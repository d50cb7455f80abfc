// Stand-in for the PDFView widget's page listener (com.joanzapata.pdfview, not served by any registry), written from this app's callers.
package com.joanzapata.pdfview.listener;

public interface OnPageChangeListener {

	void onPageChanged(int page, int pageCount);
}
