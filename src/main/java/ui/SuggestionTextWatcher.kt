package ui

import android.os.Handler
import android.text.Editable
import android.text.TextWatcher

/**
 * Waits for a pause in typing: each change drops the pending message and sends `what` to the
 * handler again, so the lookup runs once, 300 ms after the last change.
 */
class SuggestionTextWatcher(private val what: Int, private val handler: Handler) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        handler.removeMessages(what)
        handler.sendEmptyMessageDelayed(what, 300)
    }
}
