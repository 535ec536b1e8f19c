package ch.dorsato.ehcbiel.overtime.jsapi;

import org.json.JSONObject;

// SKELETON: to be written (JS API)
public class JsApiAction {
	public JSONObject data;
}
