/*
 * Stores two artefact types, two link types, three artefacts and two links once in a fresh H2
 * file. The tests then check which artefact names or links a query returns for Constraints used
 * alone, added side by side to one query, or nested in and/or. The static manager stays connected
 * for all tests and is disconnected after them.
 */
package net.soltaria.tracing.h2;

import static net.soltaria.tracing.core.query.Constraints.*;
import static org.junit.Assert.*;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import net.soltaria.tracing.core.TraceFactory;
import net.soltaria.tracing.core.TraceLink;
import net.soltaria.tracing.core.TraceLinkType;
import net.soltaria.tracing.core.TraceableArtefact;
import net.soltaria.tracing.core.TraceableArtefactType;
import net.soltaria.tracing.core.query.Constraint;
import net.soltaria.tracing.core.query.LinkTypeConstraint;
import net.soltaria.tracing.core.query.NameContainsConstraint;
import net.soltaria.tracing.core.query.NameEndsConstraint;
import net.soltaria.tracing.core.query.NameStartsConstraint;
import net.soltaria.tracing.core.query.Query;
import net.soltaria.tracing.core.query.UUIDConstraint;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Queries on artefacts and links stored in an H2 file, run through H2Query.
 */
public class H2QueryTest {

    private static final TraceFactory F = TraceFactory.eINSTANCE;
    /**
     * Shared by store, both tests and disconnect; JUnit runs store before the tests and disconnect
     * after them.
     */
    private static H2PersistenceManager pm = new H2PersistenceManager();
    private static TraceableArtefactType feature, clazz;
    private static TraceLinkType add, remove;
    private static TraceableArtefact beta;
    private static TraceLink addLink;

    @BeforeClass
    public static void store() throws Exception {
        File dir = new File("h2-query");
        new File(dir, "repository.mv.db").delete();
        pm.connect(dir);
        pm.begin();
        // Types and link types are left unnamed; the tests reach them only through these fields.
        pm.add(feature = F.createTraceableArtefactType());
        pm.add(clazz = F.createTraceableArtefactType());
        pm.add(add = F.createTraceLinkType());
        pm.add(remove = F.createTraceLinkType());
        // The artefact helper adds each artefact to the manager itself, while link does not, so
        // each link is passed to add here.
        TraceableArtefact alpha = artefact("alpha", feature);
        // alphabet is needed only by the queries: it contains "lph" like alpha and ends in "bet",
        // which beta does not.
        artefact("alphabet", clazz);
        beta = artefact("beta", feature);
        pm.add(addLink = link(alpha, add));
        pm.add(link(beta, remove));
        pm.commit();
    }

    @AfterClass
    public static void disconnect() throws Exception {
        pm.disconnect();
    }

    @Test
    public void queriesByNameUuidAndType() {
        // name matches the whole name, so "alpha" does not also match "alphabet".
        assertEquals(set("alpha"), names(name("alpha")));
        // "lph" occurs in both alpha names, "be" starts only beta, and "bet" ends only alphabet,
        // since beta ends in "ta".
        assertEquals(set("alpha", "alphabet"), names(new NameContainsConstraint("lph")));
        assertEquals(set("beta"), names(new NameStartsConstraint("be")));
        assertEquals(set("alphabet"), names(new NameEndsConstraint("bet")));
        assertEquals(set("beta"), names(new UUIDConstraint(beta.getUuid())));
        // alphabet is left out because its type is clazz.
        assertEquals(set("alpha", "beta"), names(isOfType(feature)));
        // With no constraint, every stored artefact is returned.
        assertEquals(set("alpha", "alphabet", "beta"), names());
        Query<TraceLink> links = pm.query(TraceLink.class);
        links.add(new LinkTypeConstraint(add));
        // Only addLink has type add; the link to beta has type remove.
        assertEquals(new HashSet<TraceLink>(Arrays.asList(addLink)), links.execute());
        Query<TraceableArtefact> none = pm.query(TraceableArtefact.class);
        none.add(name("gamma"));
        // executeUnique gives null, not an exception, when nothing matches.
        assertNull(none.executeUnique());
    }

    @Test
    public void queriesByAndOrCombinations() {
        // Constraints added one by one to a query must all hold: contains "alpha" gives alpha and
        // alphabet, and type clazz keeps only alphabet.
        assertEquals(set("alphabet"), names(new NameContainsConstraint("alpha"), isOfType(clazz)));
        assertEquals(set("alphabet"), names(and(new NameStartsConstraint("al"), isOfType(clazz))));
        assertEquals(set("alphabet", "beta"), names(or(name("beta"), new NameEndsConstraint("bet"))));
        // The inner and keeps alpha (starts "al", type feature), and the or then adds beta.
        assertEquals(set("alpha", "beta"),
                names(or(and(new NameStartsConstraint("al"), isOfType(feature)), name("beta"))));
        // The or gives alpha and beta, and ending in "ta" keeps only beta.
        assertEquals(set("beta"), names(and(or(name("alpha"), name("beta")), new NameEndsConstraint("ta"))));
    }

    /**
     * Names are collected into a set, so the order of the results plays no part in the
     * comparisons.
     */
    private static Set<String> names(Constraint... constraints) {
        Query<TraceableArtefact> query = pm.query(TraceableArtefact.class);
        for (Constraint constraint : constraints) {
            query.add(constraint);
        }
        Set<String> names = new HashSet<String>();
        for (TraceableArtefact artefact : query.execute()) {
            names.add(artefact.getName());
        }
        return names;
    }

    private static Set<String> set(String... names) {
        return new HashSet<String>(Arrays.asList(names));
    }

    private static TraceableArtefact artefact(String name, TraceableArtefactType type) {
        TraceableArtefact artefact = F.createTraceableArtefact();
        artefact.setName(name);
        artefact.setType(type);
        // Called only inside the transaction that store opens.
        pm.add(artefact);
        return artefact;
    }

    private static TraceLink link(TraceableArtefact target, TraceLinkType type) {
        TraceLink link = F.createTraceLink();
        link.setType(type);
        link.getTargets().add(target);
        return link;
    }
}
