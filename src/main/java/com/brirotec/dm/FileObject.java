package com.brirotec.dm;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileObject {

	// Reads the lines that begin in [start, end] of a stream open at byte 0,
	// as Hadoop's LineRecordReader shares them: a part that does not begin
	// at 0 leaves its first line to the part before.
	public static Table importSeries(InputStream in, long start, long end,
			String separator, String name, String charset) throws IOException {
		in = new BufferedInputStream(in);
		Table table = new Table();
		table.name = name;
		ByteArrayOutputStream line = new ByteArrayOutputStream();
		long pos = 0, n;
		// skip may move less than asked, so repeat until start, stopping if it makes no progress.
		while (pos < start && (n = in.skip(start - pos)) > 0)
			pos += n;
		// Drop the rest of the line holding byte start, even when start is its first byte; the
		// part ending at start reads that line.
		if (start != 0)
			pos += readLine(in, line);
		while (pos <= end && (n = readLine(in, line)) > 0) {
			pos += n;
			// The separator is a regex; limit -1 keeps trailing empty cells, so "d\t" gives "d"
			// and "".
			table.rows.add(new String(line.toByteArray(), charset).split(
					separator, -1));
		}
		return table;
	}

	/**
	 * Returns the bytes consumed, counting the '\n' that is left out of line; 0 only at end of
	 * stream. A '\r' stays in the line.
	 */
	private static int readLine(InputStream in, ByteArrayOutputStream line)
			throws IOException {
		line.reset();
		int n = 0, b;
		while ((b = in.read()) >= 0) {
			n++;
			if (b == '\n')
				break;
			line.write(b);
		}
		return n;
	}

}
