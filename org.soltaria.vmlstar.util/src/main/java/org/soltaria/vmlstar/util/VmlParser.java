/*
 * Parsing runs entirely in the constructor. tokenize turns the text into a token list that ends in
 * EOF, and parseModel walks that list by recursive descent with pos as the cursor. References met
 * on the way are queued as links and resolved against the pointcuts and variants maps after the
 * whole text is read, so a name may be used before its declaration. fail records an error and
 * returns an Abort for the caller to throw, and the constructor catches it. getRootNode and
 * getParseErrors only read the result.
 */
package org.soltaria.vmlstar.util;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.xmi.impl.EcoreResourceFactoryImpl;
import org.openarchitectureware.xtext.parser.IXtextParser;
import org.openarchitectureware.xtext.parser.ParseError;

/**
 * The parser that vml4arch and vml4req share: reads a specification into an instance of the
 * language's metamodel, built through its EFactory. The languages differ in their action keywords
 * and in 'trace atf', which a metamodel with an ATFTrace class allows. The first syntax error ends
 * the parse; a name that matches no pointcut / variant is an error too. Each error carries its
 * line, and a text with errors gives no root node.
 */
public class VmlParser implements IXtextParser {

	/**
	 * EOF is the kind of the single sentinel token that tokenize appends; nothing consumes it, so
	 * pos never moves past the end of the list.
	 */
	private static final int ID = 0, STRING = 1, KEYWORD = 2, EOF = 3;

	/**
	 * A word in this set is tokenized as KEYWORD, so it can never serve as a name.
	 */
	private static final List<String> KEYWORDS = Arrays.asList("import", "features", "core", "pointcut", "concern",
			"variant", "for", "or", "and", "not", "pcref", "productconfig", "feature", "order");

	/** A word, string or symbol (kind KEYWORD) of the text, with its line. */
	private static class Token {
		final int kind;
		final String text;
		final int line;

		Token(int kind, String text, int line) {
			this.kind = kind;
			this.text = text;
			this.line = line;
		}
	}

	/** A reference to set once all pointcuts and variants are known. */
	private static class Link {
		final EObject owner;
		final String feature;
		final Token name;

		Link(EObject owner, String feature, Token name) {
			this.owner = owner;
			this.feature = feature;
			this.name = name;
		}
	}

	/** Unwinds the parse after its first error. */
	private static class Abort extends RuntimeException {
	}

	private final EPackage ePackage;
	private final List<String> actions;
	private final boolean hasTrace;
	/**
	 * A copy per instance, so the constructor's additions leave KEYWORDS unchanged.
	 */
	private final Set<String> keywords = new HashSet<String>(KEYWORDS);
	private final List<Token> tokens = new ArrayList<Token>();
	/**
	 * Index of the next unread token; only accept, expect, parseFeature and the action check in
	 * parseVariant advance it.
	 */
	private int pos;
	/**
	 * A later declaration with the same name replaces the earlier one, so links resolve to the
	 * last one.
	 */
	private final Map<String, EObject> pointcuts = new HashMap<String, EObject>();
	private final Map<String, EObject> variants = new HashMap<String, EObject>();
	private final List<Link> links = new ArrayList<Link>();
	private final List<ParseError> errors = new ArrayList<ParseError>();
	/**
	 * Stays null unless the parse reaches EOF and every name resolves.
	 */
	private EObject root;

