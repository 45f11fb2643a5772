/*
 * Builds the vml4arch parser on the shared VmlParser, handing it the vml4arch metamodel and the
 * action names the language accepts.
 */
package org.soltaria.vml.vml4arch.parser;

import java.io.InputStream;
import java.util.Arrays;
import java.util.List;

import org.soltaria.vml.vml4arch.MetaModelRegistration;
import org.soltaria.vmlstar.util.VmlParser;

/**
 * The vml4arch parser: the shared VmlParser with the vml4arch metamodel and action keywords.
 */
public class GenParser extends VmlParser {

	/**
	 * The allowed action names, passed unchanged to VmlParser.
	 */
	private static final List<String> ACTIONS = Arrays.asList(
			"connect", "remove", "merge", "createPackage", "createConnector", "setAttribute",
			"setDefaultAttribute", "setLiteralAttribute", "setDefaultLiteralAttribute",
			"connectPorts", "createComponentInstance");

	public GenParser(InputStream in) {
		super(in, MetaModelRegistration.getEPackage(), ACTIONS);
	}
}
