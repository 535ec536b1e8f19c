/*
 * Tracks when every item in a content list has reached a required lifecycle ready state and tells
 * a listener to show or hide the content for a key. Items are split into ready and pending sets by
 * comparing ready-state ordinals with the threshold, and the handler registers itself with each
 * item's lifecycle delegate so later state changes arrive through onDispatch. Those dispatches are
 * moved onto the main thread before the sets change. The listener is called only when the pending
 * set switches between empty and non-empty, and setEnabled detaches or reattaches the handler and
 * rebuilds the sets.
 */
package ch.dorsato.ehcbiel.overtime.content;

import ch.dorsato.ehcbiel.overtime.content.delegates.IContentLifecycle;
import ch.dorsato.ehcbiel.overtime.content.overlays.IOverlayView;
import ch.dorsato.ehcbiel.overtime.debug.log.DpsLog;
import ch.dorsato.ehcbiel.overtime.debug.log.DpsLogCategory;
import ch.dorsato.ehcbiel.overtime.signal.Signal;
import ch.dorsato.ehcbiel.overtime.utils.concurrent.ThreadUtils;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ContentReadyHandler
	implements Signal.Handler<IContent>
{
	public interface ContentReadyListener
	{
		void onShowContent(Object key);

		void onHideContent(Object key);
	}

	///----- Dependencies -----------------------------------------------------

	private final ThreadUtils _threadUtils;

	///----- State -------------------------------------------------------------------------------

	private final Object _key;

	private final ContentReadyListener _listener;
	private final List<IContent> _contentList;
	private final Set<IContent> _pendingContent = new HashSet<IContent>();
	private final Set<IContent> _readyContent = new HashSet<IContent>();

	private final IContentLifecycle.ReadyState _readyState;
	private final int _readyStateOrdinal;
	private boolean _enabled = true;
	private boolean _contentShown = false;

	///----- Implementation ----------------------------------------------------------------------

	public ContentReadyHandler(
		Object forObject,
		List<IContent> contentList,
		ContentReadyListener listener,
		IContentLifecycle.ReadyState waitForReadyState,
		ThreadUtils threadUtils)
	{
		_threadUtils = threadUtils;
		_key = forObject;
		_listener = listener;
		_contentList = contentList;

		_readyState = waitForReadyState;
		_readyStateOrdinal = _readyState.ordinal();

		// With an empty content list nothing is pending, so onShowContent fires right away from
		// the constructor.
		for (IContent content : contentList)
		{
			// Readiness follows enum declaration order: when waiting for a state with ordinal 2,
			// an item at ordinal 3 counts as ready and one at ordinal 1 as pending.
			if (content.getLifecycleDelegate().getReadyState().ordinal() >= _readyStateOrdinal)
			{
				_readyContent.add(content);
			}
			else
			{
				_pendingContent.add(content);
			}

			content.getLifecycleDelegate().addReadyToDisplayHandler(this);
		}

		updateContentShown();
	}

	public void setEnabled(boolean enabled)
	{
		// Setting the current value again does nothing, which avoids registering this handler
		// twice.
		if (_enabled != enabled)
		{
			_enabled = enabled;
			for (IContent content : _contentList)
			{
				if (_enabled)
				{
					if (content.getLifecycleDelegate().getReadyState().ordinal() >= _readyStateOrdinal)
					{
						_readyContent.add(content);
						_pendingContent.remove(content);
					}
					else
					{
						_pendingContent.add(content);
						_readyContent.remove(content);
					}

					content.getLifecycleDelegate().addReadyToDisplayHandler(this);
				}
				else
				{
					// Disabling empties both sets but leaves _contentShown as it was, so
					// re-enabling notifies the listener only if the rebuilt sets disagree with the
					// last notification.
					content.getLifecycleDelegate().removeReadyToDisplayHandler(this);
					_pendingContent.clear();
					_readyContent.clear();
				}
			}

			if (_enabled)
			{
				updateContentShown();
			}
		}
	}

	///---- Implementation of Signal.Handler<IContent> -------------------------------------------

	@Override
	public void onDispatch(final IContent content)
	{
		if (!_threadUtils.isMainThread())
		{
			// Reposts to the UI thread so the sets and _contentShown are changed only on the main
			// thread in this path.
			_threadUtils.runOnUiThread(new Runnable()
			{
				@Override
				public void run()
				{
					onDispatch(content);
				}
			});
		}
		else if (_enabled)
		{
			IContentLifecycle.ReadyState readyState = content.getLifecycleDelegate().getReadyState();
			// Each dispatch reclassifies just that item, so an item whose state falls below the
			// threshold moves back to pending and can trigger a hide.
			if (readyState.ordinal() >= _readyStateOrdinal)
			{
				_readyContent.add(content);
				_pendingContent.remove(content);
			}
			else
			{
				_pendingContent.add(content);
				_readyContent.remove(content);
			}

			DpsLog.v(DpsLogCategory.FOLIO_VIEW,
				"ContentReadyHandler.onDispatch(key=%s) readyState=%s/%s, pendingCount=%d, readyCount=%d, %s %s", //NON-NLS
				_key, readyState.toString(), _readyState.toString(), _pendingContent.size(), _readyContent.size(),
				content.getClass().getSimpleName(), content instanceof IOverlayView
				? ((IOverlayView) content).getData().id
				: null);

			updateContentShown();
		}
	}

	/**
	 * Notifications fire only on transitions: with two items pending, a show is sent only when the
	 * second becomes ready, and a hide only if one later falls back to pending.
	 */
	private void updateContentShown()
	{
		if (_pendingContent.isEmpty())
		{
			if (!_contentShown)
			{
				_contentShown = true;
				_listener.onShowContent(_key);
			}
		}
		else if (_contentShown)
		{
			_contentShown = false;
			_listener.onHideContent(_key);
		}
	}
}
