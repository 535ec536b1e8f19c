package ch.dorsato.ehcbiel.overtime.entitlement;

import java.util.UUID;

import javax.inject.Inject;

/**
 * Stand-in for the entitlement (sign-in) server, which is not rebuilt here: it grants a new token
 * for any non-empty user name and password and refuses all else.
 */
public class EntitlementServer {

	@Inject
	public EntitlementServer() {
	}

	/**
	 * @return A new token, or null when the credentials are refused.
	 */
	public String requestToken( String userName, String password ) {
		if ( userName == null || userName.isEmpty() || password == null || password.isEmpty() ) {
			return null;
		}
		return UUID.randomUUID().toString();
	}
}
