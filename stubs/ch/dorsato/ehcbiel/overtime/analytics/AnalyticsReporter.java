package ch.dorsato.ehcbiel.overtime.analytics;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Stand-in for the analytics reporting service, which is not rebuilt here: it receives each
 * event, logs it and keeps it, so that a run can read what was tracked.
 */
@Singleton
public class AnalyticsReporter {

	/** An event as the reporting service received it. */
	public static class Event {
		public final String name;
		public final Map<String, String> variables;

		Event( String name, Map<String, String> variables ) {
			this.name = name;
			this.variables = Collections.unmodifiableMap( variables );
		}
	}

	private final List<Event> _events = new ArrayList<Event>();

	@Inject
	public AnalyticsReporter() {
	}

	public synchronized void report( String eventName, Map<String, String> variables ) {
		Log.i( "ANALYTICS", eventName + " " + variables );
		_events.add( new Event( eventName, variables ) );
	}

	/**
	 * @return The events received so far, oldest first.
	 */
	public synchronized List<Event> getEvents() {
		return new ArrayList<Event>( _events );
	}
}
