/*
 * Text field that, once a listener is set, reports Back pressed while the field is empty and
 * consumes that key. Any other key, or Back with text present, is left unconsumed.
 */
package com.privefen.scientia.features.search;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.KeyEvent;

public class SearchEditText extends AppCompatEditText {

    private SearchDismissListener listener;

    public SearchEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // onKeyPreIme sees the key before the input method does, so Back is caught even while the
        // keyboard is open.
        boolean consumed = false;
        if (listener != null) {
            if (keyCode == KeyEvent.KEYCODE_BACK && getText().toString().isEmpty()) {
                listener.onSearchDismissed();
                consumed = true;
            }
        }

        return consumed;
    }

    public void setListener(SearchDismissListener listener) {
        this.listener = listener;
    }

    public interface SearchDismissListener {
        void onSearchDismissed();
    }
}
