package net.soltaria.tracing.h2;

import java.io.IOException;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import net.soltaria.tracing.core.Persistable;
import net.soltaria.tracing.core.query.AndConstraint;
import net.soltaria.tracing.core.query.ArtefactTypeConstraint;
import net.soltaria.tracing.core.query.Constraint;
import net.soltaria.tracing.core.query.ConstraintTypes;
import net.soltaria.tracing.core.query.Constraints;
import net.soltaria.tracing.core.query.LinkTypeConstraint;
import net.soltaria.tracing.core.query.NameConstraint;
import net.soltaria.tracing.core.query.NameContainsConstraint;
import net.soltaria.tracing.core.query.NameEndsConstraint;
import net.soltaria.tracing.core.query.NameStartsConstraint;
import net.soltaria.tracing.core.query.OrConstraint;
import net.soltaria.tracing.core.query.Query;
import net.soltaria.tracing.core.query.QueryException;
import net.soltaria.tracing.core.query.UUIDConstraint;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.query.statements.FROM;
import org.eclipse.emf.query.statements.IQueryResult;
import org.eclipse.emf.query.statements.IteratorKind;
import org.eclipse.emf.query.statements.SELECT;
import org.eclipse.emf.query.statements.WHERE;
import org.hibernate.Criteria;
import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Restrictions;

class H2Query<T extends Persistable> extends Query<T> {

    /** Native Hibernate constraints. */
    private static final HashSet<ConstraintTypes> nativeConstraints = new HashSet<ConstraintTypes>();
    
    /*
     * Initialize members.
     */
    static {
        // Only types listed here are classed as native leaves. Each needs a matching case in
        // compileNativeConstraints, or compiling throws QueryException.
        nativeConstraints.add(ConstraintTypes.AND);
        nativeConstraints.add(ConstraintTypes.IS_OF_ARTEFACT_TYPE);
        nativeConstraints.add(ConstraintTypes.IS_OF_LINK_TYPE);
        nativeConstraints.add(ConstraintTypes.HAS_NAME);
        nativeConstraints.add(ConstraintTypes.NAME_CONTAINS);
        nativeConstraints.add(ConstraintTypes.NAME_ENDS_WITH);
        nativeConstraints.add(ConstraintTypes.NAME_STARTS_WITH);
        nativeConstraints.add(ConstraintTypes.OR);
        nativeConstraints.add(ConstraintTypes.HAS_UUID);
    }
    
    /** The persistence manager on which the query is applied. */
    private H2PersistenceManager manager = null;
    /** Set of constraint items. */
    private Set<ConstraintItem> constraintItems = null;
    /** Root constraint item. */
    private ConstraintItem rootItem = null;
    
    /**
     * Default constructor.
     * 
     * @param type type of artifacts to look for
     * @param manager parent persistence manager
     */
    H2Query(Class<T> type, H2PersistenceManager manager) {
        super(type);
        this.manager = manager;
    }
    
    /* (non-Javadoc)
     * @see net.soltaria.tracing.core.query.Query#execute()
     */
    @Override
    public Collection<T> execute() {
        
        // The steps below must keep this order. Compound compilation reads the criterion set on
        // each NATIVE leaf. The foreign step expects native compounds already collapsed to NATIVE.
        // Execution dispatches on the final root type.
        System.out.println("\n*** DEBUG OUTPUT ***");
        
        // instantiate helpers
        this.constraintItems = new HashSet<ConstraintItem>();
        // build root item
        this.rootItem = new ConstraintItem(super.getRootConstraint());
        
        // build constraint tree
        this.buildConstraintTree(this.rootItem);
        // debug print
        this.printConstraintTree(this.rootItem, 0, "initial tree structure:");
        
        // determine constraint types of compound nodes
        this.determineCompoundConstraintTypes();
        // debug print
        this.printConstraintTree(this.rootItem, 0, "after determining compound constraint states");
        
        // compile native constraints
        this.compileNativeConstraints();
        // compile native compound constraints
        this.compileNativeCompoundConstraints();
        
        // debug print
        this.printConstraintTree(this.rootItem, 0, "after compiling compound constraints");

        // compile foreign compound constraints
        this.compileForeignCompoundConstraints();
        
        // debug print
        this.printConstraintTree(this.rootItem, 0, "after compiling foreign compound constraints");
        
        // execute query
        return this.executeQuery();
    }

