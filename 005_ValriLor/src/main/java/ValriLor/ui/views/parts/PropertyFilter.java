package ValriLor.ui.views.parts;

import peltaZa.core.filters.AcmeObjectFilter;
import peltaZa.properties.AcmeProperty;

/**
 * Lets properties through by their names: a name matches when it begins with one of the patterns
 * (or equals one, when the patterns are not prefixes). Matching properties are shown only when
 * the filter is an including one; an excluding filter hides them and shows the rest.
 */
public class PropertyFilter extends AcmeObjectFilter {

	private final String[] _patterns;

	private final boolean _prefix;

	private final boolean _include;

	public PropertyFilter(String[] patterns, boolean prefix, boolean include) {
		_patterns = patterns;
		_prefix = prefix;
		_include = include;
	}

	private boolean matches(String name) {
		for (int i = 0; i < _patterns.length; i++) {
			if (_patterns[i] != null && (_prefix ? name.startsWith(_patterns[i]) : name.equals(_patterns[i]))) {
				return true;
			}
		}
		return false;
	}

	public boolean accept(Object object) {
		if (!(object instanceof AcmeProperty)) {
			return true;
		}
		String name = ((AcmeProperty) object).getName();
		return name != null && matches(name) ? _include : !_include;
	}
}
