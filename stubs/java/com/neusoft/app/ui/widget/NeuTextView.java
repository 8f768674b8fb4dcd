// Stand-in for the neusoft library's text view: a plain TextView.
package com.neusoft.app.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class NeuTextView extends TextView {
	public NeuTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
