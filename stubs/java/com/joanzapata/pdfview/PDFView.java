// Stand-in for the PDFView widget (com.joanzapata.pdfview, not served by any registry): a plain View that renders nothing; the app only finds it by id.
package com.joanzapata.pdfview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class PDFView extends View {

	public PDFView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
