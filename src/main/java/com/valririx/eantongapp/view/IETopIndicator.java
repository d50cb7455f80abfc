/*
 * The same two-tab strip as TopIndicator with other labels; the first tab starts highlighted.
 */
package com.valririx.eantongapp.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 描述：违章曝光页(曝光上传/曝光整改)的顶部标签，一行标签，当前标签高亮，点击标签通知监听者
 */
public class IETopIndicator extends TopIndicator
{
	public IETopIndicator(Context context, AttributeSet attrs)
	{
		super(context, attrs, new String[] { "曝光上传", "曝光整改" });
	}
}
