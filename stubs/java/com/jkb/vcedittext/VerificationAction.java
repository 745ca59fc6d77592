/*
 * Stand-in for the com.jkb.vcedittext library (not served by the registry): an EditText that reports
 * every change of its code, and the completed code once all its figures (its maxLength) are in.
 */
package com.jkb.vcedittext;

public interface VerificationAction {
    interface OnVerificationCodeChangedListener {
        void onVerCodeChanged(CharSequence newVerCode, int position, int beforeVerCodeLength, int afterVerCodeLength);

        void onInputCompleted(CharSequence verCode);
    }
}
