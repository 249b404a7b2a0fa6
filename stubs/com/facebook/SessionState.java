/* Stand-in for the Facebook SDK 3 SessionState (sign-in is not rebuilt here). */
package com.facebook;

public enum SessionState {
	CREATED, OPENED, CLOSED_LOGIN_FAILED, CLOSED
}
