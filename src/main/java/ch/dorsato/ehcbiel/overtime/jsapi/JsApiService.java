package ch.dorsato.ehcbiel.overtime.jsapi;

import ch.dorsato.ehcbiel.overtime.utils.concurrent.ThreadUtils;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

import org.json.JSONObject;

/**
 * A service that a page's JavaScript talks to through a {@link JsApiBridge}.
 */
public abstract class JsApiService {

	/** The bridges that activated this service, whose pages get its updates; held weakly, so a dropped web view is let go. Used on the UI thread only. */
	private final Set<JsApiBridge> _bridges = Collections.newSetFromMap( new WeakHashMap<JsApiBridge, Boolean>() );
	private boolean _activated;

	/**
	 * Attaches the service's listeners; subclasses attach theirs, then call this.
	 * @return The init message for the page.
	 */
	public JSONObject onActivate() {
		return getInitJson();
	}

	public abstract String getName();

	protected abstract JSONObject getInitJson();

	protected void call( JsApiAction action ) {
	}

	/**
	 * Hands the update to the pages of the bridges that activated this service, on the UI thread.
	 */
	protected void sendUpdate( JSONObject update ) {
		new ThreadUtils().runOnUiThread( () -> {
			for( JsApiBridge bridge : _bridges ) {
				bridge.send( getName(), update );
			}
		} );
	}

	/**
	 * Called on the UI thread when the bridge's page has loaded; listeners are attached on the first activation only.
	 * @return The init message for the page.
	 */
	JSONObject activate( JsApiBridge bridge ) {
		_bridges.add( bridge );
		boolean activated = _activated;
		_activated = true;
		return activated ? getInitJson() : onActivate();
	}
}
