/*
 * Reads each input split as exactly one record for a Hadoop MapReduce job: the key is the split's
 * starting byte offset as text, and the value is a Table parsed from that split's byte range. The
 * framework calls createRecordReader, then initialize on the reader, which opens the split's file
 * and imports the range, then nextKeyValue and the getters to fetch the single pair.
 */
package com.brirotec.hadoop;

import com.brirotec.dm.FileObject;
import com.brirotec.dm.Table;

import java.io.IOException;

import org.apache.hadoop.conf.Configuration;
import org.apache.hadoop.fs.FSDataInputStream;
import org.apache.hadoop.fs.FileSystem;
import org.apache.hadoop.fs.Path;
import org.apache.hadoop.io.Text;
import org.apache.hadoop.mapreduce.InputSplit;
import org.apache.hadoop.mapreduce.JobContext;
import org.apache.hadoop.mapreduce.RecordReader;
import org.apache.hadoop.mapreduce.TaskAttemptContext;
import org.apache.hadoop.mapreduce.lib.input.FileInputFormat;
import org.apache.hadoop.mapreduce.lib.input.FileSplit;

public class TableInputFormat extends FileInputFormat<Text, TableWritable> {

	@Override
	protected boolean isSplitable(JobContext context, Path filename) {
		// Files may be cut into several splits, and each reader parses only its own byte range.
		return true;
	}

	@Override
	public RecordReader<Text, TableWritable> createRecordReader(
			InputSplit inputsplit, TaskAttemptContext context)
			throws IOException, InterruptedException {
		return new TableRecordReader();
	}

	public static class TableRecordReader extends
			RecordReader<Text, TableWritable> {
		public Text tableKey;
		public TableWritable table;
		private boolean hasNext = true;

		public void close() throws IOException {
		}

		@Override
		public Text getCurrentKey() throws IOException, InterruptedException {
			return tableKey;
		}

		@Override
		public TableWritable getCurrentValue() throws IOException,
				InterruptedException {
			return table;
		}

		@Override
		public float getProgress() throws IOException, InterruptedException {
			return 0;
		}

		@Override
		public void initialize(InputSplit input, TaskAttemptContext context)
				throws IOException, InterruptedException {
			FileSplit split = (FileSplit) input;
			Configuration job = context.getConfiguration();
			Path file = split.getPath();
			FileSystem fs = file.getFileSystem(job);
			FSDataInputStream fileIn = fs.open(file);
			// A split starting at byte 67108864 yields the key "67108864".
			tableKey = new Text(split.getStart() + "");
			long start = split.getStart();
			// A split at start 0 with length 1000 gives end 1000.
			long end = start + split.getLength();
			Table t = FileObject.importSeries(fileIn, start, end, "\t", "t",
					"GBK");
			table = new TableWritable(t);
		}

		// The whole split is delivered as a single record.
		@Override
		public boolean nextKeyValue() throws IOException, InterruptedException {
			if (hasNext) {
				// Clearing the flag makes every later call return false, so the split ends after
				// one pair.
				hasNext = false;
				return true;
			}
			return false;
		}

	}

}
