/* Stand-in for the Facebook SDK 3 GraphObject (sign-in is not rebuilt here). */
package com.facebook.model;

import org.json.JSONObject;

public interface GraphObject {
	JSONObject getInnerJSONObject();
}
