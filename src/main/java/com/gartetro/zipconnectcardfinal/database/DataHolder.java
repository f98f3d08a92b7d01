/*
 * Collects query results as a list of rows, each a column-name-to-value map kept in insertion
 * order. Call CreateRow first, then setmColumn for each column, then AddRow, because mColumn
 * starts null.
 */
package com.gartetro.zipconnectcardfinal.database;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class DataHolder {
	
	private LinkedHashMap<String, String> mColumn;
	private ArrayList<LinkedHashMap<String, String>> mRow = new ArrayList<LinkedHashMap<String, String>>();
	
	public void setmColumn(String columnName, String columnValue) {		
		mColumn.put(columnName, columnValue);
	}
	
	public LinkedHashMap<String, String> getColumn() {		
		return mColumn;
	}
	
	public ArrayList<LinkedHashMap<String, String>> getmRow() {
		return mRow;
	}
	
	public void CreateRow() {		
		mColumn = new LinkedHashMap<String, String>();
	}
	
	/**
	 * Appends the current map itself, so calling AddRow again before CreateRow adds that same map
	 * twice.
	 */
	public void AddRow(){		
		mRow.add(mColumn);		
	}
	
	public void clear(){
		mRow.clear();
	}
	
	public void add(LinkedHashMap<String, String> object){
		mRow.add(object);
	}	
	
}
