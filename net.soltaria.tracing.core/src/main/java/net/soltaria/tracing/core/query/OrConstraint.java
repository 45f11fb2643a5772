/*
 * Joins constraints into one that holds when any of them holds, and adapt turns the whole into a
 * single EMF Query condition by OR-ing their conditions.
 */
package net.soltaria.tracing.core.query;

import org.eclipse.emf.query.conditions.eobjects.EObjectCondition;

/**
 * Matches the elements that meet at least one of its constraints.
 */
public class OrConstraint implements Constraint {

    private final Constraint[] constraints;

    public OrConstraint(Constraint... constraints) {
        this.constraints = constraints;
    }

    public Constraint[] getConstraints() {
        return constraints;
    }

    public ConstraintTypes getConstraintType() {
        return ConstraintTypes.OR;
    }

    public EObjectCondition adapt() {
        // Starting from E_FALSE means an or of no constraints matches nothing, unlike an empty
        // and; e.g. or(name("A"), name("B")) accepts A or B.
        EObjectCondition condition = EObjectCondition.E_FALSE;
        for (Constraint constraint : constraints) {
            condition = condition.OR(constraint.adapt());
        }
        return condition;
    }
}
