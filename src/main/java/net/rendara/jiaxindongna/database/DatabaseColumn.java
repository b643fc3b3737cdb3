/*
 * Each table is described once, as a name and a column-to-type map, and its statement text is
 * derived from that map. Adding a column therefore means adding a map entry.
 */
package net.rendara.jiaxindongna.database;

import android.net.Uri;
import android.provider.BaseColumns;

import java.util.Map;

/**
 * Base of the table definitions. Each subclass names its table and maps its columns to their SQL
 * types; DBHelper creates the tables from them.
 */
public abstract class DatabaseColumn implements BaseColumns {

	public abstract String getTableName();

	public abstract Uri getTableContent();

	protected abstract Map<String, String> getTableMap();

	/**
	 * @return CREATE TABLE statement of this table
	 */
	public String getTableCreator() {
		StringBuilder sb = new StringBuilder("CREATE TABLE ");
		sb.append(getTableName()).append(" (");
		String sep = "";
		// Columns follow the map's iteration order. For example, {a:"TEXT", b:"INTEGER"} in table
		// T gives "CREATE TABLE T (a TEXT, b INTEGER)", and an empty map gives empty parentheses.
		for (Map.Entry<String, String> column : getTableMap().entrySet()) {
			sb.append(sep).append(column.getKey()).append(" ").append(column.getValue());
			sep = ", ";
		}
		return sb.append(")").toString();
	}
}
