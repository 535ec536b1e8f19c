/*
 * Keeps the signed-in user name and the token that an injected server grants, guarding both fields
 * with the instance lock, and announces changes through two signals made by the factory. signIn
 * asks the server for a token, stores name and token together, then dispatches the token and then
 * true; signOut clears both and dispatches null and then false. Being authenticated means holding
 * a token.
 */
package ch.dorsato.ehcbiel.overtime.entitlement;

import ch.dorsato.ehcbiel.overtime.auth.AuthenticationProvider;
import ch.dorsato.ehcbiel.overtime.signal.Signal;
import ch.dorsato.ehcbiel.overtime.signal.SignalFactory;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Signs the user in and out at the entitlement server and keeps the token it grants.
 */
@Singleton
public class EntitlementService implements AuthenticationProvider {

	private final EntitlementServer _server;
	private final SignalFactory.SignalImpl<Boolean> _authenticationChangedSignal;
	private final SignalFactory.SignalImpl<String> _tokenChangedSignal;

	private String _token;
	private String _userName;

	@Inject
	public EntitlementService( EntitlementServer server, SignalFactory signalFactory ) {
		_server = server;
		_authenticationChangedSignal = signalFactory.createSignal();
		_tokenChangedSignal = signalFactory.createSignal();
	}

	/**
	 * @return Whether the server granted a token for these credentials.
	 */
	public boolean signIn( String userName, String password ) {
		// The server request runs before the lock is taken, so the synchronized getters are not
		// held up while it runs.
		String token = _server.requestToken( userName, password );
		// A null token means the credentials were refused; the stored state stays as it was and no
		// signal fires.
		if ( token == null ) {
			return false;
		}
		synchronized( this ) {
			_userName = userName;
			_token = token;
		}
		// Both signals fire after the lock is released and after the fields are set, so listeners
		// reading the getters already see the new values.
		_tokenChangedSignal.dispatch( token );
		_authenticationChangedSignal.dispatch( true );
		return true;
	}

	public void signOut() {
		synchronized( this ) {
			_userName = null;
			_token = null;
		}
		_tokenChangedSignal.dispatch( null );
		_authenticationChangedSignal.dispatch( false );
	}

	@Override
	public synchronized boolean isAuthenticated() {
		return _token != null;
	}

	@Override
	public Signal<Boolean> getAuthenticationChangedSignal() {
		return _authenticationChangedSignal;
	}

	/**
	 * @return Dispatched with the new token when it changes.
	 */
	public Signal<String> getTokenChangedSignal() {
		return _tokenChangedSignal;
	}

	public synchronized String getToken() {
		return _token;
	}

	public synchronized String getUserName() {
		return _userName;
	}
}
