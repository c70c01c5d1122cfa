/*
 * Maps NoAddressPath entities to the two-column NO_ADDRESS_PATH table for the greenDAO base class.
 * createTable and dropTable handle the schema, bindValues turns an entity into statement
 * parameters, and the readKey and readEntity methods turn cursor rows back into entities. The key
 * column is at ordinal 0, parameter 1 and cursor offset + 0, the path at ordinal 1, parameter 2
 * and offset + 1; those three numbering schemes must stay aligned.
 */
package com.obralia.metaframelibrary.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "NO_ADDRESS_PATH".
*/
public class NoAddressPathDao extends AbstractDao<NoAddressPath, Long> {

    public static final String TABLENAME = "NO_ADDRESS_PATH";

    /**
     * Properties of entity NoAddressPath.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal, type, field name, primary-key flag and column name; the ordinal is the column's
         * position in the table.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Path = new Property(1, String.class, "path", false, "PATH");
    }


    public NoAddressPathDao(DaoConfig config) {
        super(config);
    }

    public NoAddressPathDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // IF NOT EXISTS is added only when ifNotExists is true; AUTOINCREMENT stops SQLite from
        // reusing ids of deleted rows, and PATH allows NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"NO_ADDRESS_PATH\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"PATH\" TEXT);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without IF EXISTS, dropping a missing table makes SQLite raise an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"NO_ADDRESS_PATH\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, NoAddressPath entity) {
        // Statements are reused, so bindings are cleared first; a field skipped below because it
        // is null then goes in as NULL instead of an old value.
        stmt.clearBindings();
        Long id = entity.getId();
        // A null id leaves _id unbound, so SQLite chooses the key on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(2, path);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, NoAddressPath entity) {
        // Identical to the DatabaseStatement overload but on an Android SQLiteStatement; both must
        // change together.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(2, path);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key sits at the first column of this entity's block; offset shifts it when the
        // cursor holds other columns first.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public NoAddressPath readEntity(Cursor cursor, int offset) {
        // Both columns may be NULL and are read as null; with offset 2, for example, the id comes
        // from column 2 and the path from column 3.
        NoAddressPath entity = new NoAddressPath(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1)
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, NoAddressPath entity, int offset) {
        // Overwrites every field of an existing entity from the cursor row.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPath(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    }

    @Override
    protected final Long updateKeyAfterInsert(NoAddressPath entity, long rowId) {
        // The SQLite row id is the _id value, so it becomes the entity's key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(NoAddressPath entity) {
        // Null entities give a null key rather than throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(NoAddressPath entity) {
        // Requires a non-null entity, unlike getKey.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // true lets the base class update existing NO_ADDRESS_PATH rows.
        return true;
    }

}