	public VmlParser(InputStream in, EPackage ePackage, List<String> actions) {
		this.ePackage = ePackage;
		this.actions = actions;
		// Must run before tokenize, because the keyword set decides whether trace and atf become
		// KEYWORD tokens.
		hasTrace = ePackage.getEClassifier("ATFTrace") != null;
		if (hasTrace)
			keywords.addAll(Arrays.asList("trace", "atf"));
		// Because actions are keywords, parseVariant can recognise them by kind KEYWORD.
		keywords.addAll(actions);
		try {
			tokenize(new String(in.readAllBytes(), StandardCharsets.UTF_8));
			EObject model = parseModel();
			// Runs only when parseModel returned without an Abort; each unknown name is recorded,
			// not just the first, because this loop does not throw.
			for (Link l : links) {
				// PointcutRef links use the feature pointcut, and order pairs use first and
				// second, which resolve through the variants map.
				boolean toPointcut = l.feature.equals("pointcut");
				EObject target = (toPointcut ? pointcuts : variants).get(l.name.text);
				if (target == null)
					errors.add(new ParseError("no " + (toPointcut ? "pointcut" : "variant") + " named '" + l.name.text
							+ "'", null, l.name.line, 0));
				else
					put(l.owner, l.feature, target);
			}
			// A model that parsed but still has unresolved names is discarded.
			if (errors.isEmpty())
				root = model;
		} catch (Abort e) {
			// the error is recorded
		} catch (IOException e) {
			errors.add(new ParseError(e.getMessage(), null, 0, 0));
		}
	}

	/**
	 * The metamodel registered under nsURI (in the workbench, plugin.xml registers it), or else the
	 * one that ecoreFile holds, registered there.
	 */
	public static EPackage registeredEPackage(String nsURI, URL ecoreFile) {
		// A package that is already registered wins, so the file is loaded only while nothing is
		// registered under nsURI.
		EPackage ePackage = EPackage.Registry.INSTANCE.getEPackage(nsURI);
		if (ePackage == null) {
			// The URL is converted through its string form; a null ecoreFile throws
			// NullPointerException here.
			Resource resource = new EcoreResourceFactoryImpl().createResource(URI.createURI(ecoreFile.toString()));
			try {
				resource.load(null);
			} catch (IOException e) {
				// Load failures become unchecked, so callers such as
				// MetaModelRegistration.getEPackage need no throws clause.
				throw new IllegalStateException(e);
			}
			// The first root object is taken as the package; any other kind of root fails the
			// cast.
			ePackage = (EPackage) resource.getContents().get(0);
			EPackage.Registry.INSTANCE.put(nsURI, ePackage);
		}
		return ePackage;
	}

	public EObject getRootNode() {
		return root;
	}

	public List<ParseError> getParseErrors() {
		return errors;
	}

	/**
	 * Keeps line as a running newline count, so each token gets the line it starts on; the first
	 * bad character, unterminated comment or unterminated string aborts the scan.
	 */
	private void tokenize(String s) {
		int line = 1;
		int i = 0;
		while (i < s.length()) {
			char c = s.charAt(i);
			// A line comment stops before its newline, so the whitespace branch still counts that
			// line.
			if (s.startsWith("//", i)) {
				while (i < s.length() && s.charAt(i) != '\n')
					i++;
			} else if (s.startsWith("/*", i)) {
				int end = s.indexOf("*/", i + 2);
				if (end < 0)
					throw fail("unterminated comment", line);
				// The jump skips the comment's newlines, so they are added to line here.
				line += lines(s, i, end);
				i = end + 2;
			} else if (c == '"') {
				StringBuilder b = new StringBuilder();
				int from = i;
				for (i++; i < s.length() && s.charAt(i) != '"'; i++) {
					c = s.charAt(i);
					// Only \" and \\ are escapes; a backslash before any other character is kept,
					// so \n in the text stays a backslash followed by n.
					if (c == '\\' && i + 1 < s.length() && (s.charAt(i + 1) == '"' || s.charAt(i + 1) == '\\'))
						c = s.charAt(++i);
					b.append(c);
				}
				// Reaching the end means there is no closing quote; the error takes the line where
				// the string began.
				if (i == s.length())
					throw fail("unterminated string", line);
				tokens.add(new Token(STRING, b.toString(), line));
				// The token keeps its opening line; line then moves past any newlines inside the
				// string, and i++ skips the closing quote.
				line += lines(s, from, i++);
			} else if (isIdChar(c, true)) {
				int j = i;
				while (j < s.length() && isIdChar(s.charAt(j), false))
					j++;
				String word = s.substring(i, j);
				tokens.add(new Token(keywords.contains(word) ? KEYWORD : ID, word, line));
				i = j;
			} else if (";:{}(),".indexOf(c) >= 0) {
				tokens.add(new Token(KEYWORD, String.valueOf(c), line));
				i++;
			} else if (Character.isWhitespace(c)) {
				if (c == '\n')
					line++;
				i++;
			} else {
				throw fail("unexpected character '" + c + "'", line);
			}
		}
		// The sentinel lets lookahead read tokens.get(pos) without bounds checks; its text shows
		// up in messages such as found 'end of file'.
		tokens.add(new Token(EOF, "end of file", line));
	}