    /**
     * Create a tree representation of all constraints to simplify further
     * processing.
     * 
     * @param parent parent tree node
     */
    private void buildConstraintTree(ConstraintItem parent) {
        
        // Children are recursed into before the parent is registered, so every node enters
        // constraintItems exactly once. AND and OR never reach the default branch, so their
        // entries in nativeConstraints do not affect leaf typing.
        switch (parent.constraint.getConstraintType()) {
        
            case AND:
                // parse all <and> child constraints
                for (int i = 0; i < ((AndConstraint) parent.constraint).getConstraints().length; i ++) {
                    ConstraintItem child = new ConstraintItem(((AndConstraint) parent.constraint).getConstraints()[i]);
                    // A compound with no children keeps the constructor default,
                    // UNDEFINED_COMPOUND, and is later typed EMPTY.
                    parent.type = ConstraintItemType.UNDEFINED_COMPOUND;
                    parent.children.add(child);
                    // build tree recursively
                    this.buildConstraintTree(child);
                }
                break;
                
            case OR:
                // parse all <or> child constraints
                for (int i = 0; i < ((OrConstraint) parent.constraint).getConstraints().length; i ++) {
                    ConstraintItem child = new ConstraintItem(((OrConstraint) parent.constraint).getConstraints()[i]);
                    parent.type = ConstraintItemType.UNDEFINED_COMPOUND;
                    parent.children.add(child);
                    // build tree recursively
                    this.buildConstraintTree(child);
                }
                break;
                
            default:
                // determine native constraints
                if (nativeConstraints.contains(parent.constraint.getConstraintType())) {
                    parent.type = ConstraintItemType.NATIVE;
                }
                // keep as it is
                else {
                    parent.type = ConstraintItemType.FOREIGN;
                }
        }
        
        this.constraintItems.add(parent);
    }
    
    /**
     * Determine types of compound constraints.
     */
    private void determineCompoundConstraintTypes() {
        
        // Work queue of unresolved compounds. A compound is typed only once none of its children
        // is still UNDEFINED_COMPOUND; otherwise it goes back to the end. Leaves are always NATIVE
        // or FOREIGN, so each full pass resolves at least the deepest pending compounds. Example:
        // OR(AND(name, uuid), foreignX) types the AND as NATIVE_COMPOUND first. The OR then counts
        // one native and one foreign child and becomes FOREIGN_COMPOUND.
        LinkedList<ConstraintItem> undefinedCompounds = this.findConstraintItemsOfType(
                this.constraintItems, ConstraintItemType.UNDEFINED_COMPOUND);
        
        while (!undefinedCompounds.isEmpty()) {
            
            Examination e = Examination.REMOVE;
            int ctNative = 0;
            int ctForeign = 0;
            int ctUndefined = 0;
            ConstraintItem item = undefinedCompounds.poll();
            
            // NATIVE_COMPOUND and FOREIGN_COMPOUND children count like their leaf kinds. EMPTY
            // children are not counted, so AND(AND()) ends up EMPTY as well.
            for (ConstraintItem child : item.children) {
                switch (child.type) {
                    case NATIVE:
                        ctNative ++;
                        break;
                    case NATIVE_COMPOUND:
                        ctNative ++;
                        break;
                    case FOREIGN:
                        ctForeign ++;
                        break;
                    case FOREIGN_COMPOUND:
                        ctForeign ++;
                        break;
                    case UNDEFINED_COMPOUND:
                        ctUndefined ++;
                        break;
                    default:
                }
            }
            
            // child types have been resolved
            if (ctUndefined == 0) {
                // only native constraints are part of the compound
                if (ctNative > 0 && ctForeign == 0)
                    item.type = ConstraintItemType.NATIVE_COMPOUND;
                // compound contains no children
                else if (ctNative == 0 && ctForeign == 0)
                    item.type = ConstraintItemType.EMPTY;
                // non-native constraints or mixed
                else
                    item.type = ConstraintItemType.FOREIGN_COMPOUND;
                e = Examination.REMOVE;
            }
            // child types must be re-examined in the next turn
            else {
                e = Examination.ADD_LAST;
            }
            // Unresolved items return to the end of the queue so their children can resolve first.
            if (e == Examination.ADD_LAST)
                undefinedCompounds.addLast(item);
        }
    }

