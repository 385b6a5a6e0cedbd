/*
 * Runs TableDump end to end on a 40-line GBK file cut into 50-byte splits, then compares output
 * cells with input lines regardless of order.
 */
package com.brirotec.hadoop;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class TableDumpTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void everyLineComesOutOnceThroughTheShuffle() throws Exception {
		List<String> lines = new ArrayList<String>();
		for (int i = 0; i < 40; i++)
			lines.add(i + "\t城市" + "北京".substring(i % 2) + "\t\t上海");
		File in = tmp.newFile("in.tsv");
		// No trailing newline, so the last line ends at end of file.
		Files.write(in.toPath(), String.join("\n", lines).getBytes("GBK"));
		File out = new File(tmp.getRoot(), "out");
		TableDump.main(new String[] { "-D",
				"mapreduce.input.fileinputformat.split.maxsize=50",
				in.getPath(), out.getPath() });
		List<String> got = new ArrayList<String>();
		for (String line : Files.readAllLines(new File(out, "part-r-00000")
				.toPath()))
			got.add(line.substring(line.indexOf('\t') + 1));
		Collections.sort(lines);
		Collections.sort(got);
		assertEquals(lines, got);
	}

}
