package ch.dorsato.ehcbiel.overtime.content.delegates;

import ch.dorsato.ehcbiel.overtime.content.IContent;
import ch.dorsato.ehcbiel.overtime.signal.Signal;

/**
 * Tells how ready a content is to be shown, and whom to tell when that changes.
 */
public interface IContentLifecycle {

	/** Least ready first. */
	enum ReadyState {
		NOT_READY,
		READY_TO_DISPLAY
	}

	ReadyState getReadyState();

	void addReadyToDisplayHandler( Signal.Handler<IContent> handler );

	void removeReadyToDisplayHandler( Signal.Handler<IContent> handler );
}