    /**
     * Remove unnecessary constraint items from the constraint tree.
     */
    private void optimizeConstraintTree() {

        Iterator<ConstraintItem> it = this.constraintItems.iterator();
        while (it.hasNext()) {
            ConstraintItem item = it.next();
            // merge/remove empty items
            if (item.type == ConstraintItemType.EMPTY) {
                if (item.parent != null)
                    item.parent.children.remove(item);
                it.remove();
            }
            // merge/remove composite items
            if (item.type == ConstraintItemType.FOREIGN_COMPOUND 
                    || item.type == ConstraintItemType.NATIVE_COMPOUND) {
                if ((item.constraint.getConstraintType() == ConstraintTypes.AND
                        || item.constraint.getConstraintType() == ConstraintTypes.OR)
                        && item.children.size() == 1) {
                    ConstraintItem child = item.children.iterator().next();
                    item.children.remove(child);
                    if (item.parent != null)
                        item.parent.children.add(child);
                    else
                        this.rootItem = child;
                    it.remove();
                }
            }
        }
    }
    
    /**
     * Compile all native constraints.
     */
    private void compileNativeConstraints() {
        
        ConstraintItem item = null;
        
        // Translates each NATIVE leaf into a Hibernate criterion. The property names "type",
        // "name" and "uuid" must match the mapped entity properties.
        Iterator<ConstraintItem> it = this.constraintItems.iterator();
        while (it.hasNext()) {
            item = it.next();
        
            if (item.type == ConstraintItemType.NATIVE) {
                switch (item.constraint.getConstraintType()) {
                
                    case IS_OF_ARTEFACT_TYPE:
                        item.criterion = Restrictions.eq("type", 
                                ((ArtefactTypeConstraint) item.constraint).getType());
                        break;
                        
                    case IS_OF_LINK_TYPE:
                        item.criterion = Restrictions.eq("type", 
                                ((LinkTypeConstraint) item.constraint).getType());
                        break;
                        
                    case HAS_NAME:
                        item.criterion = Restrictions.eq("name", 
                                ((NameConstraint) item.constraint).getName());
                        break;
                        
                    case HAS_UUID:
                        item.criterion = Restrictions.eq("uuid", 
                                ((UUIDConstraint) item.constraint).getUuid());
                        break;
                        
                    case NAME_CONTAINS:
                        // MatchMode wraps the value in LIKE wildcards: "foo" becomes "%foo%" here,
                        // "%foo" for END and "foo%" for START. The value is passed as given, so %
                        // or _ inside it still act as wildcards.
                        item.criterion = Restrictions.like("name", 
                                ((NameContainsConstraint) item.constraint).getContainString(), 
                                MatchMode.ANYWHERE);
                        break;
                        
                    case NAME_ENDS_WITH:
                        item.criterion = Restrictions.like("name", 
                                ((NameEndsConstraint) item.constraint).getEndString(), 
                                MatchMode.END);
                        break;
                        
                    case NAME_STARTS_WITH:
                        item.criterion = Restrictions.like("name", 
                                ((NameStartsConstraint) item.constraint).getStartString(), 
                                MatchMode.START);
                        break;
                        
                    default:
                        // Reached only for a type listed in nativeConstraints that has no case
                        // here.
                        throw new QueryException("unable to compile constraint of type " 
                                + item.constraint.getClass() + " to native criterion");
                }
            }
        }
    }
    
