/*
 * Carries a Table through Hadoop's Writable interface using Java object serialization; the no-arg
 * constructor supplies an empty Table for the framework to refill through readFields.
 */
package com.brirotec.hadoop;

import com.brirotec.dm.Table;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

import org.apache.hadoop.io.WritableComparable;

public class TableWritable implements WritableComparable {

	public Table table;

	public TableWritable(Table t) {
		table = t;
	}

	public TableWritable() {
		table = new Table();
	}

	public void set(Table t) {
		table = t;
	}

	public Table get() {
		return table;
	}

	public void readFields(DataInput in) throws IOException {
		try {
			// The DataInput must also be an InputStream; a failed cast or read surfaces as an
			// IOException.
			ObjectInputStream ois = new ObjectInputStream((InputStream) in);
			table = (Table) ois.readObject();

		} catch (Exception e) {
			throw new IOException(e);
		}

	}

	public void write(DataOutput out) throws IOException {
		ObjectOutputStream oos = new ObjectOutputStream((OutputStream) out);
		oos.writeObject(table);
		oos.flush();
	}

	public int compareTo(Object ot) {
		// Every instance compares equal.
		return 0;
	}

}
