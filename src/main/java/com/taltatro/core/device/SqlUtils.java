/*
 * Adds a column by building ALTER TABLE text and running it. Any SQLException is swallowed, so a
 * call for a column that already exists leaves the table unchanged and reports nothing.
 */
package com.taltatro.core.device;

import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

public final class SqlUtils {
  public static void addColumn(SQLiteDatabase db, String tableName,
                               String columnName, String type) {
    StringBuilder alterSqlBuilder = new StringBuilder();
    alterSqlBuilder.append("ALTER TABLE ").append(tableName).append(" ADD ").append(columnName).append(" " + type);
    String alterSql = alterSqlBuilder.toString();
    try {
      db.execSQL(alterSql);
    } catch (SQLException ignored) {
    }
  }
}