	private static int lines(String s, int from, int to) {
		int n = 0;
		for (int i = from; i < to; i++)
			if (s.charAt(i) == '\n')
				n++;
		return n;
	}

	private static boolean isIdChar(char c, boolean first) {
		// ASCII letters and underscore anywhere, digits only after the first character; a1 is a
		// word, while 1a fails as an unexpected character.
		return c >= 'a' && c <= 'z' || c >= 'A' && c <= 'Z' || c == '_' || !first && c >= '0' && c <= '9';
	}

	/**
	 * Two imports come first in a fixed order, then an optional trace line, then pointcuts,
	 * concerns and product configs in any order and number, then at most one order block, and
	 * nothing after it.
	 */
	private EObject parseModel() {
		EObject model = create("Model");
		expect("import");
		expect("features");
		put(model, "features", put(create("FeatureModelImport"), "featuresURI", expect(STRING)));
		expect(";");
		expect("import");
		expect("core");
		put(model, "coreModel", put(create("CoreModelImport"), "coreURI", expect(STRING)));
		expect(";");
		if (hasTrace && accept("trace")) {
			expect("atf");
			put(model, "trace", put(create("ATFTrace"), "repository", expect(STRING)));
			expect(";");
		}
		while (true) {
			// at, not accept, because parsePointcut expects the pointcut keyword itself.
			if (at("pointcut")) {
				put(model, "pointcuts", parsePointcut());
			} else if (accept("concern")) {
				EObject concern = put(create("Concern"), "name", expect(ID));
				expect("{");
				// Any member that is not a pointcut is parsed as a variant, so a stray token, or
				// the end of the file, fails with expected 'variant'.
				while (!accept("}")) {
					if (at("pointcut"))
						put(concern, "pointcuts", parsePointcut());
					else
						put(concern, "variants", parseVariant());
				}
				put(model, "concerns", concern);
			} else if (accept("productconfig")) {
				EObject config = put(create("ProductConfig"), "name", expect(ID));
				expect("{");
				while (accept("feature")) {
					put(config, "features", parseFeature());
					expect(";");
				}
				expect("}");
				put(model, "productConfigs", config);
			} else {
				break;
			}
		}
		// The ends of each VarOrderPair stay unset here; the link loop in the constructor fills
		// them once all variants are known.
		if (accept("order")) {
			EObject ordering = create("VariantOrdering");
			put(model, "ordering", ordering);
			expect("{");
			while (accept("(")) {
				EObject pair = create("VarOrderPair");
				links.add(new Link(pair, "first", name()));
				expect(",");
				links.add(new Link(pair, "second", name()));
				expect(")");
				put(ordering, "pairs", pair);
			}
			expect("}");
		}
		// Anything left over, such as a second order block or a pointcut after the order block,
		// fails here.
		if (tokens.get(pos).kind != EOF)
			throw fail("pointcut, concern, productconfig or order");
		return model;
	}

	private EObject parsePointcut() {
		expect("pointcut");
		String name = expect(ID);
		expect(":");
		// The nested puts set the name first and then the expression, both on the new Pointcut.
		EObject pointcut = put(put(create("Pointcut"), "name", name), "expression", expect(STRING));
		expect(";");
		pointcuts.put(name, pointcut);
		return pointcut;
	}

