/*
 * Turns a tree of overlay actions into Runnables and runs them. The factory checks each node's
 * runtime type and builds a parallel or sequence group task, a sleep task, a link-opening task, or
 * a simple task that hands an action to a target overlay view. Group tasks build their children
 * with forGroup set, so a simple child waits on a latch-backed delegate until its target reports
 * done or cancel; a top-level simple task uses a delegate that never waits. Cancellation travels
 * as CancellationException, which the enclosing sequence, or a parallel group that waits, catches
 * to end its loop. Link and parallel tasks get their services from the application graph in their
 * constructors.
 */
package ch.dorsato.ehcbiel.overtime.content.overlays.binding;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.view.View;

import ch.dorsato.ehcbiel.overtime.MainApplication;
import ch.dorsato.ehcbiel.overtime.R;
import ch.dorsato.ehcbiel.overtime.analytics.TrackerService;
import ch.dorsato.ehcbiel.overtime.analytics.UrlDestination;
import ch.dorsato.ehcbiel.overtime.content.overlays.IOverlayView;
import ch.dorsato.ehcbiel.overtime.debug.log.DpsLog;
import ch.dorsato.ehcbiel.overtime.debug.log.DpsLogCategory;
import ch.dorsato.ehcbiel.overtime.foliomodel.BaseOverlayAction;
import ch.dorsato.ehcbiel.overtime.foliomodel.OnEventOverlayBinding;
import ch.dorsato.ehcbiel.overtime.foliomodel.OpenLinkAction;
import ch.dorsato.ehcbiel.overtime.foliomodel.OverlayAction;
import ch.dorsato.ehcbiel.overtime.foliomodel.OverlayActionGroup;
import ch.dorsato.ehcbiel.overtime.foliomodel.SleepOverlayAction;
import ch.dorsato.ehcbiel.overtime.foliomodel.parser.OverlayType;
import ch.dorsato.ehcbiel.overtime.folioview.controller.NavigationController;
import ch.dorsato.ehcbiel.overtime.folioview.model.FolioViewModel;
import ch.dorsato.ehcbiel.overtime.utils.ExternalIntentHandler;
import ch.dorsato.ehcbiel.overtime.utils.FileUtils;
import ch.dorsato.ehcbiel.overtime.utils.UriUtils;
import ch.dorsato.ehcbiel.overtime.utils.concurrent.BackgroundExecutor;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.inject.Inject;

/**
 * Holds only static factory methods and nested task types; it has no instance state.
 */
public class OverlayActionTasks {
    /**
     * The instanceof checks run in this order, so an object matching several of them gets the
     * first task type. It returns null for a null action, for a group whose type is neither
     * PARALLEL nor SEQUENCE, and for any unknown class. forGroup is passed on unchanged to a lone
     * parallel child, and group tasks pass true for their own children.
     */
    private static Runnable internalCreateTaskForAction(BaseOverlayAction baseAction, IOverlayView sender,
                                                        String overlayId, OnEventOverlayBinding.Type event,
                                                        OverlayBindingActionService bindingService, boolean forGroup) {
        Runnable result = null;

        if (baseAction instanceof OverlayActionGroup) {
            OverlayActionGroup groupAction = (OverlayActionGroup) baseAction;
            if (groupAction.type == OverlayActionGroup.Type.PARALLEL) {
                // For parallel groups with only 1 action, treat as a single action
                if (groupAction.actions != null && groupAction.actions.size() == 1) {
                    // The lone child's task is returned with the caller's forGroup, and the
                    // group's loopCount is not applied. At top level, a single simple child
                    // therefore gets the non-blocking delegate and runs once.
                    return internalCreateTaskForAction(groupAction.actions.get(0), sender, overlayId, event, bindingService, forGroup);
                } else {
                    result = new ParallelActionTask(groupAction, sender, overlayId, event, bindingService);
                }
            } else if (groupAction.type == OverlayActionGroup.Type.SEQUENCE) {
                result = new SequenceActionTask(groupAction, sender, overlayId, event, bindingService);
            }
        } else if (baseAction instanceof SleepOverlayAction) {
            SleepOverlayAction sleepAction = (SleepOverlayAction) baseAction;
            // A loop count of zero or below counts as one pass, and all passes become a single
            // sleep. For example, timeInMs 250 with loopCount 4 sleeps 1000 ms, and with loopCount
            // 0 it sleeps 250 ms.
            int loopCount = sleepAction.loopCount > 0 ? sleepAction.loopCount : 1;
            result = new SleepActionTask(sleepAction.timeInMs * loopCount);
        } else if (baseAction instanceof OpenLinkAction) {
            // Only the action and overlay id are used; sender, event, binding service and forGroup
            // are ignored, so a group never waits for the link to be handled.
            result = new OpenLinkActionTask((OpenLinkAction) baseAction, overlayId);
        } else if (baseAction instanceof OverlayAction) {
            result = new SimpleActionTask((OverlayAction) baseAction, sender, event, bindingService, forGroup);
        }

        if (result == null) {
            DpsLog.d(DpsLogCategory.OVERLAYS, "Asked to create unsupported action %s", baseAction != null ? baseAction.getClass().getName() : "null");
        }

        return result;
    }

