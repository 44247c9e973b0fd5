/*
 * Colours Acme text for a source viewer. The rules are tried in order at each position: a "//"
 * comment to end of line, then a double-quoted string on one line with backslash escapes, then
 * whitespace, then words. Anything that none of them match gets the default colour.
 */
package ValriLor.ui.editors.text;

import org.eclipse.jface.text.TextAttribute;
import org.eclipse.jface.text.rules.EndOfLineRule;
import org.eclipse.jface.text.rules.IRule;
import org.eclipse.jface.text.rules.IToken;
import org.eclipse.jface.text.rules.IWordDetector;
import org.eclipse.jface.text.rules.RuleBasedScanner;
import org.eclipse.jface.text.rules.SingleLineRule;
import org.eclipse.jface.text.rules.Token;
import org.eclipse.jface.text.rules.WhitespaceRule;
import org.eclipse.jface.text.rules.WordRule;

/**
 * Colours the keywords, strings and line comments of Acme and Armani text.
 */
public class AcmeCodeScanner extends RuleBasedScanner {

	private static final String[] KEYWORDS = { "analysis", "attachment", "attachments", "bindings", "boolean",
			"component", "components", "connector", "connectors", "design", "enum", "extended", "extends", "external",
			"false", "family", "float", "group", "heuristic", "import", "int", "invariant", "members", "new", "port",
			"ports", "properties", "property", "record", "representation", "representations", "role", "roles", "rule",
			"sequence", "set", "string", "style", "system", "to", "true", "type", "with" };

	public AcmeCodeScanner(AcmeColorProvider provider) {
		IToken keyword = new Token(new TextAttribute(provider.getColor(AcmeColorProvider.KEYWORD)));
		IToken string = new Token(new TextAttribute(provider.getColor(AcmeColorProvider.STRING)));
		IToken comment = new Token(new TextAttribute(provider.getColor(AcmeColorProvider.SINGLE_LINE_COMMENT)));
		IToken other = new Token(new TextAttribute(provider.getColor(AcmeColorProvider.DEFAULT)));

		// Words start like Java identifiers and may hold hyphens, so "port-list" is one word and
		// is never coloured as the keyword "port".
		WordRule words = new WordRule(new IWordDetector() {
			public boolean isWordStart(char c) {
				return Character.isJavaIdentifierStart(c);
			}

			public boolean isWordPart(char c) {
				return Character.isJavaIdentifierPart(c) || c == '-';
			}
		}, other, true);
		for (int i = 0; i < KEYWORDS.length; i++) {
			words.addWord(KEYWORDS[i], keyword);
		}
		setRules(new IRule[] { new EndOfLineRule("//", comment), new SingleLineRule("\"", "\"", string, '\\'),
				new WhitespaceRule(Character::isWhitespace), words });
		setDefaultReturnToken(other);
	}
}
