package ch.dorsato.ehcbiel.overtime.purchasing;

/**
 * A marketplace's billing service.
 */
public interface PurchasingService {

	/**
	 * @return Whether the user has paid for the product.
	 */
	boolean isPurchased( String productId );
}
