/*
 * For both Vml4archUtilities and Vml4reqUtilities, checks that the EPackage given is the one
 * registered under a URI built from the file extension. It also checks that each listed keyword is
 * refused as a pointcut name by that language's parser, and that the partition scanner splits a
 * sample text into code, string and comment regions.
 */
package org.soltaria.vml.vml4arch;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.function.Function;

import org.eclipse.emf.ecore.EPackage;
import org.eclipse.jface.text.Document;
import org.eclipse.jface.text.ITypedRegion;
import org.eclipse.jface.text.rules.FastPartitioner;
import org.junit.Test;
import org.openarchitectureware.xtext.AbstractLanguageUtilities;
import org.openarchitectureware.xtext.parser.IXtextParser;
import org.soltaria.vml.vml4arch.parser.XtextParser;
import org.soltaria.vml.vml4req.Vml4reqUtilities;

/**
 * The language facts that the editors use, for both languages.
 */
public class UtilitiesTest {

	@Test
	public void utilitiesGiveTheLanguageFacts() throws Exception {
		AbstractLanguageUtilities[] all = { new Vml4archUtilities(), new Vml4reqUtilities() };
		List<Function<InputStream, IXtextParser>> parsers = Arrays.asList(XtextParser::new, org.soltaria.vml.vml4req.parser.XtextParser::new);
		for (int i = 0; i < 2; i++) {
			AbstractLanguageUtilities u = all[i];
			String extension = u.getFileExtension();
			// The URI is the common prefix plus the extension, e.g. ending in vml4arch, and
			// assertSame requires the registered instance itself.
			assertSame(EPackage.Registry.INSTANCE.getEPackage("http://www.soltaria.org/vml/" + extension), u.getEPackage());
			// the parser reserves every keyword that the editor shows
			for (String keyword : u.allKeywords()) {
				// Only the pointcut name changes between texts, and the imports complete the text,
				// so a parse error points at the keyword.
				String text = "import features \"f\"; import core \"c\"; pointcut " + keyword + " : \"x\";";
				assertFalse(keyword, parsers.get(i).apply(new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8))).getParseErrors().isEmpty());
			}
			// The sample holds // inside a string, quotes inside a line comment, an escaped quote
			// inside a string and a block comment across a line break, each of which must stay in
			// one partition.
			Document document = new Document("import core \"a//b\"; // c \"d\"\npointcut p : \"x\\\"y\" /* e\n f */;");
			FastPartitioner partitioner = new FastPartitioner(u.getPartitionScanner(),
					new String[] { GeneratedPartitionScanner.COMMENT, GeneratedPartitionScanner.STRING });
			partitioner.connect(document);
			StringBuilder b = new StringBuilder();
			// Each region is written as type, space, text and a bar, with the default type shown
			// as code.
			for (ITypedRegion r : partitioner.computePartitioning(0, document.getLength()))
				b.append(r.getType().replace(Document.DEFAULT_CONTENT_TYPE, "code")).append(' ').append(document.get(r.getOffset(), r.getLength())).append('|');
			// The line comment takes its newline, and the escaped quote does not end the string.
			assertEquals("code import core |__string \"a//b\"|code ; |__comment // c \"d\"\n|code pointcut p : |__string \"x\\\"y\"|code  |__comment /* e\n f */|code ;|", b.toString());
		}
		assertEquals("vml4arch vml4req", all[0].getFileExtension() + " " + all[1].getFileExtension());
	}
}
