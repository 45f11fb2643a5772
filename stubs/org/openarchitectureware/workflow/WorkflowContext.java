/*
 * Stand-in for the openArchitectureWare 4.3 runtime, which no registry serves: only what this
 * project's code calls.
 */
package org.openarchitectureware.workflow;

import java.util.HashMap;
import java.util.Map;

/**
 * The named slots through which the components of a workflow hand on their results.
 */
public class WorkflowContext {

	private final Map<String, Object> slots = new HashMap<String, Object>();

	public Object get(String slotName) {
		return slots.get(slotName);
	}

	public void set(String slotName, Object value) {
		slots.put(slotName, value);
	}
}
