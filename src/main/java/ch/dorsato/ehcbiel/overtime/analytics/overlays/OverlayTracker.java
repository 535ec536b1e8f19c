package ch.dorsato.ehcbiel.overtime.analytics.overlays;

// SKELETON: to be written (content and overlays)
public class OverlayTracker {

	public void setOwnTrackingEnabled( boolean enabled ) {
	}
}
