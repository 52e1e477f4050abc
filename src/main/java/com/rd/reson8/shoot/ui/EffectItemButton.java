/*
 * TextView subclass that adds no behaviour of its own. Its four constructors pass every argument
 * straight to the matching TextView constructor, so it can be built from code or inflated from XML
 * with a style.
 */
package com.rd.reson8.shoot.ui;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.TextView;

public class EffectItemButton extends TextView
{
    public EffectItemButton(Context context)
    {
        super(context);
    }

    public EffectItemButton(Context context, @Nullable AttributeSet attrs)
    {
        super(context, attrs);
    }

    public EffectItemButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    public EffectItemButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes)
    {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
