/*
 * The constructor registers the watcher on the field, and afterTextChanged rebuilds the text from
 * its non-space characters after every edit. The formatting flag stops that rewrite from feeding
 * back into itself.
 */
package com.melsavan.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Shows card input in groups of four, "1234 5678 9012", as it is typed. The spaces are only for
 * display: callers strip them before use.
 */
public class EditTextFormatter implements TextWatcher {
	private static final int GROUP = 4;
	private boolean formatting;

	public EditTextFormatter(EditText editText) {
		editText.addTextChangedListener(this);
	}

	@Override
	public void afterTextChanged(Editable s) {
		// s.replace fires afterTextChanged again, and the flag makes that nested call return at
		// once.
		if (formatting)
			return;
		String plain = s.toString().replace(" ", "");
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < plain.length(); i++) {
			// A space goes before every fourth character after the first group: "123456789"
			// becomes "1234 5678 9", with no trailing space after a full group.
			if (i > 0 && i % GROUP == 0)
				sb.append(' ');
			sb.append(plain.charAt(i));
		}
		// Text already in groups is left alone, so no edit is made and no further callback
		// follows.
		if (!sb.toString().equals(s.toString())) {
			formatting = true;
			s.replace(0, s.length(), sb);
			formatting = false;
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
