package org.soltaria.vmlstar.util;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.soltaria.tracing.core.TraceLink;
import net.soltaria.tracing.core.TraceableArtefact;
import net.soltaria.tracing.h2.H2PersistenceManager;

import org.junit.Test;

/**
 * Job 7: TraceHelper records what a transformation created or removed, linked to the features
 * involved, in a new repository under target/work/c:/tmp (its "c:/tmp" read as a relative path).
 */
public class TraceHelperTest {

    @Test
    public void tracesCreationAndRemovalLinkedToFeatures() throws Exception {
        File tmp = new File("c:/tmp");
        tmp.mkdirs();
        Files.copy(Paths.get(getClass().getResource("/atf-default.xml").toURI()),
                new File(tmp, "atf-default.xml").toPath(), StandardCopyOption.REPLACE_EXISTING);

        TraceHelper.setATFRepository("test");
        TraceHelper.setLinkedFeatures(Arrays.asList("f1", "f2"));
        TraceHelper.traceCreated("Car", "uml::Class");
        TraceHelper.traceCreated("Car", "uml::Class");
        TraceHelper.traceRemoved("Car", "uml::Class");
        TraceHelper.setATFRepository("");
        TraceHelper.traceCreated("Ghost", "uml::Class");

        // read back what was stored, through a new connection to the newest repository
        File[] repositories = tmp.listFiles((dir, name) -> name.startsWith("repo-"));
        Arrays.sort(repositories);
        H2PersistenceManager pm = new H2PersistenceManager();
        pm.connect(repositories[repositories.length - 1]);
        List<String> stored = new ArrayList<String>();
        for (TraceableArtefact artefact : pm.query(TraceableArtefact.class).execute()) {
            stored.add(artefact.getType().getName() + " " + artefact.getName());
            for (TraceLink link : artefact.getOutgoingLinks()) {
                stored.add(artefact.getName() + " " + link.getType().getName() + " "
                        + link.getTargets().get(0).getName());
            }
        }
        pm.disconnect();
        stored.sort(null);
        assertEquals(Arrays.asList("Feature f1", "Feature f2", "f1 VMLADDLink Car", "f1 VMLRemoveLink Car",
                "f2 VMLADDLink Car", "f2 VMLRemoveLink Car", "umlClass Car"), stored);
    }
}
