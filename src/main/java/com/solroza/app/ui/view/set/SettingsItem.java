/*
 * The label gets zero width and weight 1, so it fills the row and any views added later sit at the
 * right end. The row registers itself as its own click listener, so replacing it with
 * setOnClickListener stops forwarding to OnSettingClickListener.
 */
package com.solroza.app.ui.view.set;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 设置页的一行, 标题取自布局中的android:text, 点击时把本行交给监听者
 */
public class SettingsItem extends LinearLayout implements View.OnClickListener {
    private OnSettingClickListener mListener;

    public SettingsItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only android:text is requested, so index 0 of the returned array is that attribute;
        // recycle releases the array after reading.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        TextView txtLabel = new TextView(context);
        txtLabel.setText(a.getText(0));
        a.recycle();
        addView(txtLabel, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        setOnClickListener(this);
    }

    public void setOnSettingClickListener(OnSettingClickListener l) {
        mListener = l;
    }

    @Override
    public void onClick(View v) {
        if (mListener != null) {
            mListener.onSetClick(this);
        }
    }

    public interface OnSettingClickListener {
        void onSetClick(View v);
    }
}
