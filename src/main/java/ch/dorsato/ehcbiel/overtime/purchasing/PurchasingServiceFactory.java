package ch.dorsato.ehcbiel.overtime.purchasing;

import javax.inject.Inject;

// SKELETON: to be written (JS API)
public class PurchasingServiceFactory {

	@Inject
	public PurchasingServiceFactory() {
	}

	public Object getPurchasingService() {
		return null;
	}
}
