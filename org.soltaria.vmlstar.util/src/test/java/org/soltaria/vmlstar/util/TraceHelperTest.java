/*
 * Drives TraceHelper's static API and reads the results back from the newest repository, which is
 * taken to be the last repo- entry under tmp in name order. The first test records creations and
 * removals and compares the sorted artefacts and links. The second makes each repository stale
 * from a second JDBC connection, so that TraceHelper's commits fail with UncheckedIOException.
 */
package org.soltaria.vmlstar.util;

import static org.junit.Assert.*;

import java.io.File;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.soltaria.tracing.core.TraceLink;
import net.soltaria.tracing.core.TraceableArtefact;
import net.soltaria.tracing.core.TraceableArtefactType;
import net.soltaria.tracing.h2.H2PersistenceManager;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * TraceHelper records what a transformation created or removed, linked to the features
 * involved, in a new repository under target/work/c:/tmp (its "c:/tmp" read as a relative path).
 */
public class TraceHelperTest {

    private static final File tmp = new File("c:/tmp");

    @BeforeClass
    public static void copyProfile() throws Exception {
        // Runs once before any test; mkdirs does nothing when the directory already exists.
        tmp.mkdirs();
        Files.copy(Paths.get(TraceHelperTest.class.getResource("/atf-default.xml").toURI()),
                new File(tmp, "atf-default.xml").toPath(), StandardCopyOption.REPLACE_EXISTING);
    }

    @Test
    public void tracesCreationAndRemovalLinkedToFeatures() throws Exception {
        TraceHelper.setATFRepository("test");
        TraceHelper.setLinkedFeatures(Arrays.asList("f1", "f2"));
        TraceHelper.traceCreated("Car", "uml::Class");
        // The repeated creation still yields a single umlClass Car entry in the expected list.
        TraceHelper.traceCreated("Car", "uml::Class");
        TraceHelper.traceRemoved("Car", "uml::Class");
        TraceHelper.setATFRepository("");
        TraceHelper.traceCreated("Ghost", "uml::Class");

        // read back what was stored, through a new connection to the newest repository
        H2PersistenceManager pm = new H2PersistenceManager();
        pm.connect(newestRepository());
        List<String> stored = new ArrayList<String>();
        // One line per artefact (type, name) and one per outgoing link (source, link type, first
        // target), so the whole store compares as a list of strings.
        for (TraceableArtefact artefact : pm.query(TraceableArtefact.class).execute()) {
            stored.add(artefact.getType().getName() + " " + artefact.getName());
            for (TraceLink link : artefact.getOutgoingLinks()) {
                stored.add(artefact.getName() + " " + link.getType().getName() + " "
                        + link.getTargets().get(0).getName());
            }
        }
        pm.disconnect();
        // A null comparator sorts by natural String order, so the result does not depend on query
        // order.
        stored.sort(null);
        // Each feature gets one add link and one remove link to Car, Ghost does not appear, and
        // uml::Class is stored under the type name umlClass.
        assertEquals(Arrays.asList("Feature f1", "Feature f2", "f1 VMLADDLink Car", "f1 VMLRemoveLink Car",
                "f2 VMLADDLink Car", "f2 VMLRemoveLink Car", "umlClass Car"), stored);
    }

    @Test
    public void failedCommitsAreThrownAndTakenBack() throws Exception {
        // Each step sets the repository again and then makes the newest one stale just before the
        // call under test.
        TraceHelper.setATFRepository("changed");
        changeNewestRepositoryElsewhere();
        assertThrows(UncheckedIOException.class, () -> TraceHelper.createElementTypeOnATF("Car"));
        TraceHelper.setATFRepository("changed");
        changeNewestRepositoryElsewhere();
        assertThrows(UncheckedIOException.class, () -> TraceHelper.createLinkTypeOnATF("VMLMoveLink"));
        TraceHelper.setATFRepository("changed");
        TraceableArtefactType feature = TraceHelper.createElementTypeOnATF("Feature");
        TraceableArtefact f1 = TraceHelper.createElementOnATF("f1", feature);
        TraceableArtefact car = TraceHelper.createElementOnATF("Car", feature);
        changeNewestRepositoryElsewhere();
        assertThrows(UncheckedIOException.class, () -> TraceHelper.createLinkOnATF(f1, car, "VMLADDLink"));
        // A failed link commit must also leave the source artefact without the link in memory.
        assertTrue(f1.getOutgoingLinks().isEmpty());
        TraceHelper.setATFRepository("");
    }

    /**
     * Another connection changes every stored element, so a commit that changes the repository or
     * an artefact read before finds it stale and fails.
     */
    private static void changeNewestRepositoryElsewhere() throws Exception {
        // Opens the H2 database file named repository inside the newest repo- directory, through
        // its file URI.
        try (Connection other = DriverManager.getConnection("jdbc:h2:" + new File(newestRepository(), "repository").toURI())) {
            // Raising E_VERSION on every row outdates any copy that TraceHelper read earlier.
            other.createStatement().executeUpdate("update \"persistable\" set E_VERSION = E_VERSION + 1");
        }
    }

    private static File newestRepository() {
        // Throws NullPointerException if tmp is not a directory, and an index error if no repo-
        // entry exists; the name sort decides which entry counts as newest.
        File[] repositories = tmp.listFiles((dir, name) -> name.startsWith("repo-"));
        Arrays.sort(repositories);
        return repositories[repositories.length - 1];
    }
}