    /**
     * Compile all native compound constraints.
     */
    private void compileNativeCompoundConstraints() {
        
        // A native compound is compiled only once all its children are plain NATIVE. Compiling a
        // nested compound turns it into NATIVE in place, so its parent succeeds on a later turn.
        // Any other child type, including EMPTY, raises IllegalStateException.
        LinkedList<ConstraintItem> nativeCompounds = this.findConstraintItemsOfType(
                this.constraintItems, ConstraintItemType.NATIVE_COMPOUND);
        
        while (!nativeCompounds.isEmpty()) {
            
            int ctNative = 0;
            int ctNativeCompound = 0;
            Examination e = Examination.REMOVE;
            ConstraintItem item = nativeCompounds.poll();

            for (ConstraintItem child : item.children) {
                switch (child.type) {
                    case NATIVE:
                        ctNative ++;
                        break;
                    case NATIVE_COMPOUND:
                        ctNativeCompound ++;
                        break;
                    default:
                        throw new IllegalStateException("invalid constraint state found, " 
                                + "when compiling native compound constraint");
                }
            }
            
            // compile all native children
            if (ctNativeCompound == 0) {
                // at least one native constraint must be part of the compound
                if (ctNative > 0) {
                    // compile <and> constraint
                    if (item.constraint.getConstraintType() == ConstraintTypes.AND) {
                        // This call rewrites the item itself into a NATIVE item holding the
                        // combined criterion. It also drops the item's children from the tree and
                        // from constraintItems.
                        this.compileAndConstraint(item);
                    }
                    // compile <or> constraint
                    else if (item.constraint.getConstraintType() == ConstraintTypes.OR) {
                        this.compileOrConstraint(item);
                    }
                    else
                        throw new IllegalStateException("invalid constraint state found, " 
                                + "when compiling native compound constraint");
                }
                else
                    throw new IllegalStateException("invalid constraint state found, " 
                            + "when compiling native compound constraint");
                e = Examination.REMOVE;
            }
            // there are still unhandled compounds; re-examine next turn
            else {
                e = Examination.ADD_LAST;
            }
            // Items with uncompiled nested compounds return to the queue for a later turn.
            if (e == Examination.ADD_LAST)
                nativeCompounds.add(item);
        }
    }
    
    /**
     * Compile all foreign compound constraint.
     */
    private void compileForeignCompoundConstraints() {
        
        LinkedList<ConstraintItem> foreignCompounds = this.findConstraintItemsOfType(
                this.constraintItems, ConstraintItemType.FOREIGN_COMPOUND);
        
        while (!foreignCompounds.isEmpty()) {
            
            ConstraintItem next = foreignCompounds.poll();
            
            // collect children of next constraint item; there must be at least 2 native
            // children for optimization
            LinkedList<ConstraintItem> nativeChildren = this.findConstraintItemsOfType(
                    next.children, ConstraintItemType.NATIVE);
            
            if (nativeChildren.size() > 1) {
                
                ConstraintItem newItem = null;
                
                // Only AND and OR compounds are expected; anything else stops the query with
                // IllegalStateException.
                if (next.constraint instanceof AndConstraint) {
                    // create and <and> constraint item
                    newItem = this.createAndConstraintItem(nativeChildren);
                    // compile new constraint item
                    this.compileAndConstraint(newItem);
                }
                else if (next.constraint instanceof OrConstraint) {
                    // create and <or> constraint item
                    newItem = this.createOrConstraintItem(nativeChildren);
                    // compile new constraint item
                    this.compileOrConstraint(newItem);
                }
                else
                    throw new IllegalStateException("unsupported foreign compoung constraint found");
                
                // remove merged items from both the original list of constraint items, and
                // from their parent nodes
                for (ConstraintItem child : nativeChildren) {
                    // The merged children now live under newItem's criterion. They are taken out
                    // of this compound and replaced by the single new item.
                    next.children.remove(child);
                }
                
                // add merged, new constraint item
                next.children.add(newItem);
            }
        }
    }
    
