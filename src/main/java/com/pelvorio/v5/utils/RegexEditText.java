package com.pelvorio.v5.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.pelvorio.v5.R;

/**
 * Accepts only text matching the regex given by the layout attribute app:regex; an edit whose
 * result doesn't match is dropped. Empty text is always allowed.
 */
public class RegexEditText extends AppCompatEditText {

    public RegexEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.RegexEditText);
        String regex = array.getString(R.styleable.RegexEditText_regex);
        array.recycle();
        if (!TextUtils.isEmpty(regex)) {
            setFilters(new InputFilter[]{(source, start, end, dest, dstart, dend) -> {
                String result = dest.subSequence(0, dstart) + source.subSequence(start, end).toString()
                        + dest.subSequence(dend, dest.length());
                // Returning the replaced part of dest keeps the text as it was.
                return result.isEmpty() || result.matches(regex) ? null : dest.subSequence(dstart, dend);
            }});
        }
    }
}
