package ch.dorsato.ehcbiel.overtime.model;

/**
 * A change of a named property of an object.
 *
 * @param <T> The type of the object that changed.
 */
public class PropertyChange<T> {

	private final T _source;
	private final String _propertyName;

	public PropertyChange( T source, String propertyName ) {
		_source = source;
		_propertyName = propertyName;
	}

	public T getSource() {
		return _source;
	}

	public String getPropertyName() {
		return _propertyName;
	}
}
