/*
 * Keeps one shared SQLiteOpenHelper and a static registry of table mappers keyed by class name,
 * and sends every table operation to the mapper for the given class. input registers a class by
 * building a DBVo for it, and onCreate creates a table for every class registered so far. The
 * static operations use the shared instance, so getInstance must run before them. None of them
 * reads its Context argument.
 */
package com.jaldalia.lib.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class DBM extends SQLiteOpenHelper {
	public static String tag = DBM.class.getSimpleName();
	private static final int DB_VER = 1;
	private static final String DB_NAME = "base.db";
	/**
	 * Each static operation looks up its class here by fully qualified name, and the lookup gives
	 * null for a class never passed to input.
	 */
	private static HashMap<String,DBVo> map = new HashMap<String,DBVo>();
	private static DBM instance = null;
	/**
	 * Only the first getInstance call, of any overload, builds the helper. Later calls return that
	 * helper and ignore their file name or directory arguments.
	 */
	public static DBM getInstance(Context context) {
		if (instance == null) {
			instance = new DBM(context);
		}
		return instance;
	}
	public static DBM getInstance(Context context,String DB_NAME) {
		if (instance == null) {
			instance = new DBM(context,DB_NAME);
		}
		return instance;
	}
	/**
	 * The path is the external storage root joined directly to DIR and then NAME with no
	 * separators added, so "/app/" and "x.db" give root + "/app/x.db".
	 */
	public static DBM getInstance(Context context,String DIR,String NAME) {
		if (instance == null) {
			instance = new DBM(context,Environment.getExternalStorageDirectory()+DIR,NAME);
		}
		return instance;
	}
	private DBM(Context context) {
		super(context, DB_NAME, null, DB_VER);
	}
	private DBM(Context context,String DB_NAME) {
		super(context, DB_NAME, null, DB_VER);
	}
	private DBM(Context context,String DIR,String NAME) {
		super(context, DIR+NAME, null, DB_VER);
	}
	public static void input(Class<?> clazz){
		DBVo vo = map.get(clazz.getName());
		// Registering the same class again keeps the existing mapper and only logs it.
		if(vo == null){
			Log.d(tag,"new input "+clazz.getName());
			map.put(clazz.getName(),new DBVo(clazz));
		}else{
			Log.d(tag,"old input "+clazz.getName());
		}				
	}
	/**
	 * SQLiteOpenHelper calls this only when the database file does not exist yet. Classes
	 * registered after that get no table from here and need an explicit create call.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		
		Iterator<String> it = map.keySet().iterator();
		while(it.hasNext()){
			String key = it.next();
			DBVo dbvo = map.get(key);
			dbvo.createTable(db);			
		}		
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion,
			int newVersion) {
		
	}
	
	public void onDrop(){
		Iterator<String> it = map.keySet().iterator();
		while(it.hasNext()){
			String key = it.next();
			DBVo dbvo = map.get(key);
			dbvo.dropTable(this.getWritableDatabase());
		}
	}
	public static void create(Context context,Class<?> clazz){
		DBVo dbvo = map.get(clazz.getName());
		dbvo.createTable(instance.getWritableDatabase());
	}
	public static void drop(Context context,Class<?> clazz){
		DBVo dbvo = map.get(clazz.getName());
		dbvo.dropTable(instance.getWritableDatabase());
	}
	public static void insert(Context context,Object obj){
		DBVo dbvo = map.get(obj.getClass().getName());
		dbvo.insert(instance.getWritableDatabase(),obj);
	}
	public static void delete(Context context,Class<?> clazz,String where){
		DBVo dbvo = map.get(clazz.getName());
		dbvo.delete(instance.getWritableDatabase(),where);
	}	
	public static void deleteAll(Context context,Class<?> clazz){
		DBVo dbvo = map.get(clazz.getName());
		dbvo.deleteAll(instance.getWritableDatabase());
	}
	public static void update(Context context,Class<?> clazz,Object obj,String whereClause, String[] whereArgs){
		DBVo dbvo = map.get(clazz.getName());
		dbvo.update(instance.getWritableDatabase(),obj,whereClause,whereArgs);			
	}
	public static ArrayList<?> selectAll(Context context,Class<?> clazz,String where){
		DBVo dbvo = map.get(clazz.getName());
		return dbvo.selectAll(instance.getReadableDatabase(),where);
	}
	public static ArrayList<?> selectAll(Context context,Class<?> clazz){
		DBVo dbvo = map.get(clazz.getName());
		return dbvo.selectAll(instance.getReadableDatabase());
	}
	public static int count(Context context,Class<?> clazz){
		DBVo dbvo = map.get(clazz.getName());
		return dbvo.count(instance.getReadableDatabase());
	}
}
