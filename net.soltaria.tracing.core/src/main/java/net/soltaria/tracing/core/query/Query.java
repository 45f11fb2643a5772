package net.soltaria.tracing.core.query;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import net.soltaria.tracing.core.Persistable;

/**
 * A query for stored elements of one type that meet all the constraints added to it.
 */
public abstract class Query<T extends Persistable> {

    /** The type of the elements to find. */
    protected Class<T> type;

    private final List<Constraint> constraints = new ArrayList<Constraint>();

    public Query(Class<T> type) {
        this.type = type;
    }

    public void add(Constraint constraint) {
        constraints.add(constraint);
    }

    /**
     * The and of the constraints added; with none added it matches every element.
     */
    public Constraint getRootConstraint() {
        return Constraints.and(constraints.toArray(new Constraint[constraints.size()]));
    }

    public abstract Collection<T> execute();

    /**
     * The element found, or null if there is none; of several, any one.
     */
    public T executeUnique() {
        Iterator<T> it = execute().iterator();
        return it.hasNext() ? it.next() : null;
    }
}
