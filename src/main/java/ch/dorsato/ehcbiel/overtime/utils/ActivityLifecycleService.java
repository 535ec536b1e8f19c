/*
 * Tracks the resumed activity through the lifecycle callbacks; only resume and pause change it,
 * and the other callbacks do nothing. Callbacks arrive only once the object is registered with the
 * application.
 */
package ch.dorsato.ehcbiel.overtime.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Keeps the activity that is resumed now.
 */
@Singleton
public class ActivityLifecycleService implements Application.ActivityLifecycleCallbacks {

	private Activity _currentActivity;

	@Inject
	public ActivityLifecycleService() {
	}

	public synchronized Activity getCurrentActivity() {
		return _currentActivity;
	}

	@Override
	public synchronized void onActivityResumed( Activity activity ) {
		_currentActivity = activity;
	}

	@Override
	public synchronized void onActivityPaused( Activity activity ) {
		// The identity check keeps a pause of some other activity from clearing the activity that
		// is current now.
		if ( _currentActivity == activity ) {
			_currentActivity = null;
		}
	}

	@Override
	public void onActivityCreated( Activity activity, Bundle savedInstanceState ) {
	}

	@Override
	public void onActivityStarted( Activity activity ) {
	}

	@Override
	public void onActivityStopped( Activity activity ) {
	}

	@Override
	public void onActivitySaveInstanceState( Activity activity, Bundle outState ) {
	}

	@Override
	public void onActivityDestroyed( Activity activity ) {
	}
}
