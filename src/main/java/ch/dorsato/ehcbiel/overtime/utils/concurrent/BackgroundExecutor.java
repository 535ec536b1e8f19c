package ch.dorsato.ehcbiel.overtime.utils.concurrent;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Runs work off the UI thread, on a pool of worker threads.
 */
@Singleton
public class BackgroundExecutor implements Executor {

	private final ExecutorService _pool = Executors.newCachedThreadPool();

	@Inject
	public BackgroundExecutor() {
	}

	@Override
	public void execute( Runnable runnable ) {
		_pool.execute( runnable );
	}
}
