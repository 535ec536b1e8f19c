package ch.dorsato.ehcbiel.overtime.auth;

import ch.dorsato.ehcbiel.overtime.signal.Signal;

/**
 * Tells whether the user is signed in.
 */
public interface AuthenticationProvider {
	boolean isAuthenticated();

	/**
	 * @return Dispatched with the new state when the user signs in or out.
	 */
	Signal<Boolean> getAuthenticationChangedSignal();
}
