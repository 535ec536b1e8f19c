package ch.dorsato.ehcbiel.overtime.purchasing;

/**
 * Stand-in for the stores' billing services (of every marketplace), which are not rebuilt here:
 * it answers that nothing is paid for.
 */
public class StoreBillingService implements PurchasingService {

	@Override
	public boolean isPurchased( String productId ) {
		return false;
	}
}
