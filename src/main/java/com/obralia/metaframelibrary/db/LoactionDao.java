/*
 * Maps Loaction entities to rows of the LOACTION SQLite table for the greenDAO base class:
 * createTable and dropTable manage the schema, bindValues writes an entity into an insert or
 * update statement, and the read methods rebuild entities from a cursor. One column order, id,
 * city, count, image path, latitude, longitude, reserve, is shared by the Properties ordinals, the
 * statement parameter indexes (ordinal plus one) and the cursor offsets, so any column change must
 * be made in all of them together.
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
 * DAO for table "LOACTION".
*/
public class LoactionDao extends AbstractDao<Loaction, Long> {

    public static final String TABLENAME = "LOACTION";

    /**
     * Properties of entity Loaction.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property gives ordinal, Java type, field name, whether it is the primary key, and
         * column name; the ordinal must match the column's position in the CREATE TABLE statement.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property City = new Property(1, String.class, "city", false, "CITY");
        public final static Property Count = new Property(2, int.class, "count", false, "COUNT");
        public final static Property ImgPath = new Property(3, String.class, "imgPath", false, "IMG_PATH");
        public final static Property Lat = new Property(4, double.class, "lat", false, "LAT");
        public final static Property Lon = new Property(5, double.class, "lon", false, "LON");
        public final static Property Reserve = new Property(6, String.class, "reserve", false, "RESERVE");
    }


    public LoactionDao(DaoConfig config) {
        super(config);
    }

    public LoactionDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so calling it on
        // an existing table does not fail; AUTOINCREMENT keeps SQLite from reusing ids of deleted
        // rows.
        db.execSQL("CREATE TABLE " + constraint + "\"LOACTION\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"CITY\" TEXT ," +
                "\"COUNT\" INTEGER NOT NULL ," +
                "\"IMG_PATH\" TEXT ," +
                "\"LAT\" REAL NOT NULL ," +
                "\"LON\" REAL NOT NULL ," +
                "\"RESERVE\" TEXT);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there raises an SQLite error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LOACTION\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Loaction entity) {
        // Clearing first matters because statements are reused: a null field skips its bind below,
        // and only a cleared parameter is then sent as NULL instead of the previous entity's
        // value.
        stmt.clearBindings();
        Long id = entity.getId();
        // A null id leaves _id as NULL, so SQLite assigns the next key on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String city = entity.getCity();
        if (city != null) {
            stmt.bindString(2, city);
        }
        // COUNT, LAT and LON are primitives and always bound, which suits their NOT NULL columns.
        stmt.bindLong(3, entity.getCount());
        String imgPath = entity.getImgPath();
        if (imgPath != null) {
            stmt.bindString(4, imgPath);
        }
        stmt.bindDouble(5, entity.getLat());
        stmt.bindDouble(6, entity.getLon());
        String reserve = entity.getReserve();
        if (reserve != null) {
            stmt.bindString(7, reserve);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Loaction entity) {
        // Same binding as the DatabaseStatement overload, for a plain Android statement; the two
        // must be kept identical.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String city = entity.getCity();
        if (city != null) {
            stmt.bindString(2, city);
        }
        stmt.bindLong(3, entity.getCount());
        String imgPath = entity.getImgPath();
        if (imgPath != null) {
            stmt.bindString(4, imgPath);
        }
        stmt.bindDouble(5, entity.getLat());
        stmt.bindDouble(6, entity.getLon());
        String reserve = entity.getReserve();
        if (reserve != null) {
            stmt.bindString(7, reserve);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor; with offset 0 the key is
        // column 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Loaction readEntity(Cursor cursor, int offset) {
        // The arguments are not in column order: IMG_PATH at offset + 3 is passed before COUNT at
        // offset + 2. Primitive columns are read without a null check because the table declares
        // them NOT NULL.
        Loaction entity = new Loaction(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),
            cursor.getInt(offset + 2),
            cursor.getDouble(offset + 4),
            cursor.getDouble(offset + 5),
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6)
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Loaction entity, int offset) {
        // Refills an existing entity in place; with offset 4, for example, CITY is read from
        // cursor column 5 and LAT from column 8.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCity(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCount(cursor.getInt(offset + 2));
        entity.setImgPath(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setLat(cursor.getDouble(offset + 4));
        entity.setLon(cursor.getDouble(offset + 5));
        entity.setReserve(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
    }

    @Override
    protected final Long updateKeyAfterInsert(Loaction entity, long rowId) {
        // The new row id becomes the entity's key, because an INTEGER PRIMARY KEY column holds the
        // rowid.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Loaction entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Loaction entity) {
        // Unlike getKey, this dereferences the entity, so it must not be null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class update existing rows of this entity.
        return true;
    }

}