    /**
     * Entry point for a top-level action: forGroup is false, so a simple action here does not
     * block the calling thread on its target.
     */
    public static Runnable createTaskForAction(BaseOverlayAction baseAction, IOverlayView sender,
                                               String overlayId, OnEventOverlayBinding.Type event,
                                               OverlayBindingActionService bindingService) {
        return internalCreateTaskForAction(baseAction, sender, overlayId, event, bindingService, false);
    }

    /**
     * Copies the URI and both flags from the action when it is built, then hands all handling to
     * the UI thread when run.
     */
    static public class OpenLinkActionTask implements Runnable {
        private final boolean _openInApp;
        private final boolean _requestConfirmation;
        @Inject
        NavigationController _navigationController;
        @Inject
        TrackerService _trackerService;
        @Inject
        ExternalIntentHandler _externalIntentHandler;
        @Inject
        FileUtils _fileUtils;
        @Inject
        FolioViewModel _folioViewModel;
        private Uri _uri;
        private String _overlayId;

        /**
         * Injection runs last in the constructor, so the injected services are set before run can
         * be called.
         */
        OpenLinkActionTask(OpenLinkAction action, String overlayId) {
            _uri = action.uri;
            _requestConfirmation = action.requestConfirmation;
            _openInApp = action.openInApp;
            _overlayId = overlayId;
            MainApplication.getApplication().getApplicationGraph().inject(this);
        }

