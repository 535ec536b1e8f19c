package ch.dorsato.ehcbiel.overtime.content.overlays.binding;

import dagger.internal.ModuleAdapter;

/**
 * Makes OverlayActionsTest a module that, added to the app's graph, injects the test's fields.
 */
public final class OverlayActionsTest$$ModuleAdapter extends ModuleAdapter<OverlayActionsTest> {
	public OverlayActionsTest$$ModuleAdapter() {
		super( OverlayActionsTest.class, new String[] { "members/" + OverlayActionsTest.class.getName() }, new Class<?>[0], false, new Class<?>[0], false, true );
	}
}
