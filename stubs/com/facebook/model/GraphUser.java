/* Stand-in for the Facebook SDK 3 GraphUser (sign-in is not rebuilt here). */
package com.facebook.model;

public interface GraphUser extends GraphObject {
	String getId();
}
