/*
 * Stand-in for the Facebook SDK 3 LoginButton (sign-in is not rebuilt here): a tap signs the local
 * account in, or out when its session is open.
 */
package com.facebook.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import com.facebook.Session;

import java.util.ArrayList;
import java.util.List;

public class LoginButton extends Button {

	private List<String> readPermissions = new ArrayList<String>();

	public LoginButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		showState();
		setOnClickListener(v -> {
			Session session = Session.getActiveSession();
			if (session != null && session.isOpened()) {
				session.closeAndClearTokenInformation();
			} else {
				Session.open(getContext(), readPermissions);
			}
			showState();
		});
	}

	public void setReadPermissions(List<String> permissions) {
		readPermissions = permissions;
	}

	private void showState() {
		Session session = Session.getActiveSession();
		setText(session != null && session.isOpened() ? "Log out" : "Log in with Facebook");
	}
}
