package ch.dorsato.ehcbiel.overtime.analytics.overlays;

import ch.dorsato.ehcbiel.overtime.MainApplication;
import ch.dorsato.ehcbiel.overtime.analytics.TrackerService;
import ch.dorsato.ehcbiel.overtime.foliomodel.parser.OverlayType;

/**
 * Tracks the use of an overlay, while its own tracking is enabled (it is at first).
 */
public class OverlayTracker {

	private final String _overlayId;
	private volatile boolean _ownTrackingEnabled = true;

	public OverlayTracker( String overlayId ) {
		_overlayId = overlayId;
	}

	public void setOwnTrackingEnabled( boolean enabled ) {
		_ownTrackingEnabled = enabled;
	}

	public void trackStart() {
		if ( _ownTrackingEnabled ) {
			MainApplication.getApplication().getApplicationGraph().get( TrackerService.class )
				.trackFolioOverlayStartedAtCurrentPosition( _overlayId, OverlayType.BUTTON );
		}
	}
}
