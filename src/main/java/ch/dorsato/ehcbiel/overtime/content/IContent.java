package ch.dorsato.ehcbiel.overtime.content;

import ch.dorsato.ehcbiel.overtime.content.delegates.IContentLifecycle;

/**
 * A piece of content that the folio view shows.
 */
public interface IContent {
	IContentLifecycle getLifecycleDelegate();
}
