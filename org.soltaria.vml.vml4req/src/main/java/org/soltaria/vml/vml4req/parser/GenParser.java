/*
 * Builds a vml4req parser by handing the input stream, the metamodel from MetaModelRegistration
 * and a fixed list of action names to VmlParser, whose constructor does all the parsing.
 */
package org.soltaria.vml.vml4req.parser;

import java.io.InputStream;
import java.util.Arrays;
import java.util.List;

import org.soltaria.vml.vml4req.MetaModelRegistration;
import org.soltaria.vmlstar.util.VmlParser;

/**
 * The vml4req parser: the shared VmlParser with the vml4req metamodel and action keywords.
 */
public class GenParser extends VmlParser {

	/**
	 * VmlParser adds these names to its keywords, and they are the only action names a variant
	 * body accepts.
	 */
	private static final List<String> ACTIONS = Arrays.asList(
			"insertPackage", "insertUseCase", "insertActor", "removePackage", "removeUseCase",
			"removeActor", "removeElement", "createInclude", "createExtends",
			"createInherits", "createAssociation", "createActivityModel",
			"removeActivityModel", "createAction", "removeAction", "createObjectAction",
			"removeObjectAction", "createDecisionNode", "createOutputPin",
			"createActivityParameter", "connectActions", "connectActionsWithGuard",
			"connectActionWithInitialNode", "connectActionWithFinalNode",
			"connectActivityElements", "connectPins", "replaceActionByActivity");

	public GenParser(InputStream in) {
		super(in, MetaModelRegistration.getEPackage(), ACTIONS);
	}
}
