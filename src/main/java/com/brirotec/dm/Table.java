/*
 * Holds a named list of rows, each row an array of cell strings.
 */
package com.brirotec.dm;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Table implements Serializable {

	public String name;
	public List<String[]> rows = new ArrayList<String[]>();

}