	private EObject parseVariant() {
		expect("variant");
		String name = expect(ID);
		EObject variant = put(create("Variant"), "name", name);
		variants.put(name, variant);
		expect("for");
		put(variant, "condition", parseOr());
		expect("{");
		while (!accept("}")) {
			Token t = tokens.get(pos);
			// The actions check also rejects other keywords such as for or pcref.
			if (t.kind != KEYWORD || !actions.contains(t.text))
				throw fail("action");
			pos++;
			EObject action = put(create("Action"), "kind", t.text);
			expect("(");
			// An empty argument list is allowed; a trailing comma fails with expected string,
			// found ')'.
			if (!accept(")")) {
				do {
					if (accept("pcref")) {
						EObject ref = create("PointcutRef");
						links.add(new Link(ref, "pointcut", name()));
						put(action, "arguments", ref);
					} else {
						put(action, "arguments", put(create("Literal"), "value", expect(STRING)));
					}
				} while (accept(","));
				expect(")");
			}
			expect(";");
			put(variant, "actions", action);
		}
		return variant;
	}

	/**
	 * Precedence from low to high is or, and, not, and both binary operators fold to the left: a
	 * or b or c gives Or(Or(a,b),c).
	 */
	private EObject parseOr() {
		EObject left = parseAnd();
		while (accept("or"))
			left = put(put(create("OrExpression"), "left", left), "right", parseAnd());
		return left;
	}

	private EObject parseAnd() {
		EObject left = parseNot();
		while (accept("and"))
			left = put(put(create("AndExpression"), "left", left), "right", parseNot());
		return left;
	}

	private EObject parseNot() {
		// not recurses on itself, so not not a nests two NotExpressions.
		if (accept("not"))
			return put(create("NotExpression"), "operand", parseNot());
		if (accept("(")) {
			// Parentheses restart at the lowest level, so (a or b) and c groups as written.
			EObject e = parseOr();
			expect(")");
			return e;
		}
		return parseFeature();
	}

	private EObject parseFeature() {
		Token t = tokens.get(pos);
		// Strings are accepted here, so a quoted feature name may hold characters that a word
		// cannot.
		if (t.kind != ID && t.kind != STRING)
			throw fail("feature");
		pos++;
		return put(create("FeatureRef"), "name", t.text);
	}

	/**
	 * Returns the token rather than its text, so a link keeps the line for a later unresolved-name
	 * error.
	 */
	private Token name() {
		Token t = tokens.get(pos);
		expect(ID);
		return t;
	}

	private boolean at(String keyword) {
		Token t = tokens.get(pos);
		return t.kind == KEYWORD && t.text.equals(keyword);
	}

	/**
	 * On a mismatch pos stays put, so the caller can try another choice.
	 */
	private boolean accept(String keyword) {
		if (!at(keyword))
			return false;
		pos++;
		return true;
	}

	private void expect(String keyword) {
		if (!accept(keyword))
			throw fail("'" + keyword + "'");
	}

	/**
	 * Called only with ID or STRING, and the message names the kind that was wanted.
	 */
	private String expect(int kind) {
		Token t = tokens.get(pos);
		if (t.kind != kind)
			throw fail(kind == ID ? "name" : "string");
		pos++;
		return t.text;
	}

	/**
	 * Uses the found token's text and line, as in expected ';', found 'core'.
	 */
	private Abort fail(String expected) {
		Token t = tokens.get(pos);
		return fail("expected " + expected + ", found '" + t.text + "'", t.line);
	}

	/**
	 * Records the error before returning, so throw fail(...) both logs it and unwinds the parse.
	 */
	private Abort fail(String message, int line) {
		errors.add(new ParseError(message, null, line, 0));
		return new Abort();
	}

	private EObject create(String eClass) {
		// Objects come from this package's EFactory, so the model belongs to exactly this EPackage
		// instance.
		return ePackage.getEFactoryInstance().create((EClass) ePackage.getEClassifier(eClass));
	}

	/**
	 * Sets a single-valued feature or adds to a many-valued one; returns the owner.
	 */
	@SuppressWarnings("unchecked")
	private static EObject put(EObject owner, String name, Object value) {
		// Looks the feature up by name on the owner's class; a many-valued feature gets the value
		// appended, so repeated puts keep their order.
		EStructuralFeature f = owner.eClass().getEStructuralFeature(name);
		if (f.isMany())
			((List<Object>) owner.eGet(f)).add(value);
		else
			owner.eSet(f, value);
		return owner;
	}
}
