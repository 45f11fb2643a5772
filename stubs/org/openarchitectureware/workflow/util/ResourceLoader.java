/*
 * Stand-in for the openArchitectureWare 4.3 runtime, which no registry serves: only what this
 * project's code calls.
 */
package org.openarchitectureware.workflow.util;

/**
 * Finds the extension files that a resource names.
 */
public interface ResourceLoader {
}
