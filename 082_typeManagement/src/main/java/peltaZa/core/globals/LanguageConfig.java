package peltaZa.core.globals;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Facts of the Acme and Armani languages.
 */
public class LanguageConfig {

	private static final Set ARMANI_KEYWORDS = new HashSet(Arrays.asList(new String[] { "analysis", "and", "any",
			"attachment", "attachments", "binding", "bindings", "boolean", "collect", "component", "components",
			"connector", "connectors", "design", "element", "enum", "exists", "extended", "extends", "external",
			"false", "family", "float", "forall", "group", "heuristic", "import", "in", "int", "invariant",
			"members", "new", "or", "port", "ports", "properties", "property", "record", "representation",
			"representations", "role", "roles", "rule", "select", "sequence", "set", "string", "style", "system",
			"to", "true", "type", "union", "unique", "with" }));

	/** Whether the word is a keyword of Armani, in any case, and so not a name. */
	public static boolean isArmaniKeyword(String word) {
		return word != null && ARMANI_KEYWORDS.contains(word.toLowerCase());
	}
}
