package ch.dorsato.ehcbiel.overtime.foliomodel;

import android.graphics.Rect;

/**
 * An interactive element laid over an article's content.
 */
public abstract class Overlay {
	public String id;
	public String contentDescriptionForAutomation;
	public Rect portraitBounds;
	public Rect landscapeBounds;
}
