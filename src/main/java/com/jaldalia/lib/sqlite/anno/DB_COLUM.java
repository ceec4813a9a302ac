package com.jaldalia.lib.sqlite.anno;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * SQLite Column future help tool <br>
 * used in {@link DB_TABLE}
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface DB_COLUM {
	/**
	 * column name
	 */
	String name();

	/**
	 * column type
	 * 
	 * @return default is {@link DB_COLUM.Type#TEXT}
	 */
	Type type() default Type.TEXT;

	/**
	 * AUTOINCREMENT is one of the type values, so a field asks for it through type() rather than
	 * through a separate flag.
	 */
	public enum Type {
		AUTOINCREMENT, INTEGER, REAL, TEXT
	}
}
