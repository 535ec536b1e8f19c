package ch.dorsato.ehcbiel.overtime.content;

import ch.dorsato.ehcbiel.overtime.folioview.controller.FolioViewUtils;
import ch.dorsato.ehcbiel.overtime.folioview.model.FolioViewModel;
import ch.dorsato.ehcbiel.overtime.image.BitmapFactory;
import ch.dorsato.ehcbiel.overtime.pdf.PdfManager;
import ch.dorsato.ehcbiel.overtime.signal.SignalFactory;
import ch.dorsato.ehcbiel.overtime.utils.ActivityLifecycleService;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A Binding<ContentFactory> implementation which satisfies Dagger's infrastructure
 * requirements including:
 * <ul>
 * <li>Generate instances via the default zero arguments public constructor
 * <li>Inject dependencies into the fields annotated with @Inject
 * </ul>
 */
public final class ContentFactory$$InjectAdapter extends Binding<ContentFactory>
	implements MembersInjector<ContentFactory>, Provider<ContentFactory>
{
	private Binding<RendererFactory> _rendererFactory;
	private Binding<FolioViewUtils> _folioViewUtils;
	private Binding<BitmapFactory> _bitmapFactory;
	private Binding<PdfManager> _pdfManager;
	private Binding<FolioViewModel> _folioViewModel;
	private Binding<SignalFactory> _signalFactory;
	private Binding<ActivityLifecycleService> _activityLifecycleService;

	/**
	 * Creates a new binding to {@code ContentFactory}, injecting to members
	 * directly or not injecting members at all.
	 */
	public ContentFactory$$InjectAdapter()
	{
		// The first key provides instances and the "members/" key injects fields. The true flag
		// makes this binding a singleton, matching @Singleton on the class.
		super("ch.dorsato.ehcbiel.overtime.content.ContentFactory",
			"members/ch.dorsato.ehcbiel.overtime.content.ContentFactory", true, ContentFactory.class);
	}

	/**
	 * Links this binding to its dependencies, throwing if any dependencies cannot
	 * be found.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void attach(Linker linker)
	{
		// Keys are fully qualified type names and must match the field types exactly, or linking
		// fails. ContentFactory.class is recorded as the requester.
		_rendererFactory = (Binding<RendererFactory>) linker
			.requestBinding("ch.dorsato.ehcbiel.overtime.content.RendererFactory", ContentFactory.class);
		_folioViewUtils = (Binding<FolioViewUtils>) linker
			.requestBinding("ch.dorsato.ehcbiel.overtime.folioview.controller.FolioViewUtils", ContentFactory.class);
		_bitmapFactory = (Binding<BitmapFactory>) linker
			.requestBinding("ch.dorsato.ehcbiel.overtime.image.BitmapFactory", ContentFactory.class);
		_pdfManager = (Binding<PdfManager>) linker.requestBinding("ch.dorsato.ehcbiel.overtime.pdf.PdfManager",
			ContentFactory.class);
		_folioViewModel = (Binding<FolioViewModel>) linker
			.requestBinding("ch.dorsato.ehcbiel.overtime.folioview.model.FolioViewModel", ContentFactory.class);
		_signalFactory = (Binding<SignalFactory>) linker.requestBinding("ch.dorsato.ehcbiel.overtime.signal.SignalFactory",
			ContentFactory.class);
		_activityLifecycleService = (Binding<ActivityLifecycleService>) linker.requestBinding(
			"ch.dorsato.ehcbiel.overtime.utils.ActivityLifecycleService", ContentFactory.class);
	}

	/**
	 * Adds the dependencies of this binding to {@code getBindings} and {@code
	 * injectMembersBindings}.
	 */
	@Override
	public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings)
	{
		// All dependencies are field injected and the constructor takes no arguments. So every
		// binding goes into injectMembersBindings and getBindings stays empty.
		injectMembersBindings.add(_rendererFactory);
		injectMembersBindings.add(_folioViewUtils);
		injectMembersBindings.add(_bitmapFactory);
		injectMembersBindings.add(_pdfManager);
		injectMembersBindings.add(_folioViewModel);
		injectMembersBindings.add(_signalFactory);
		injectMembersBindings.add(_activityLifecycleService);
	}

	/**
	 * Returns a fully-injected instance of this binding.
	 */
	@Override
	public ContentFactory get()
	{
		// The instance is built with the no-argument constructor first. Its fields stay null until
		// injectMembers fills them.
		ContentFactory result = new ContentFactory();
		injectMembers(result);
		return result;
	}

	/**
	 * Injects any {@code @Inject} annotated fields in the given instance,
	 * satisfying the dependencies of {@code object}.
	 */
	@Override
	public void injectMembers(ContentFactory object)
	{
		// Each field takes whatever its linked binding's get() returns. This requires attach() to
		// have linked every binding beforehand.
		object._rendererFactory = _rendererFactory.get();
		object._folioViewUtils = _folioViewUtils.get();
		object._bitmapFactory = _bitmapFactory.get();
		object._pdfManager = _pdfManager.get();
		object._folioViewModel = _folioViewModel.get();
		object._signalFactory = _signalFactory.get();
		object._activityLifecycleService = _activityLifecycleService.get();
	}
}
