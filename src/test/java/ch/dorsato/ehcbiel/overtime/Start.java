package ch.dorsato.ehcbiel.overtime;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app as a user opens it and prints what the library screen shows (the README's
 * start command). Not named *Test, so the test run leaves it out.
 */
@RunWith( RobolectricTestRunner.class )
public class Start {

	@Test
	public void start() throws Exception {
		LibraryActivity activity = Robolectric.buildActivity( LibraryActivity.class ).setup().get();
		ListView list = activity.findViewById( android.R.id.list );
		// The library update runs on a background thread and reaches the list through the main looper.
		for( long end = System.currentTimeMillis() + 10000; list.getCount() == 0 && System.currentTimeMillis() < end; Thread.sleep( 10 ) ) {
			shadowOf( Looper.getMainLooper() ).idle();
		}
		System.out.println( activity.getTitle() );
		for( int i = 0; i < list.getCount(); i++ ) {
			System.out.println( "  " + list.getItemAtPosition( i ) );
		}
	}
}
