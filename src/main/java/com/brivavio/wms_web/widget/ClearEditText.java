/*
 * Edit text that shows a clear icon at its right end while it holds text and empties itself when
 * that icon is tapped. It watches its own text, and afterTextChanged shows or hides the right
 * compound drawable. onTouchEvent then clears the text when a touch is released inside that
 * drawable's strip. The icon comes from the clearDrawable attribute, or a default resource when
 * the attribute is absent.
 */
package com.brivavio.wms_web.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import com.brivavio.wms_web.R;

public class ClearEditText extends AppCompatEditText implements TextWatcher {

    private Drawable mClearDrawable;

    private boolean hasFocus;


    //在java代码中new的时候会用到
    public ClearEditText(Context context) {
        this(context, null);
    }

    //在xml布局文件中使用时自动调用
    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.ClearEditText);
        if (mTypedArray.hasValue(R.styleable.ClearEditText_clearDrawable)) {
            this.mClearDrawable = ContextCompat.getDrawable(context, mTypedArray.getResourceId(R.styleable.ClearEditText_clearDrawable, 0));
        }
        // The TypedArray is recycled as soon as the drawable is read from it.
        mTypedArray.recycle();

        addTextChangedListener(this);
        init();
    }

    private void init() {

        if (mClearDrawable == null) {
            mClearDrawable = getResources().getDrawable(R.drawable.ic_searchbar_btn_delete);
        }
        // setCompoundDrawables draws with the drawable's own bounds, so without these bounds the
        // icon would be drawn with zero size.
        mClearDrawable.setBounds(0, 0, mClearDrawable.getIntrinsicWidth(), mClearDrawable.getIntrinsicHeight());
        setDrawableVisible(false);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Index 2 is the right drawable; it is null while the icon is hidden, so taps on an
            // empty field never clear it.
            if (getCompoundDrawables()[2] != null) {
                // The hit strip runs from width minus both right paddings to the width; for width
                // 400, total right padding 60 and right padding 10, x must be between 330 and 400.
                boolean isDrawableClick = event.getX() > (getWidth() - getTotalPaddingRight() - getPaddingRight()) && event.getX() < getWidth();
                if (isDrawableClick) {
                    setText("");
                }
            }
        }
        // The event still goes to the superclass so that normal cursor and focus handling keeps
        // working.
        return super.onTouchEvent(event);
    }

    public void setDrawableVisible(boolean visible) {
        Drawable right = visible ? mClearDrawable : null;
        // Only the right slot changes; the left, top and bottom drawables are passed back
        // unchanged.
        setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs after every edit, including setText(""), so clearing the text also hides the icon.
        setDrawableVisible(s.length() > 0);
    }
}
