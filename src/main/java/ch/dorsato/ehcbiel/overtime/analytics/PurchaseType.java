package ch.dorsato.ehcbiel.overtime.analytics;

/**
 * How a folio is bought.
 */
public enum PurchaseType {
	SINGLE,
	SUBSCRIPTION,
	UNKNOWN;

	/**
	 * @return The type whose name is the given string in any case, else UNKNOWN.
	 */
	public static PurchaseType fromString( String value ) {
		for( PurchaseType type : values() ) {
			if ( type.name().equalsIgnoreCase( value ) ) {
				return type;
			}
		}
		return UNKNOWN;
	}
}
