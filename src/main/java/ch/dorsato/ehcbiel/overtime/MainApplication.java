package ch.dorsato.ehcbiel.overtime;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import ch.dorsato.ehcbiel.overtime.utils.ActivityLifecycleService;

import dagger.ObjectGraph;

/**
 * The application: builds the object graph and keeps track of the resumed activity.
 */
public class MainApplication extends Application {

	/** The viewer's version. */
	public static final String VIEWER_VERSION = "1.0";

	private static MainApplication _instance;

	private ObjectGraph _applicationGraph;
	private ActivityLifecycleService _activityLifecycleService;

	@Override
	public void onCreate() {
		super.onCreate();
		_instance = this;
		_applicationGraph = ObjectGraph.create( new AppModule() );
		_activityLifecycleService = _applicationGraph.get( ActivityLifecycleService.class );
		registerActivityLifecycleCallbacks( _activityLifecycleService );
	}

	public static MainApplication getApplication() {
		return _instance;
	}

	public static Context getAppContext() {
		return _instance.getApplicationContext();
	}

	/**
	 * @return The activity that is resumed now, or null.
	 */
	public static Activity getCurrentActivity() {
		return _instance._activityLifecycleService.getCurrentActivity();
	}

	public ObjectGraph getApplicationGraph() {
		return _applicationGraph;
	}
}
