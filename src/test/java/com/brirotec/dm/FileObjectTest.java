/*
 * Checks that importSeries, run over three byte ranges of one GBK buffer, returns every line
 * exactly once.
 */
package com.brirotec.dm;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class FileObjectTest {

	@Test
	public void eachLineLandsInExactlyOnePart() throws Exception {
		byte[] file = "a\tb\nc\nd\t\nlast".getBytes("GBK");
		// 4 is where "c" begins; 7 cuts "d\t"; "last" has no '\n'
		long[] cuts = { 0, 4, 7, file.length };
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < 3; i++)
			for (String[] row : FileObject.importSeries(
					new ByteArrayInputStream(file), cuts[i], cuts[i + 1],
					"\t", "t", "GBK").rows)
				rows.add(i + ":" + String.join("|", row));
		// A line starting exactly at a cut belongs to the part ending there: part 0 reads "c" at
		// byte 4 since pos 4 <= end, and part 1 discards it; split with -1 keeps d's empty
		// trailing cell.
		assertEquals(Arrays.asList("0:a|b", "0:c", "1:d|", "2:last"), rows);
	}

}
