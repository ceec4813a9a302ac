/*
 * Maps one annotated class to one SQLite table by reflection. DB_TABLE on the class gives the
 * table name, and each field carrying DB_COLUM gives a column name and type. The constructor
 * caches the declared fields, made accessible so private ones can be read and set, along with the
 * class annotation. createTable and dropTable build DDL from these, insert and update copy field
 * values into ContentValues, and the select methods turn each cursor row back into a new instance.
 * Only int, long, float, double, their wrappers and String fields take part.
 */
package com.jaldalia.lib.sqlite;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.jaldalia.lib.sqlite.anno.DB_COLUM;
import com.jaldalia.lib.sqlite.anno.DB_TABLE;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.ArrayList;

public class  DBVo {
	public static String tag = DBVo.class.getSimpleName();
	DB_TABLE db_table;
	Class<?> clazz;
	Field[] fields;
	Method[] methods;
	public DBVo(Class<?> clazz){
		this.clazz = clazz;
		this.fields = clazz.getDeclaredFields();
		AccessibleObject.setAccessible(fields, true);
		this.methods = clazz.getDeclaredMethods();
		this.db_table = clazz.getAnnotation(DB_TABLE.class);
	}
	public void createTable(SQLiteDatabase db){
		
		// Example: an int field annotated AUTOINCREMENT named _id and a String field named title
		// give "create table if not exists <name> (_id INTEGER PRIMARY KEY AUTOINCREMENT ,title
		// <type> );". Here <type> is the text of that field's DB_COLUM type.
		StringBuilder sb = new StringBuilder();
		sb.append("create table if not exists ");
		sb.append(db_table.name()).append(" (");			

		
		// isfirst puts commas only between written columns, so a field skipped for lacking the
		// annotation or having another type adds no comma.
		boolean isfirst = true;
		for(int j=0;j<fields.length;j++){
			Field field = fields[j];			
			Type type = field.getGenericType();
			if(type.equals(int.class)||type.equals(Integer.class)){
				
				DB_COLUM db_colum = field.getAnnotation(DB_COLUM.class);
				if(db_colum != null){
					if(isfirst) {
						isfirst = false;
					}else{
						sb.append(",");
					}							
					// AUTOINCREMENT turns into a primary key only on int or Integer fields; on the
					// other supported types the type is written as plain text.
					if(db_colum.type().equals(DB_COLUM.Type.AUTOINCREMENT)){							
						sb.append(db_colum.name()).append(" INTEGER PRIMARY KEY AUTOINCREMENT ");							
					}else{							
						sb.append(db_colum.name()).append(" ").append(db_colum.type()).append(" ");
					}
				}
			}else if(type.equals(String.class)||type.equals(long.class)||type.equals(double.class)||type.equals(float.class)
					||type.equals(Long.class)||type.equals(Double.class)||type.equals(Float.class)){
				DB_COLUM db_colum = field.getAnnotation(DB_COLUM.class);
				if(db_colum != null){
					if(isfirst) {
						isfirst = false;
					}else{
						sb.append(",");
					}							
					sb.append(db_colum.name()).append(" ").append(db_colum.type()).append(" ");							
				}
			}else{
				Log.d(tag,field.getName()+" "+type.toString());
			}
		}
		sb.append(");");
		Log.d(tag, sb.toString());
		db.execSQL(sb.toString());
	}
	public void dropTable(SQLiteDatabase db){

		StringBuilder sb = new StringBuilder();
		sb.append("DROP TABLE IF EXISTS ");
		sb.append(db_table.name()).append(";");
		db.execSQL(sb.toString());
	}
	public void delete(SQLiteDatabase db,String where) {
		StringBuilder sb = new StringBuilder();
		sb.append("delete from ");
		// where is appended as raw SQL with no bound arguments, so "id = 3" gives "delete from
		// <table> where id = 3;".
		sb.append(db_table.name()).append(" where ").append(where);
		sb.append(";");
		db.execSQL(sb.toString());
	}
	public void deleteAll(SQLiteDatabase db) {
		db.execSQL("delete from "+db_table.name()+";");
	}
	public void insert(SQLiteDatabase db,Object obj){
		ContentValues values = new ContentValues();
		for(int j=0;j<fields.length;j++){
			Field field = fields[j];			
			Type type = field.getGenericType();
			DB_COLUM db_colum = field.getAnnotation(DB_COLUM.class);
			if(db_colum != null){
				try {
					if(type.equals(Integer.class) || type.equals(int.class)){
						// The AUTOINCREMENT column is left out of the values so that SQLite
						// assigns the key itself.
						if(!db_colum.type().equals(DB_COLUM.Type.AUTOINCREMENT)){
							values.put(db_colum.name(), (Integer) field.get(obj));
						}
					}else if(type.equals(Long.class) || type.equals(long.class)){
						values.put(db_colum.name(), (Long) field.get(obj));
					}else if(type.equals(Float.class) || type.equals(float.class)){
						values.put(db_colum.name(), (Float) field.get(obj));
					}else if(type.equals(Double.class) || type.equals(double.class)){
						values.put(db_colum.name(), (Double) field.get(obj));
					}else if(type.equals(String.class)){
						values.put(db_colum.name(), (String)field.get(obj));
					}
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}
			}
		}
		db.insert(db_table.name(), null,values );	
	}
	public void update(SQLiteDatabase db,Object obj,String whereClause, String[] whereArgs){
		// Values are built as in insert, so every annotated column except an AUTOINCREMENT one is
		// overwritten in the matching rows. whereClause may use ? placeholders, which are filled
		// from whereArgs.
		ContentValues values = new ContentValues();
		for(int j=0;j<fields.length;j++){
			Field field = fields[j];			
			Type type = field.getGenericType();
			DB_COLUM db_colum = field.getAnnotation(DB_COLUM.class);
			if(db_colum != null){
				try {
					if(type.equals(Integer.class) || type.equals(int.class)){
						if(!db_colum.type().equals(DB_COLUM.Type.AUTOINCREMENT)){
							values.put(db_colum.name(), (Integer)field.get(obj));
						}
					}else if(type.equals(Long.class) || type.equals(long.class)){
						values.put(db_colum.name(), (Long)field.get(obj));
					}else if(type.equals(Float.class) || type.equals(float.class)){
						values.put(db_colum.name(), (Float)field.get(obj));
					}else if(type.equals(Double.class) || type.equals(double.class)){
						values.put(db_colum.name(), (Double)field.get(obj));
					}else if(type.equals(String.class)){
						values.put(db_colum.name(), (String)field.get(obj));
					}
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}
			}
		}
		db.update(db_table.name(), values, whereClause, whereArgs);
	}
	public ArrayList<?> selectAll(SQLiteDatabase db,String where) {
		String sql = "select * from "+db_table.name()+" where "+where+";";
		Cursor results=db.rawQuery(sql,null);
		// Both public overloads hand their cursor to the private selectAll, which reads it to the
		// end and closes it.
		return selectAll(results);
	}
	public ArrayList<?> selectAll(SQLiteDatabase db){
		String sql = "select * from "+db_table.name()+";";
		Cursor results=db.rawQuery(sql,null);
		return selectAll(results);
	}
	public int count(SQLiteDatabase db){
		String sql = "select count(*) from "+db_table.name()+";";
		Cursor results=db.rawQuery(sql,null);
		// count(*) always yields exactly one row, so moveToFirst succeeds even on an empty table,
		// and the result is then 0.
		results.moveToFirst();
		int count = results.getInt(0);
		results.close();
		return count;
	}
	// builds one instance of clazz per row, filling the annotated fields by reflection
	private ArrayList<?> selectAll(Cursor results) {
		// On an empty cursor moveToFirst leaves it after the last row, so the loop never runs and
		// an empty list is returned.
		results.moveToFirst();
		
		ArrayList<Object> list = new ArrayList<Object>();
		
		while (!results.isAfterLast()) {
			Object column = null;
			try {
				
				// Each row needs a reachable no-argument constructor. If construction or a field
				// copy throws, the error is printed, that row is left out of the list, and the
				// loop still moves to the next row.
				column = Class.forName(clazz.getName()).newInstance();					
				
				for(int j=0;j<fields.length;j++){
					Field field = fields[j];
					DB_COLUM db_colum = field.getAnnotation(DB_COLUM.class);
					if(db_colum != null){
						Type type = field.getGenericType();
						if(type.equals(int.class)||type.equals(Integer.class)){
							// Columns are found by their annotation name rather than by position,
							// so the table's column order does not matter here.
							field.set(column, results.getInt(results.getColumnIndex(db_colum.name())));
						}else if(type.equals(long.class)||type.equals(Long.class)){
							field.set(column, results.getLong(results.getColumnIndex(db_colum.name())));
						}else if(type.equals(float.class)||type.equals(Float.class)){
							field.set(column, results.getFloat(results.getColumnIndex(db_colum.name())));
						}else if(type.equals(double.class)||type.equals(Double.class)){
							field.set(column, results.getDouble(results.getColumnIndex(db_colum.name())));
						}else if(type.equals(String.class)){
							field.set(column, results.getString(results.getColumnIndex(db_colum.name())));
						}else{
							Log.d(tag,field.getName()+" "+type.toString());
						}
					}
				}
				list.add(column);
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (InstantiationException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
			results.moveToNext();
		}
		results.close();
		return list;
	}

	public static boolean isGetter(Method method) {
	    // A getter is any method whose name starts with get, that takes no parameters and that
	    // returns something other than void. The rest of the name is not checked.
	    if (!method.getName().startsWith("get"))      return false;
	    if (method.getParameterTypes().length != 0)   return false;  
	    if (void.class.equals(method.getReturnType())) return false;
	    return true;
	}

	public static boolean isSetter(Method method) {
	    // A setter is any method whose name starts with set and that takes exactly one parameter;
	    // its return type is not checked.
	    if (!method.getName().startsWith("set")) return false;
	    if (method.getParameterTypes().length != 1) return false;
	    return true;
	}
	
	
}
