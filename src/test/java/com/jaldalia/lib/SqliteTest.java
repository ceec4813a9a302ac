/*
 * Round-trips an annotated class through DBM's SQLite mapping under Robolectric. Item is
 * registered with DBM.input, then rows are inserted, read back into new Item objects, updated,
 * deleted and counted. Finally the table is dropped and created again. It is one test, so each
 * step relies on the rows the steps before it left.
 */
package com.jaldalia.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.database.sqlite.SQLiteException;

import com.jaldalia.lib.sqlite.DBM;
import com.jaldalia.lib.sqlite.anno.DB_COLUM;
import com.jaldalia.lib.sqlite.anno.DB_TABLE;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SqliteTest {
	@DB_TABLE(name = "item")
	public static class Item {
		/**
		 * _id is AUTOINCREMENT, so the first insert gets 1 and the second 2, as checked below.
		 */
		@DB_COLUM(name = "_id", type = DB_COLUM.Type.AUTOINCREMENT)
		public int id;
		@DB_COLUM(name = "count", type = DB_COLUM.Type.INTEGER)
		public int count;
		/**
		 * size is a long in an INTEGER column, and item() sets it to 5000000000 + count, above
		 * Integer.MAX_VALUE, so the check fails unless all 64 bits come back.
		 */
		@DB_COLUM(name = "size", type = DB_COLUM.Type.INTEGER)
		public long size;
		@DB_COLUM(name = "price", type = DB_COLUM.Type.REAL)
		public double price;
		@DB_COLUM(name = "rate", type = DB_COLUM.Type.REAL)
		public float rate;
		/**
		 * name gives no type and must still round-trip a String.
		 */
		@DB_COLUM(name = "name")
		public String name;
		/**
		 * stock is a boxed Integer and must come back as Integer.valueOf(count * 10).
		 */
		@DB_COLUM(name = "stock", type = DB_COLUM.Type.INTEGER)
		public Integer stock;
	}

	static Item item(String name, int count) {
		Item item = new Item();
		item.name = name;
		item.count = count;
		item.size = 5000000000L + count;
		item.price = count + 0.25;
		item.rate = count + 0.5f;
		item.stock = count * 10;
		return item;
	}

	@Test
	public void mapsObjectsToRows() {
		Context context = RuntimeEnvironment.getApplication();
		DBM.input(Item.class);
		DBM db = DBM.getInstance(context);
		DBM.insert(context, item("a", 1));
		DBM.insert(context, item("b", 2));

		List<?> all = DBM.selectAll(context, Item.class);
		assertEquals(2, all.size());
		Item b = (Item) all.get(1);
		assertEquals(2, b.id);
		assertEquals("b", b.name);
		assertEquals(2, b.count);
		assertEquals(5000000002L, b.size);
		assertEquals(2.25, b.price, 0);
		assertEquals(2.5f, b.rate, 0);
		assertEquals(Integer.valueOf(20), b.stock);
		// The third argument is a WHERE clause used as written.
		assertEquals(1, DBM.selectAll(context, Item.class, "name = 'a'").size());

		// Every mapped column of the row where name is "a" takes item("c", 3)'s values, yet the
		// row keeps _id 1, as the read-back by _id shows.
		DBM.update(context, Item.class, item("c", 3), "name = ?", new String[] { "a" });
		Item c = (Item) DBM.selectAll(context, Item.class, "_id = 1").get(0);
		assertEquals("c", c.name);
		assertEquals(3.25, c.price, 0);

		DBM.delete(context, Item.class, "name = 'b'");
		assertEquals(1, DBM.count(context, Item.class));
		DBM.deleteAll(context, Item.class);
		assertEquals(0, DBM.count(context, Item.class));

		// After drop and create the table starts empty, so one insert gives a count of 1.
		DBM.drop(context, Item.class);
		DBM.create(context, Item.class);
		DBM.insert(context, item("d", 4));
		assertEquals(1, DBM.count(context, Item.class));

		// onDrop drops Item's table without creating it again, so the next count fails with
		// SQLite's "no such table".
		db.onDrop();
		try {
			DBM.count(context, Item.class);
			fail();
		} catch (SQLiteException e) {
			assertTrue(e.getMessage().contains("no such table"));
		}
	}
}
