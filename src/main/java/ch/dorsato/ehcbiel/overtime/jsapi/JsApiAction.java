package ch.dorsato.ehcbiel.overtime.jsapi;

import org.json.JSONObject;

/**
 * An action that a page asks a {@link JsApiService} for.
 */
public class JsApiAction {
	/** The action's data as the page sent it, e.g. its "method". */
	public JSONObject data;
}
