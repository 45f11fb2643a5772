/*
 * Checks that a repository, its artefact type and artefacts written through H2PersistenceManager
 * survive a disconnect and a reconnect on the same directory. A second transaction renames one
 * artefact, passes a never-added artefact to update and removes another, and all three changes
 * must show after the reconnect. A final commit that removes a type still in use must fail with
 * IOException.
 */
package net.soltaria.tracing.h2;

import static org.junit.Assert.*;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import net.soltaria.tracing.core.TraceFactory;
import net.soltaria.tracing.core.TraceRepository;
import net.soltaria.tracing.core.TraceableArtefact;
import net.soltaria.tracing.core.TraceableArtefactType;

import org.junit.Test;

/**
 * A trace repository kept in an H2 file under target/.
 */
public class H2PersistenceManagerTest {

    private static final TraceFactory F = TraceFactory.eINSTANCE;

    @Test
    public void storesRepositoryAndChangesAcrossReconnect() throws IOException {
        File dir = new File("h2-store");
        // Removes the store left by an earlier run, so the first connect finds no repository.
        new File(dir, "repository.mv.db").delete();

        H2PersistenceManager pm = new H2PersistenceManager();
        TraceRepository repository = pm.connect(dir);
        // With an empty store, connect creates a repository named after the directory.
        assertEquals("h2-store", repository.getName());
        TraceableArtefactType type = F.createTraceableArtefactType();
        type.setName("Feature");
        repository.getArtefactTypes().add(type);
        TraceableArtefact a = artefact("a", type), b = artefact("b", type);
        pm.begin();
        pm.add(repository);
        pm.add(type);
        pm.add(a);
        pm.add(b);
        pm.commit();
        pm.begin();
        // a is renamed without an update call; the name check after the reconnect expects the
        // commit to store the rename anyway.
        a.setName("a2");
        // c was never passed to add; the name set after the reconnect shows that update alone is
        // enough to store it.
        pm.update(artefact("c", type));
        pm.remove(b);
        pm.commit();
        pm.disconnect();
        assertFalse(pm.isConnected());

        pm = new H2PersistenceManager();
        TraceRepository stored = pm.connect(dir);
        assertTrue(pm.isConnected());
        // A fresh manager loads a new object, so identity differs while the UUID must match.
        assertNotSame(repository, stored);
        assertEquals(repository.getUuid(), stored.getUuid());
        assertEquals("h2-store", stored.getName());
        TraceableArtefactType storedType = stored.getArtefactTypes().get(0);
        assertEquals("Feature", storedType.getName());
        Set<String> names = new HashSet<String>();
        for (TraceableArtefact artefact : pm.query(TraceableArtefact.class).execute()) {
            // Each loaded artefact must reference the very type instance found in the repository's
            // list, not a second copy.
            assertSame(storedType, artefact.getType());
            names.add(artefact.getName());
        }
        // "b" is missing because of its removal, and "a2" stands in for "a" because of the rename.
        assertEquals(new HashSet<String>(Arrays.asList("a2", "c")), names);

        // the type is still referenced, so removing it fails and the commit rolls back
        pm.begin();
        pm.remove(storedType);
        try {
            pm.commit();
            fail();
        } catch (IOException expected) {
        }
        pm.disconnect();
    }

    private static TraceableArtefact artefact(String name, TraceableArtefactType type) {
        TraceableArtefact artefact = F.createTraceableArtefact();
        artefact.setName(name);
        artefact.setType(type);
        return artefact;
    }
}
