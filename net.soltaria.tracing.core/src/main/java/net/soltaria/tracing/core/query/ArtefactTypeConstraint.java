/*
 * Matches elements whose "type" feature is the very artefact type object given.
 */
package net.soltaria.tracing.core.query;

import net.soltaria.tracing.core.TraceableArtefactType;

/**
 * Matches the artefacts of the given artefact type.
 */
public class ArtefactTypeConstraint extends FeatureConstraint {

    private final TraceableArtefactType type;

    public ArtefactTypeConstraint(TraceableArtefactType type) {
        super("type", ConstraintTypes.IS_OF_ARTEFACT_TYPE);
        this.type = type;
    }

    public TraceableArtefactType getType() {
        return type;
    }

    @Override
    boolean accepts(Object value) {
        // Compared by identity: a different object with the same name does not match, and a null
        // type matches an element whose type is unset.
        return value == type;
    }
}
