/*
 * Fills a row of buttons with "@domain" suggestions while the user types an email address. On each
 * edit it takes the text after the first '@' and shows the configured domains that start with it.
 * Failing that, it shows domains sharing that text's first letter, and otherwise four built-in
 * defaults, which are also shown on construction.
 */
package com.selbetia.posmobile.utils;

import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * Display popular domains based on what the user enters in the email box
 */
public class EmailDomainSuggester extends SimpleTextWatcher
{
	private Button[] buttons;
	private List<String> domains;

	public EmailDomainSuggester(final List<String> domains, final Button... buttons)
	{
		this.buttons = buttons;
		this.domains = domains;
		suggestDefaultDomains();
	}

	private void suggestDefaultDomains()
	{
		showSuggestions(new ArrayList<String>() {{
			add("gmail.com");
			add("yahoo.com");
			add("aol.com");
			add("hotmail.com");
		}});
	}

	private void showSuggestions(List<String> domains)
	{
		// Buttons are filled in order. When the domains run out, the remaining buttons become
		// INVISIBLE and keep their layout space. Null slots are skipped without using up a domain,
		// and domains beyond the button count are not shown.
		if(buttons != null) {
			Iterator<String> iterator = domains.iterator();
			for (Button button : buttons) {
				if(button != null) {
					if (iterator.hasNext()) {
						button.setText("@" + iterator.next());
						button.setVisibility(View.VISIBLE);
					} else {
						button.setVisibility(View.INVISIBLE);
					}
				}
			}
		}
	}

	@Override
	public void afterTextChanged(Editable editable)
	{
		String text = editable.toString().toLowerCase(Locale.getDefault());
		if (!TextUtils.isEmpty(text) && text.contains("@")) {
			String afterAt = text.substring(text.indexOf("@") + 1, text.length());
			if (TextUtils.isEmpty(afterAt)) {
				suggestDefaultDomains();
				return;
			}

			List<String> matches = new ArrayList<>();
			for (String domain : domains) {
				if (domain.startsWith(afterAt)) {
					matches.add(domain);
				}
			}
			// Example: with configured domains mail.example and post.example and the input a@mx,
			// nothing starts with "mx", but mail.example shares the letter 'm' and is shown.
			if (matches.isEmpty()) {
				for (String domain : domains) {
					if (domain.substring(0, 1).equals(afterAt.substring(0, 1))) {
						matches.add(domain);
					}
				}
			}
			if (matches.isEmpty()) {
				suggestDefaultDomains();
				return;
			}
			showSuggestions(matches);
		} else {
			suggestDefaultDomains();
		}
	}
}
