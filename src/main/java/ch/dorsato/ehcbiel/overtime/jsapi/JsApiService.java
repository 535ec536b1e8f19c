package ch.dorsato.ehcbiel.overtime.jsapi;

import org.json.JSONObject;

// SKELETON: to be written (JS API)
public abstract class JsApiService {

	public JSONObject onActivate() {
		return getInitJson();
	}

	public abstract String getName();

	protected abstract JSONObject getInitJson();

	protected void call( JsApiAction action ) {
	}

	protected void sendUpdate( JSONObject update ) {
	}
}
