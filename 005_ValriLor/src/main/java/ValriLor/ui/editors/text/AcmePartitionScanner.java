package ValriLor.ui.editors.text;

import org.eclipse.jface.text.rules.IPredicateRule;
import org.eclipse.jface.text.rules.MultiLineRule;
import org.eclipse.jface.text.rules.RuleBasedPartitionScanner;
import org.eclipse.jface.text.rules.Token;

/**
 * Splits Acme text into the multi-line comments and the rest, the partitions that
 * {@link AcmeSourceViewerConfiguration} colours.
 */
public class AcmePartitionScanner extends RuleBasedPartitionScanner {

	public static final String MULTILINE_COMMENT = "__java_multiline_comment";

	public static final String[] PARTITION_TYPES = { MULTILINE_COMMENT };

	public AcmePartitionScanner() {
		setPredicateRules(new IPredicateRule[] { new MultiLineRule("/*", "*/", new Token(MULTILINE_COMMENT), (char) 0, true) });
	}
}
