package org.soltaria.vml.vml4arch;

import org.eclipse.jface.text.rules.EndOfLineRule;
import org.eclipse.jface.text.rules.IPredicateRule;
import org.eclipse.jface.text.rules.MultiLineRule;
import org.eclipse.jface.text.rules.RuleBasedPartitionScanner;
import org.eclipse.jface.text.rules.Token;

/**
 * Splits a vml4arch document into comment and string partitions; the rest is code, the default
 * partition.
 */
public class GeneratedPartitionScanner extends RuleBasedPartitionScanner {

	public static final String COMMENT = "__comment";
	public static final String STRING = "__string";

	public GeneratedPartitionScanner() {
		Token comment = new Token(COMMENT);
		Token string = new Token(STRING);
		setPredicateRules(new IPredicateRule[] { new EndOfLineRule("//", comment),
				new MultiLineRule("/*", "*/", comment), new MultiLineRule("\"", "\"", string, '\\') });
	}
}
