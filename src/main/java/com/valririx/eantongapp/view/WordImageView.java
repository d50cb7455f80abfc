/*
 * An ImageView that paints its content description as white, centred 14sp text over the image.
 * When an image is set by resource id in code, it looks up a string resource with the same entry
 * name and uses it as the description. If no such string exists, it clears the description.
 */
package com.valririx.eantongapp.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;

/**
 * 描述：只靠图片显示的按钮（返回、设置、搜索、播放），在图片上写出按钮的字（contentDescription）；
 * 代码设置的图片，字取与图片同名的字符串（如 R.string.return_button）
 */
public class WordImageView extends ImageView {
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public WordImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(Color.WHITE);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
	}

	@Override
	public void setImageResource(int resId) {
		super.setImageResource(resId);
		int word = getResources().getIdentifier(getResources().getResourceEntryName(resId), "string",
				getContext().getPackageName());
		setContentDescription(word == 0 ? null : getResources().getString(word));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (getContentDescription() != null) {
			// Subtracting ascent (a negative value) and descent centres the span from ascent to
			// descent vertically in the view.
			canvas.drawText(getContentDescription().toString(), getWidth() / 2f,
					(getHeight() - paint.ascent() - paint.descent()) / 2f, paint);
		}
	}
}