    /**
     * Determine the optimal way to conduct the query.
     * 
     * @return result collection of entities matching the root constraint
     */
    private Collection<T> executeQuery() {
        
        Collection<T> result = null;
        
        // Compiling mutates items in place, so a native compound root is NATIVE by now. An EMPTY
        // root matches every entity of the type.
        switch (this.rootItem.type) {
            
            // foreign compounds have a new root constraint after optimization
            case FOREIGN_COMPOUND:
                result = this.executeForeignCompoundQuery();
                break;
            
            case EMPTY:
                result = this.executeNativeQuery(this.rootItem);
                break;
                
            // query can already be executed on the current root item
            case NATIVE:
                result = this.executeNativeQuery(this.rootItem);
                break;
            
            // a single foreign constraint is run on every entity of the type
            case FOREIGN:
                result = this.executeForeignQuery(this.rootItem, null);
                break;
            
            default:
                result = new LinkedList<T>();
        }
        
        return result;
    }
    
    /**
     * Execute a native Hibernate query.
     * 
     * @param item item holding the query criterion
     * @return result collection of entities matching the query-criterion
     */
    @SuppressWarnings("unchecked")
    private Collection<T> executeNativeQuery(ConstraintItem item) {
        
        // The entity name is the simple class name of T, so the mapping must register the entity
        // under that name.
        DetachedCriteria criteria = DetachedCriteria.forEntityName(this.type.getSimpleName());
        
        // The criteria runs inside the transaction opened here and ended by commit below. A
        // failing commit surfaces as QueryException.
        this.manager.begin();
        
        // assemble query criterion
        Criteria executableCriteria = criteria.getExecutableCriteria(
                this.manager.getCurrentSession());
        
        // add item criterion
        if (item.type == ConstraintItemType.NATIVE)
            executableCriteria.add(item.criterion);
        // match all (empty constraint)
        else if (item.type != ConstraintItemType.EMPTY)
            throw new QueryException("executeNativeQuery() called with " 
                    + "an unsupported item type");
        
        // retrieve result set
        Collection<?> result = executableCriteria.list();
        
        // close transaction
        try {
            this.manager.commit();
        }
        catch (IOException ex) {
            throw new QueryException("error executiong query", ex);
        }
        
        // copy result to typed collection
        Collection<T> typedResult = new HashSet<T>();
        for (Object obj : result) {
            typedResult.add((T) obj);
        }
        
        return typedResult;
    }
    
    /**
     * Execute a foreign constraint.
     * 
     * @param item foreign constraint
     * @param fromCollection inital result collection to perform query on
     * @return result collection
     */
    @SuppressWarnings("unchecked")
    private Collection<T> executeForeignQuery(ConstraintItem item, 
            Collection fromCollection) {
        
        // retrieve entire collection of objects
        if (fromCollection == null) {
            // A null source collection means searching every entity of the type. The placeholder
            // item's constraint is never read by executeNativeQuery, so null is acceptable there.
            ConstraintItem newItem = new ConstraintItem(null);
            newItem.type = ConstraintItemType.EMPTY;
            fromCollection = this.executeNativeQuery(newItem);
        }
            
        // create EMF query request
        FROM from = new FROM(fromCollection, IteratorKind.FLAT_LITERAL);
        // The constraint's own EMF condition filters the collection in memory.
        WHERE where = new WHERE(item.constraint.adapt());
        SELECT select = new SELECT(from, where);
        
        // execute query
        IQueryResult foreignResult = select.execute();
        Collection<T> result = new HashSet<T>();
        
        // copy result to a typed collection
        for (EObject obj : (Set<EObject>) foreignResult.getEObjects()) {
            result.add((T) obj);
        }
        
        return result;
    }
    
