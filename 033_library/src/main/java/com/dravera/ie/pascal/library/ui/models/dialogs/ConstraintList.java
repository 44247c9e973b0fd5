/*
 * Converts model constraints into the dialog Constraint type. Five entries with null key and name
 * for levels 1 to 5 always come first, and a null input list yields only those five.
 */
package com.dravera.ie.pascal.library.ui.models.dialogs;

import com.dravera.ie.pascal.library.constraints.model.Language;
import com.dravera.ie.pascal.library.util.LanguageModelUtil;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class ConstraintList {

	private final List<Constraint> constraints = new LinkedList<Constraint>();

	public ConstraintList(final List<com.dravera.ie.pascal.library.constraints.model.Constraint> constraints) {

		final String pascalLanguageKey = LanguageModelUtil.getPAScalLanguageKey();

		this.constraints.add(new Constraint(null, null, 1));
		this.constraints.add(new Constraint(null, null, 2));
		this.constraints.add(new Constraint(null, null, 3));
		this.constraints.add(new Constraint(null, null, 4));
		this.constraints.add(new Constraint(null, null, 5));

		if (constraints != null) {

			for (com.dravera.ie.pascal.library.constraints.model.Constraint constraint : constraints) {

				ResourceObject resourceObject = new ResourceObject();
				Language pascalLanguage = null;
				// The language whose key equals the PAScal language key becomes the text, and
				// every other language becomes a Text in otherLanguages. If that key appears twice
				// the later value wins; if it is missing the text is never set.
				for (Language language : constraint.getLanguages()) {
					if (language.getKey().equals(pascalLanguageKey)) {
						pascalLanguage = language;
					} else {
						resourceObject.getOtherLanguages().add(new Text(language.getKey(), language.getValue()));
					}
				}
				if (pascalLanguage != null) {
					resourceObject.setText(pascalLanguage.getValue());
				}

				this.constraints.add(new Constraint(constraint.getKey(), resourceObject, constraint.getLevel()));
			}
		}
	}

	/**
	 * Read-only view, in the order of the five placeholders followed by the input order.
	 */
	public List<Constraint> getConvertedConstraints() {
		return Collections.unmodifiableList(constraints);
	}
}
