// Stand-in for the neusoft library's button: a plain Button.
package com.neusoft.app.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class NeuButton extends Button {
	public NeuButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
