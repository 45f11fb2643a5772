/*
 * Static factories for the common constraint classes, e.g. and(name("A"), isOfType(t));
 * TypeManager uses name() to find a type.
 */
package net.soltaria.tracing.core.query;

import net.soltaria.tracing.core.TraceableArtefactType;

/**
 * Short forms for the constraints most often built.
 */
public class Constraints {

    public static Constraint and(Constraint... constraints) {
        // Called with no arguments, this gives a constraint that matches every element.
        return new AndConstraint(constraints);
    }

    public static Constraint or(Constraint... constraints) {
        return new OrConstraint(constraints);
    }

    public static Constraint name(String name) {
        return new NameConstraint(name);
    }

    public static Constraint isOfType(TraceableArtefactType type) {
        return new ArtefactTypeConstraint(type);
    }
}
