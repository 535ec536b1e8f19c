package ch.dorsato.ehcbiel.overtime.debug.log;

import android.util.Log;

/**
 * Writes to android.util.Log with the category as tag. The message is formatted only when
 * arguments are given, so a message holding a '%' may be passed on its own.
 */
public final class DpsLog {

	private DpsLog() {
	}

	public static void v( DpsLogCategory category, String format, Object... args ) {
		Log.v( category.name(), format( format, args ) );
	}

	public static void d( DpsLogCategory category, String format, Object... args ) {
		Log.d( category.name(), format( format, args ) );
	}

	public static void w( DpsLogCategory category, String format, Object... args ) {
		Log.w( category.name(), format( format, args ) );
	}

	public static void w( DpsLogCategory category, Throwable throwable, String format, Object... args ) {
		Log.w( category.name(), format( format, args ), throwable );
	}

	public static void e( DpsLogCategory category, String format, Object... args ) {
		Log.e( category.name(), format( format, args ) );
	}

	public static void e( DpsLogCategory category, Throwable throwable, String format, Object... args ) {
		Log.e( category.name(), format( format, args ), throwable );
	}

	public static void e( DpsLogCategory category, Throwable throwable ) {
		Log.e( category.name(), String.valueOf( throwable ), throwable );
	}

	private static String format( String format, Object... args ) {
		return args == null || args.length == 0 ? format : String.format( format, args );
	}
}
