/*
 * Reads a feature-model file, both through ImportFmpFeatures and ImportFmpConfigs and through the
 * FMPHelper copies in both packages, and checks names, parents, kinds, bounds and configuration
 * states against fixed expectations. Further cases cover a missing file, a path with a space, and
 * XML that is not well formed.
 */
package fct.ample.REVMLInterpretor.FMPUtils;

import static org.junit.Assert.*;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;

import unl.vml4req.FMPHelper;

public class FmpReaderTest {

	/**
	 * url is the resource as a URL string, for the helpers; file is the plain path, for the
	 * readers that take a file name.
	 */
	private final String url = getClass().getResource("/fmp/features.fmp").toString();
	private final String file = getClass().getResource("/fmp/features.fmp").getPath();

	@Test
	public void readsEveryFeatureWithKindInOrder() throws Exception {
		List<String> got = new ArrayList<String>();
		for (FmpElement e : new ImportFmpFeatures(file).getFeatureModelElements()) {
			FmpAttribute a = e.getAttribute();
			FeatureProperties p = e.getProperties();
			// Each element is rendered as "id parent type name min..max attribute rootReference",
			// with "-" where it has no attribute.
			got.add(e.getId() + " " + e.getParentId() + " " + e.getType() + " " + p.getName() + " " + p.getMin() + ".."
					+ p.getMax() + " " + (a == null ? "-" : a.getId() + ":" + a.getType()) + " " + e.getRootReference());
		}
		// kind: a child of model is a root whatever its type (r2); an own Reference or FeatureGroup
		// type comes before the parent's type (x, g); under a Reference nothing fits (i)
		assertEquals(Arrays.asList("r <n.a.> 1 Root 1..1 - null", "s r 2 S 0..1 at:String null", "m r 2 M 1..1 - null",
				"g r 3 G 1..1 - null", "a g 4 A 0..1 - null", "x g 5 X 1..-1 - r2", "i x -1 I 1..1 - null",
				"r2 <n.a.> 1 R2 1..1 - null"), got);
	}

	@Test
	public void readsConfigurationsWithStates() throws Exception {
		StringBuilder got = new StringBuilder();
		// The expected string requires the map to yield Configuration 1 before Configuration 2.
		for (Map.Entry<String, List<ConfigFmpElement>> c : new ImportFmpConfigs(file).getFmpConfigurations().entrySet()) {
			got.append(c.getKey()).append(':');
			for (ConfigFmpElement e : c.getValue())
				got.append(' ').append(e.getProperties().getName()).append('=').append(e.getState());
			got.append(';');
		}
		// 1..1 features (Root, M, G) are selected whatever their state; *_SELECTED / *_ELIMINATED;
		// no state gives <undefined>, any other state null
		assertEquals("Configuration 1: Root=selected S=selected M=selected G=selected A=eliminated;"
				+ "Configuration 2: Root=selected S=null A=<undefined> X=selected;", got.toString());
	}

	@Test
	public void helpersListAllAndSelectedFeatureNames() throws Exception {
		List<String> all = Arrays.asList("Root", "S", "M", "G", "A", "X", "I", "R2");
		// Only Configuration 1 is read by the helpers, so A, which is eliminated there, is left
		// out and X does not appear.
		List<String> selected = Arrays.asList("Root", "S", "M", "G");
		// a space in the path is escaped in the URI as %20
		Path spaced = Files.createDirectories(Path.of("fmp dir")).resolve("features.fmp");
		// Copying into "fmp dir" gives a URI containing %20, so this call tests the helpers'
		// decoding of the path. REPLACE_EXISTING lets the test run again over the leftover copy in
		// the working directory.
		Files.copy(Path.of(file), spaced, StandardCopyOption.REPLACE_EXISTING);
		for (String uri : Arrays.asList(url, spaced.toUri().toString())) {
			assertEquals(all, FMPHelper.getAllFeatures(uri));
			assertEquals(selected, FMPHelper.getSelectedFeatures(uri));
			assertEquals(all, uma.vml4arch.FMPHelper.getAllFeatures(uri));
			assertEquals(selected, uma.vml4arch.FMPHelper.getSelectedFeatures(uri));
		}
	}

	@Test
	public void unreadableOrMalformedFiles() throws Exception {
		// For an unreadable file, getAllFeatures gives an empty list and getSelectedFeatures gives
		// null, in both helper copies.
		String missing = url.replace("features.fmp", "missing.fmp");
		assertEquals(0, FMPHelper.getAllFeatures(missing).size());
		assertNull(FMPHelper.getSelectedFeatures(missing));
		assertEquals(0, uma.vml4arch.FMPHelper.getAllFeatures(missing).size());
		assertNull(uma.vml4arch.FMPHelper.getSelectedFeatures(missing));

		// Called directly, the reader throws IOException itself for a missing file, since nothing
		// catches it as the helpers do.
		assertThrows(IOException.class, () -> new ImportFmpConfigs("missing.fmp"));

		// An unclosed root element is not well-formed XML. The message must start with the file
		// name as given.
		Path bad = Files.writeString(Path.of("bad.fmp"), "<fmp:Project>");
		try {
			new ImportFmpFeatures(bad.toString());
			// fail() throws an AssertionError, which catch (Exception) does not catch, so a reader
			// that does not throw still fails the test.
			fail();
		} catch (Exception e) {
			assertTrue(e.getMessage().startsWith("bad.fmp does not contains well formed XML!"));
		}
		try {
			new ImportFmpConfigs(bad.toString());
			fail();
		} catch (InvalidXMLFileException e) {
			assertTrue(e.getMessage().startsWith("bad.fmp does not contains well formed XML!"));
		}
	}
}