    /**
     * Execute a foreign compound query.
     * 
     * @return result collection of entities matching the query-criterion
     */
    private Collection<T> executeForeignCompoundQuery() {
        
        // Evaluates foreign compounds bottom-up. An item waits, requeued at the end, until every
        // FOREIGN_COMPOUND child has a non-null result. Null in result therefore means "not
        // executed yet". Children of other types, such as EMPTY, take no part in the merge.
        LinkedList<ConstraintItem> items = this.findConstraintItemsOfType(
                this.constraintItems, ConstraintItemType.FOREIGN_COMPOUND);
        
        while (!items.isEmpty()) {
            
            ConstraintItem item = items.poll();
            
            // compound constraint children
            LinkedList<ConstraintItem> compoundChildren = this.findConstraintItemsOfType(
                    item.children, ConstraintItemType.FOREIGN_COMPOUND);
            // native constraint children
            LinkedList<ConstraintItem> nativeChildren = this.findConstraintItemsOfType(
                    item.children, ConstraintItemType.NATIVE);
            // foreign constraint children
            LinkedList<ConstraintItem> foreignChildren = this.findConstraintItemsOfType(
                    item.children, ConstraintItemType.FOREIGN);
            
            boolean executable = true;
            
            // check all children for result sets
            for (ConstraintItem constraintItem : compoundChildren) {
                if (constraintItem.result == null)
                    executable = false;
            }
            
            // child items have been executed
            if (executable) {
                
                // The first result found seeds the set, and later ones are intersected for AND or
                // united for OR. Compound children merge first, then the native child, then
                // foreign children. Example: compound {a,b,c}, native {b,c,d} and foreign {c} give
                // {c} under AND and {a,b,c,d} under OR.
                HashSet<T> mergedResult = null;
                
                // merge results from all compound children
                for (ConstraintItem constraintItem : compoundChildren) {
                    // first iteration
                    if (mergedResult == null) {
                        mergedResult = new HashSet<T>(constraintItem.result);
                        continue;
                    }
                    if (item.constraint.getConstraintType() == ConstraintTypes.AND) {
                        mergedResult.retainAll(constraintItem.result);
                    } 
                    else if (item.constraint.getConstraintType() == ConstraintTypes.OR) {
                        mergedResult.addAll(constraintItem.result);
                    }
                }
                
                // perform query for the native child item
                if (nativeChildren.size() != 0) {
                    if (nativeChildren.size() == 1) {
                        Collection<T> nativeResult = this.executeNativeQuery(
                                nativeChildren.getFirst());
                        // first merge iteration
                        if (mergedResult == null) {
                            mergedResult = new HashSet<T>(nativeResult);
                        }
                        else {
                            if (item.constraint.getConstraintType() == ConstraintTypes.AND)
                                mergedResult.retainAll(nativeResult);
                            else if (item.constraint.getConstraintType() 
                                    == ConstraintTypes.OR) {
                                mergedResult.addAll(nativeResult);
                            }
                        }
                    }
                    else
                        throw new IllegalStateException("detected more than one native constraint " 
                                + "when executing foreign compound query");
                }
                
                // perform query for all foreign children
                for (ConstraintItem foreignItem : foreignChildren) {
                    // Each foreign child is run against every stored entity of the type, not
                    // against the merged set so far. Its result is then combined like the others.
                    Collection<T> foreignResult = this.executeForeignQuery(foreignItem, null);
                    
                    if (mergedResult == null) {
                        mergedResult = new HashSet<T>(foreignResult);
                        continue;
                    }
                    if (item.constraint.getConstraintType() == ConstraintTypes.AND) {
                        mergedResult.retainAll(foreignResult);
                    } 
                    else if (item.constraint.getConstraintType() == ConstraintTypes.OR) {
                        mergedResult.addAll(foreignResult);
                    }
                }
                
                item.result = mergedResult;
            }
            // re-examine item in next turn
            else {
                items.addLast(item);
            }
        }
        
        return this.rootItem.result;
    }
    