        @Override
        public void run() {
            // The activity is checked on the calling thread; it is read again on the UI thread
            // before a dialog is shown.
            Activity activity = MainApplication.getCurrentActivity();
            if (activity == null) {
                // No activity is shown, e.g. the app is in the background: the link is not opened.
                DpsLog.e(DpsLogCategory.ACTIVITY, "Cannot open link because the currentActivity is null");
                return;
            }
            // run returns as soon as this is posted, so in a sequence the next child starts
            // without waiting for the link to be handled.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    String scheme = _uri.getScheme();
                    // Four cases by scheme: none, navto, goto (case-insensitive), or any other.
                    // Only the scheme-less case skips overlay tracking.
                    if (scheme == null) {
                        // No scheme: resolve as a resource link relative to the folio root
                        _fileUtils.handleAbsoluteHtmlResourcesLink(_uri.toString(), _folioViewModel.getCurrentFolio().getRoot());
                    } else if (scheme.equalsIgnoreCase("navto")) {
                        _trackerService.trackFolioOverlayStartedAtCurrentPosition(_overlayId, OverlayType.HYPERLINK);
                        _navigationController.handleNavToUri(_uri);
                    } else if (scheme.equalsIgnoreCase("goto")) {
                        _trackerService.trackFolioOverlayStartedAtCurrentPosition(_overlayId, OverlayType.HYPERLINK);
                        _navigationController.handleGoToUri(_uri);
                    } else {
                        _trackerService.trackFolioOverlayStartedAtCurrentPosition(_overlayId, OverlayType.HYPERLINK);
                        // URL clicks are tracked only for http URIs; the destination recorded
                        // follows _openInApp.
                        if (UriUtils.isHttpUri(_uri)) {
                            _trackerService.trackURLClicks(_uri.toString(), _openInApp ? UrlDestination.IN_APP_BROWSER : UrlDestination.IN_DEVICE_BROWSER, _overlayId, OverlayType.HYPERLINK);
                        }
                        // A dialog is shown only when the link opens outside the app and
                        // confirmation is requested. With openInApp true the link opens at once,
                        // whatever requestConfirmation says.
                        if (_openInApp || !_requestConfirmation) {
                            openUri();
                        } else {
                            // The current activity is read again here because it may have changed
                            // between posting and running on the UI thread.
                            Activity currentActivity = MainApplication.getCurrentActivity();
                            if (currentActivity != null) {
                                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(currentActivity);
                                dialogBuilder.setTitle(R.string.article_navigation_external_link_dialog_title);
                                dialogBuilder.setMessage(R.string.article_navigation_external_link_dialog_message);
                                dialogBuilder.setPositiveButton(R.string.FolioViewActivity_Yes, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        openUri();
                                    }
                                });
                                // A null listener means No just dismisses the dialog, and the link
                                // is not opened.
                                dialogBuilder.setNegativeButton(R.string.FolioViewActivity_No, null);
                                dialogBuilder.create().show();
                            } else {
                                DpsLog.e(DpsLogCategory.ACTIVITY, "Cannot show external link dialog because the currentActivity is null");
                            }
                        }
                    }
                }
            });
        }

        /**
         * Shared by the immediate path and the dialog's Yes button, so both open the link the same
         * way.
         */
        private void openUri() {
            _navigationController.handleHttpUri(_uri, _openInApp);
        }

    }

    /**
     * Blocks the thread that runs it. An interrupt becomes a CancellationException, so an
     * enclosing sequence or waiting parallel group ends its loop.
     */
    static private class SleepActionTask implements Runnable {
        private int _timeInMs;

        SleepActionTask(int timeInMs) {
            _timeInMs = timeInMs;
        }

        @Override
        public void run() {
            try {
                Thread.sleep(_timeInMs);
            } catch (InterruptedException e) {
                throw new CancellationException();
            }
        }
    }

    /**
     * Runs its children one after another on the calling thread. The children are built once in
     * the constructor with forGroup true, and any that come back null are dropped.
     */
    static private class SequenceActionTask implements Runnable {
        private final OverlayActionGroup _group;
        private final List<Runnable> _tasks = new ArrayList<>();

        SequenceActionTask(OverlayActionGroup groupAction, IOverlayView sender, String overlayId,
                           OnEventOverlayBinding.Type event, OverlayBindingActionService bindingService) {
            _group = groupAction;
            for (BaseOverlayAction action : _group.actions) {
                Runnable task = OverlayActionTasks.internalCreateTaskForAction(action, sender, overlayId, event, bindingService, true);
                if (task != null) {
                    _tasks.add(task);
                }
            }
        }

        @Override
        public void run() {
            // With no supported children, nothing runs and only the finish message is logged.
            if (!_tasks.isEmpty()) {
                // A CancellationException from any child ends the whole sequence, including the
                // rest of the current pass. It is swallowed so the finish log still runs. A
                // negative count loops until a cancel; zero runs nothing; loopCount 2 with
                // children A and B runs A, B, A, B.
                try {
                    if (_group.loopCount < 0) {
                        while (true) {
                            runActions();
                        }
                    } else {
                        for (int i = _group.loopCount; i > 0; i--) {
                            runActions();
                        }
                    }
                } catch (CancellationException e) {
                }
            }
            DpsLog.d(DpsLogCategory.OVERLAYS, "Finished with sequence action %s", _group.toString());
        }

        /**
         * Children run in list order, and a cancel thrown by one propagates at once, so later
         * children in the pass are skipped.
         */
        private void runActions() throws CancellationException {
            for (Runnable runnable : _tasks) {
                runnable.run();
            }
        }
    }

    /**
     * Submits every child to the background executor. Only a group with a negative loop count waits
     * for each pass's children to finish, so that a child's cancel can end its loop.
     */
    static public class ParallelActionTask implements Runnable {
        @Inject
        BackgroundExecutor _backgroundExecutor;
        private final OverlayActionGroup _group;
        private final List<Runnable> _tasks = new ArrayList<>();

        ParallelActionTask(OverlayActionGroup groupAction, IOverlayView sender, String overlayId,
                           OnEventOverlayBinding.Type event, OverlayBindingActionService bindingService) {
            // Injection comes first so _backgroundExecutor is set before any pass is submitted.
            MainApplication.getApplication().getApplicationGraph().inject(this);
            _group = groupAction;
            for (BaseOverlayAction action : _group.actions) {
                Runnable task = OverlayActionTasks.internalCreateTaskForAction(action, sender, overlayId, event, bindingService, true);
                if (task != null) {
                    _tasks.add(task);
                }
            }
        }

        @Override
        public void run() {
            if (!_tasks.isEmpty()) {
                try {
                    // Same loop rule as the sequence group: negative repeats, zero runs nothing, n
                    // submits the children n times. A CancellationException thrown inside a child
                    // is raised on the executor thread; runActions raises it here only for a
                    // negative loop count, where it waits for each pass.
                    if (_group.loopCount < 0) {
                        while (true) {
                            runActions();
                        }
                    } else {
                        for (int i = _group.loopCount; i > 0; i--) {
                            runActions();
                        }
                    }
                } catch (CancellationException e) {
                }
            }
            DpsLog.d(DpsLogCategory.OVERLAYS, "Finished with parallel action %s", _group.toString());
        }

        private void runActions() throws CancellationException {
            // Sized to the number of children in this pass. Each wrapper counts down in finally,
            // so a child that throws still releases the wait.
            final CountDownLatch finished = new CountDownLatch(_tasks.size());
            // A new flag per pass, shared only by that pass's wrappers; any child that cancels
            // sets it.
            final AtomicBoolean canceled = new AtomicBoolean();
            for (final Runnable runnable : _tasks) {
                _backgroundExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            runnable.run();
                        } catch (CancellationException e) {
                            canceled.set(true);
                            throw e;
                        } finally {
                            finished.countDown();
                        }
                    }
                });
            }
            // Only a negative loop count waits. With loopCount 3, all three passes are submitted
            // at once, may overlap, and run returns and logs before the children finish.
            if (_group.loopCount < 0) {
                try {
                    finished.await();
                } catch (InterruptedException e) {
                    // An interrupted wait is treated as a cancel, which ends the endless loop in
                    // run.
                    throw new CancellationException();
                }
                // A child's cancel is acted on only after the whole pass has finished, because the
                // latch is awaited first.
                if (canceled.get()) {
                    throw new CancellationException();
                }
            }
        }
    }

    /**
     * Sends one action to a target overlay and, inside a group, waits for the target to report
     * done or cancel.
     */
    static private class SimpleActionTask implements Runnable {
        private final OverlayAction _action;
        private final IOverlayView _sender;
        private final boolean _forGroup;
        private final OverlayBindingActionService _bindingService;
        private final OnEventOverlayBinding.Type _event;

        SimpleActionTask(OverlayAction action, IOverlayView sender, OnEventOverlayBinding.Type event,
                         OverlayBindingActionService bindingService, boolean forGroup) {
            _bindingService = bindingService;
            _action = action;
            _sender = sender;
            _forGroup = forGroup;
            _event = event;
        }

        @Override
        public void run() {
            // If no target resolves, the task does nothing and returns without waiting.
            IOverlayActionTarget target = resolveTarget();
            if (target != null) {
                invokeActionOnTarget(target);
            }
        }

        private void invokeActionOnTarget(IOverlayActionTarget target) {
            ActionTaskDelegate delegate;
            // Group children get a blocking delegate so the group's ordering and cancel work; a
            // top-level task returns right after executeAction.
            if (_forGroup) {
                delegate = new BlockingDelegate();
            } else {
                delegate = new NonBlockingDelegate();
            }
            target.executeAction(_action, delegate, _event);
            // For the non-blocking delegate this returns at once and isCanceled is false, so no
            // exception is ever thrown on that path.
            delegate.await();
            if (delegate.isCanceled()) {
                throw new CancellationException();
            }
        }

        /**
         * When both the sender's article and the action's target id are set, the target is looked
         * up by id in that article. If the lookup finds nothing or a view that is not a target,
         * the result is null and the sender is not used. The sender is the target only when the
         * article or target id is null.
         */
        private IOverlayActionTarget resolveTarget() {
            IOverlayActionTarget target = null;
            if (_sender.getArticle() != null && _action.target != null) {
                View overlay = _bindingService.getOverlayById(_sender.getArticle(), _action.target);
                if (overlay instanceof IOverlayActionTarget) {
                    target = (IOverlayActionTarget) overlay;
                }
            } else if (_sender instanceof IOverlayActionTarget) {
                target = (IOverlayActionTarget) _sender;
            }
            return target;
        }
    }

    /**
     * Adds a wait and a cancel query to the callback a target uses to report how an action ended.
     */
    private interface ActionTaskDelegate extends IOverlayActionTarget.ExecutionDelegate {
        void await();

        boolean isCanceled();
    }

    /**
     * A one-shot latch of count 1 that either done or cancel releases. Later calls do nothing
     * further, because countDown at zero has no effect.
     */
    private final static class BlockingDelegate implements ActionTaskDelegate {
        private final CountDownLatch _flag;
        private volatile boolean _canceled = false;

        public BlockingDelegate () {
            _flag = new CountDownLatch(1);
        }

        @Override
        public void done() {
            _flag.countDown();
        }

        @Override
        public void await() {
            try {
                _flag.await();
            } catch (InterruptedException e) {
                // An interrupted wait is reported as a cancel, the same way a target's cancel is.
                throw new CancellationException();
            }
        }

        @Override
        public void cancel() {
            // The flag is set before the latch is released, so a thread returning from await sees
            // isCanceled as true.
            synchronized(this) {
                _canceled = true;
                _flag.countDown();
            }
        }

        @Override
        synchronized public boolean isCanceled() {
            return _canceled;
        }
    }

    /**
     * Used for top-level simple actions; the target's done and cancel reports are ignored, and
     * nothing ever waits.
     */
    private final static class NonBlockingDelegate implements ActionTaskDelegate {
        @Override
        public void done() { }

        @Override
        public void await() { }

        @Override
        public void cancel() { }

        @Override
        public boolean isCanceled() {
            return false;
        }
    }
}
