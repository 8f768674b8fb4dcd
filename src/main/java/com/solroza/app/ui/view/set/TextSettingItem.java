/*
 * Appends a value TextView after the weighted label, which pushes the value to the row's right
 * end; setValue replaces that text.
 */
package com.solroza.app.ui.view.set;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 右侧带一个值的设置行
 */
public class TextSettingItem extends SettingsItem {
    private final TextView txtValue;

    public TextSettingItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        txtValue = new TextView(context);
        addView(txtValue);
    }

    public void setValue(String value) {
        txtValue.setText(value);
    }
}