    /**
     * Create a new <code>ConstraintItem</code> with an <and> constraint.
     * 
     * @param items child constraint items
     * @return new <and> constraint item
     */
    private ConstraintItem createAndConstraintItem(List<ConstraintItem> items) {
        
        // The new item keeps the constructor default UNDEFINED_COMPOUND until it is compiled. It
        // is registered in constraintItems so that compiling can remove its children from there.
        Constraint[] ands = new Constraint[items.size()];
        for (int i = 0; i < ands.length; i ++) {
            ands[i] = items.get(i).constraint;
        }
        
        // create and <and> constraint
        Constraint and = Constraints.and(ands);
        
        ConstraintItem andItem = new ConstraintItem(and);
        andItem.children.addAll(items);
        
        // add to the collection of all constraint items
        this.constraintItems.add(andItem);
        
        return andItem;
    }
    
    /**
     * Create a new <code>ConstraintItem</code> with an <or> constraint.
     * 
     * @param items child constraint items
     * @return new <or> constraint item
     */
    private ConstraintItem createOrConstraintItem(List<ConstraintItem> items) {
        
        // Mirrors createAndConstraintItem, building an OR over the given items' constraints.
        Constraint[] ors = new Constraint[items.size()];
        for (int i = 0; i < ors.length; i ++) {
            ors[i] = items.get(i).constraint;
        }
        
        // create and <or> constraint
        Constraint or = Constraints.or(ors);
        
        ConstraintItem orItem = new ConstraintItem(or);
        orItem.children.addAll(items);
        
        // add to the collection of all constraint items
        this.constraintItems.add(orItem);
        
        return orItem;
    }
    
    /**
     * Compile an <and> constraint item.
     * 
     * @param and compound constraint item of type <and>
     */
    private void compileAndConstraint(ConstraintItem and) {
        
        // just build the native criterion iteratively
        if (and.children.size() != 1) {
            // Folds left over the children: c0, c1, c2 give and(and(c0, c1), c2) in two
            // iterations. Both callers guarantee at least two children here, so the criterion
            // starts null and ends non-null.
            for (int i = 0; i < and.children.size()-1; i++) {
                if (and.criterion == null)
                    and.criterion = Restrictions.and(and.children.get(i).criterion, 
                            and.children.get(i+1).criterion);
                else
                    and.criterion = Restrictions.and(and.criterion, 
                            and.children.get(i+1).criterion);
            }
            // clean up children items
            Iterator<ConstraintItem> it = and.children.iterator();
            while (it.hasNext()) {
                ConstraintItem item = it.next();
                this.constraintItems.remove(item);
                it.remove();
            }
            and.type = ConstraintItemType.NATIVE;
        }
        
        // replace compound item with its only child (makes no sense to use an <and> here)
        else {
            // A single child is absorbed rather than wrapped. The item takes over the child's
            // constraint and criterion and keeps its own place in the parent's children list.
            ConstraintItem child = and.children.get(0);
            and.constraint = child.constraint;
            and.criterion = child.criterion;
            and.type = ConstraintItemType.NATIVE;
            // clean up children items
            and.children.remove(child);
            this.constraintItems.remove(child);
        }
    }
    
    /**
     * Compile an <or> constraint item.
     * 
     * @param or compound constraint item of type <or>
     */
    private void compileOrConstraint(ConstraintItem or) {
        
        // just build the native criterion iteratively
        if (or.children.size() != 1) {
            // Same left fold as for AND: c0, c1, c2 give or(or(c0, c1), c2).
            for (int i = 0; i < or.children.size()-1; i++) {
                if (or.criterion == null)
                    or.criterion = Restrictions.or(or.children.get(i).criterion, 
                            or.children.get(i+1).criterion);
                else
                    or.criterion = Restrictions.or(or.criterion, 
                            or.children.get(i+1).criterion);
            }
            // clean up children items
            Iterator<ConstraintItem> it = or.children.iterator();
            while (it.hasNext()) {
                ConstraintItem item = it.next();
                this.constraintItems.remove(item);
                it.remove();
            }
            or.type = ConstraintItemType.NATIVE;
        }
        
        // replace compound item with its only child (makes no sense to use an <or> here)
        else {
            // As with AND, the single child is absorbed so the item keeps its place in the parent.
            ConstraintItem child = or.children.get(0);
            or.constraint = child.constraint;
            or.criterion = child.criterion;
            or.type = ConstraintItemType.NATIVE;
            // clean up children items
            or.children.remove(child);
            this.constraintItems.remove(child);
        }
    }
    
