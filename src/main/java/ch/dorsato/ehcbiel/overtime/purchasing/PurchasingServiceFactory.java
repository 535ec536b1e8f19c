package ch.dorsato.ehcbiel.overtime.purchasing;

import ch.dorsato.ehcbiel.overtime.configuration.SettingsService;
import ch.dorsato.ehcbiel.overtime.library.model.Marketplace;

import javax.inject.Inject;

/**
 * Gives the purchasing service of the marketplace in the settings.
 */
public class PurchasingServiceFactory {

	private final SettingsService _settingsService;

	@Inject
	public PurchasingServiceFactory( SettingsService settingsService ) {
		_settingsService = settingsService;
	}

	/**
	 * @return The marketplace's purchasing service, or null for no marketplace.
	 */
	public PurchasingService getPurchasingService() {
		return _settingsService.getMarketplace() == Marketplace.NONE ? null : new StoreBillingService();
	}
}
