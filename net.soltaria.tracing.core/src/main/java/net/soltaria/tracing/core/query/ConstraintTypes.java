package net.soltaria.tracing.core.query;

/**
 * The kinds of constraint; a query decides by them how to run a constraint.
 */
public enum ConstraintTypes {
    AND,
    OR,
    HAS_NAME,
    NAME_CONTAINS,
    NAME_STARTS_WITH,
    NAME_ENDS_WITH,
    HAS_UUID,
    IS_OF_ARTEFACT_TYPE,
    IS_OF_LINK_TYPE
}