    /**
     * Find all constraint items in <code>items</code> with <code>type</code>. 
     * 
     * @param items collection of constraint items to search in
     * @param type type to search constraint items for
     * @return list of constraint items with <code>type</code>
     */
    private LinkedList<ConstraintItem> findConstraintItemsOfType(
            Collection<ConstraintItem> items, ConstraintItemType type) {
        
        // Keeps the iteration order of the given collection, which is unspecified when it is the
        // HashSet constraintItems.
        LinkedList<ConstraintItem> list = new LinkedList<ConstraintItem>();
        
        for (ConstraintItem item : items) {
            if (item.type == type)
                list.add(item);
        }
        
        return list;
    }
    
    /**
     * Count all constraint items in <code>items</code> with <code>type</code>.
     * 
     * @param items collection of constraint items to search in
     * @param type type to search constraint items for
     * @return number of constraint items with <code>type</code>
     */
    private int countNumberOfConstraintItemsOfType(Collection<ConstraintItem> items, 
            ConstraintItemType type) {
        
        int count = 0;
        
        for (ConstraintItem item : items) {
            if (item.type == type)
                count ++;
        }
        
        return count;
    }
    
    /**
     * Print a visual representation of the constraint tree.
     * 
     * @param parent parent tree node to start printing from
     * @param indent number of tabs to indent the parent node with
     * @param message optional debug message
     */
    private void printConstraintTree(ConstraintItem parent, int indent, String message) {
        
        if (message != null)
            System.out.println(message);
        // One tab per tree level; children are printed depth-first below their parent.
        for (int i = 0; i < indent; i++)
            System.out.print("\t");
        System.out.println(parent);
        
        for (ConstraintItem child : parent.children) {
            this.printConstraintTree(child, indent+1, null);
        }
    }
    
    /**
     * Wrapper for constraints building a tree representation of the constraint
     * hierarchy.
     */
    private final class ConstraintItem {
        /** Parent item. */
        private ConstraintItem parent = null;
        /** Constraint to handle. */
        private Constraint constraint = null;
        /** Criterion of a native Hibernate constraint. */
        private Criterion criterion = null;
        /** Child items (leaves). */
        private List<ConstraintItem> children = new LinkedList<ConstraintItem>();
        /** Item constraint type. */
        private ConstraintItemType type = ConstraintItemType.UNDEFINED_COMPOUND;
        /** Result set of this constraint. */
        private Collection<T> result = null;
        
        /**
         * Default constructor.
         * 
         * @param constraint initial constraint
         */
        private ConstraintItem(Constraint constraint) {
            // The type starts as UNDEFINED_COMPOUND and is overwritten while the tree is built and
            // typed.
            this.constraint = constraint;
        }
        
        @Override
        public String toString() {
            return new StringBuilder().append('<').append(this.constraint
                    .getClass().getSimpleName()).append(">, ").append(this.type)
                    .toString();
        }
    }
    
    /**
     * Supported constraint types.
     */
    private enum ConstraintItemType {
        
        /** An empty compound constraint without any children. */
        EMPTY,
        /** Constraint is to be executed by using EMF queries. */
        FOREIGN,
        /** Compound constraint containing constraints to be executed by using EMF queries. */
        FOREIGN_COMPOUND,
        /** Hibernate-native constraint. */
        NATIVE,
        /** Compound constraint only containing native constraints. */
        NATIVE_COMPOUND,
        /** Unknown compound constraint. */
        UNDEFINED_COMPOUND
    }
    
    /**
     * Used to decide whether an item has to be re-examined.
     */
    private enum Examination {
        
        /** The examined item has to be re-examined. */
        ADD_LAST,
        /** The examined item is complete. */
        REMOVE,
        /** Undefined; no examination has been done so far. */
        UNDEFINED
    }
}
