/*
 * Rebuilds the tables of the given DAO classes in three passes that must run in order. First every
 * existing table is renamed aside, then each DAO creates its table, then the saved rows are copied
 * back and the copies dropped. Because all old tables are renamed first, the createTable calls
 * with ifNotExists true never meet an old table and always build the current schema. The caller
 * supplies the open database, and no transaction is opened here.
 */
package free.music.lite.offline.music.dao;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * Moves the given tables to the current schema and keeps their rows. Each existing table is
 * renamed to a temporary table, the tables are created anew, and the rows are copied back: the
 * columns both versions have take their old values, new NOT NULL columns take 0, other new
 * columns stay NULL. Any failure surfaces as a SQLException.
 */
public class MigrationHelper {
    private static final String TEMP_SUFFIX = "_TEMP";

    @SafeVarargs
    public static void migrate(SQLiteDatabase sqLiteDatabase, Class<? extends AbstractDao<?, ?>>... daoClasses) {
        Database db = new StandardDatabase(sqLiteDatabase);
        List<DaoConfig> moved = new ArrayList<>();
        for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
            DaoConfig config = new DaoConfig(db, daoClass);
            if (tableExists(db, config.tablename)) {
                // Removes a temp table left by an earlier interrupted run, since the rename below
                // fails if the name is taken.
                db.execSQL("DROP TABLE IF EXISTS \"" + config.tablename + TEMP_SUFFIX + "\"");
                db.execSQL("ALTER TABLE \"" + config.tablename + "\" RENAME TO \"" + config.tablename + TEMP_SUFFIX + "\"");
                moved.add(config);
            }
        }
        for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
            try {
                // Calls the DAO's static createTable(Database, boolean) by reflection; a class
                // without it, or a failing CREATE, ends in the SQLException below.
                daoClass.getMethod("createTable", Database.class, boolean.class).invoke(null, db, true);
            } catch (Exception e) {
                throw new SQLException("Cannot create the table of " + daoClass.getSimpleName(), e);
            }
        }
        // Only tables that existed before are copied; new tables stay empty.
        for (DaoConfig config : moved) {
            copyRows(db, config);
        }
    }

    private static boolean tableExists(Database db, String tableName) {
        Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE type = 'table' AND name = ?",
                new String[]{tableName});
        try {
            // The count is 1 when a table of that name exists and 0 otherwise.
            return cursor.moveToFirst() && cursor.getInt(0) > 0;
        } finally {
            cursor.close();
        }
    }

    private static List<String> getColumns(Database db, String tableName) {
        List<String> columns = new ArrayList<>();
        Cursor cursor = db.rawQuery("PRAGMA table_info(\"" + tableName + "\")", null);
        try {
            int nameIndex = cursor.getColumnIndex("name");
            while (cursor.moveToNext()) {
                columns.add(cursor.getString(nameIndex));
            }
        } finally {
            cursor.close();
        }
        return columns;
    }

    private static void copyRows(Database db, DaoConfig config) {
        String tempTable = config.tablename + TEMP_SUFFIX;
        List<String> oldColumns = getColumns(db, tempTable);
        StringBuilder into = new StringBuilder();
        StringBuilder select = new StringBuilder();
        for (Property property : config.properties) {
            String value;
            // Example: old ALBUM_TEMP has ALBUM_ID and ALBUM, and the new ALBUM adds COVER_PATH of
            // type String. ALBUM_ID and ALBUM are copied, COVER_PATH is skipped and stays NULL,
            // and an added primitive int column would get 0.
            if (oldColumns.contains(property.columnName)) {
                value = "\"" + property.columnName + "\"";
            } else if (property.type.isPrimitive()) {
                value = "0";
            } else {
                continue;
            }
            if (into.length() > 0) {
                into.append(',');
                select.append(',');
            }
            into.append('"').append(property.columnName).append('"');
            select.append(value);
        }
        // With no shared or primitive columns there is nothing to insert; the temp table is still
        // dropped, so its rows are lost.
        if (into.length() > 0) {
            db.execSQL("INSERT INTO \"" + config.tablename + "\" (" + into + ") SELECT " + select
                    + " FROM \"" + tempTable + "\"");
        }
        db.execSQL("DROP TABLE \"" + tempTable + "\"");
    }
}
