/*
 * Configures and runs a MapReduce job whose input records come from TableInputFormat as Text keys
 * with TableWritable values. No mapper class is set, so Hadoop's default Mapper forwards each
 * record unchanged to the shuffle. RowReducer then flattens every table's rows into output lines
 * under that key.
 */
package com.brirotec.hadoop;

import java.io.IOException;

import org.apache.hadoop.conf.Configuration;
import org.apache.hadoop.fs.Path;
import org.apache.hadoop.io.Text;
import org.apache.hadoop.mapreduce.Job;
import org.apache.hadoop.mapreduce.Reducer;
import org.apache.hadoop.mapreduce.lib.input.FileInputFormat;
import org.apache.hadoop.mapreduce.lib.output.FileOutputFormat;
import org.apache.hadoop.util.GenericOptionsParser;

// Example: [generic options] <input> <output>; writes each row of each
// split's table as a line: the split start, a tab, the cells joined by tabs.
public class TableDump {

	public static class RowReducer extends
			Reducer<Text, TableWritable, Text, Text> {
		@Override
		protected void reduce(Text key, Iterable<TableWritable> values,
				Context context) throws IOException, InterruptedException {
			// One reduce call receives every table sharing a key; rows keep their order within a
			// table, but the order of tables within the call is not fixed.
			for (TableWritable value : values)
				for (String[] row : value.table.rows)
					context.write(key, new Text(String.join("\t", row)));
		}
	}

	public static void main(String[] args) throws Exception {
		Configuration conf = new Configuration();
		// GenericOptionsParser moves -D and similar options into conf, so paths holds just input
		// and output.
		String[] paths = new GenericOptionsParser(conf, args)
				.getRemainingArgs();
		Job job = Job.getInstance(conf, "TableDump");
		job.setJarByClass(TableDump.class);
		// Because the identity mapper passes records through, the map output classes below must
		// match what this input format yields.
		job.setInputFormatClass(TableInputFormat.class);
		job.setMapOutputKeyClass(Text.class);
		job.setMapOutputValueClass(TableWritable.class);
		job.setReducerClass(RowReducer.class);
		job.setOutputKeyClass(Text.class);
		job.setOutputValueClass(Text.class);
		FileInputFormat.addInputPath(job, new Path(paths[0]));
		FileOutputFormat.setOutputPath(job, new Path(paths[1]));
		if (!job.waitForCompletion(true))
			System.exit(1);
	}

}
