/*
 * Stand-in for the com.jkb.vcedittext library (not served by the registry): an EditText that reports
 * every change of its code, and the completed code once all its figures (its maxLength) are in.
 */
package com.jkb.vcedittext;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

public class VerificationCodeEditText extends EditText {
    public VerificationCodeEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnVerificationCodeChangedListener(final VerificationAction.OnVerificationCodeChangedListener listener) {
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                listener.onVerCodeChanged(s, start, before, count);
                for (InputFilter filter : getFilters()) {
                    if (filter instanceof InputFilter.LengthFilter && s.length() == ((InputFilter.LengthFilter) filter).getMax()) {
                        listener.onInputCompleted(s);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }
}
