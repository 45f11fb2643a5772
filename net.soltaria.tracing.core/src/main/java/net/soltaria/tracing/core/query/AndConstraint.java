/*
 * Joins constraints into one that holds only when each of them holds, and adapt turns the whole
 * into a single EMF Query condition for testing elements in memory.
 */
package net.soltaria.tracing.core.query;

import org.eclipse.emf.query.conditions.eobjects.EObjectCondition;

/**
 * Matches the elements that meet all of its constraints; with none it matches every element.
 */
public class AndConstraint implements Constraint {

    private final Constraint[] constraints;

    public AndConstraint(Constraint... constraints) {
        this.constraints = constraints;
    }

    public Constraint[] getConstraints() {
        return constraints;
    }

    public ConstraintTypes getConstraintType() {
        return ConstraintTypes.AND;
    }

    public EObjectCondition adapt() {
        // Starting from E_TRUE makes an empty array match every element; e.g. and(name("A"),
        // isOfType(t)) adapts to E_TRUE AND name test AND type test.
        EObjectCondition condition = EObjectCondition.E_TRUE;
        for (Constraint constraint : constraints) {
            condition = condition.AND(constraint.adapt());
        }
        return condition;
    }
}
