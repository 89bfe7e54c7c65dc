/*
 * Inflates activity_contact, whose textview_contact the tests expect to show the contact_details
 * string.
 */
package com.quatevik;

import android.app.Activity;
import android.os.Bundle;

import com.kchanneltvin.R;

/**
 * Shows the channel's contact details.
 */
public class ContactActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_contact);
	}
}
