/*
 * Maps Area objects to rows of the AREA table through greenDAO. The long city_type is the primary
 * key in column 0 and the nullable content text is in column 1. The bindValues methods copy an
 * entity into statement slots 1 and 2 for inserts and updates. The readEntity methods copy cursor
 * columns, counted from a given offset, back into an entity.
 */
package com.dalvebex.gaodun.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "AREA" (greenDAO).
 */
public class AreaDao extends AbstractDao<Area, Long> {

    public static final String TABLENAME = "AREA";

    /**
     * Properties of entity Area.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property City_type = new Property(0, long.class, "city_type", true, "CITY_TYPE");
        public final static Property Content = new Property(1, String.class, "content", false, "CONTENT");
    }

    public AreaDao(DaoConfig config) {
        super(config);
    }

    public AreaDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"AREA\" (" + //
                "\"CITY_TYPE\" INTEGER PRIMARY KEY NOT NULL ," + // 0: city_type
                "\"CONTENT\" TEXT);"); // 1: content
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"AREA\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Area entity) {
        stmt.clearBindings();
        // The primitive city_type is bound every time. Content is bound only when it is non-null;
        // the clearBindings call before it leaves that slot NULL instead of keeping the previous
        // entity's value.
        stmt.bindLong(1, entity.getCity_type());

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(2, content);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Area entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getCity_type());

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(2, content);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // No null check is needed here because CITY_TYPE is declared NOT NULL.
        return cursor.getLong(offset + 0);
    }

    @Override
    public Area readEntity(Cursor cursor, int offset) {
        // The content column is tested with isNull, so a NULL cell becomes a null field rather
        // than a string.
        Area entity = new Area( //
                cursor.getLong(offset + 0), // city_type
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // content
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Area entity, int offset) {
        entity.setCity_type(cursor.getLong(offset + 0));
        entity.setContent(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    }

    @Override
    protected final Long updateKeyAfterInsert(Area entity, long rowId) {
        // CITY_TYPE is an INTEGER PRIMARY KEY, so SQLite uses it as the rowid. The rowId returned
        // by the insert therefore equals the key, and copying it back keeps the entity in step
        // with its row.
        entity.setCity_type(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Area entity) {
        if (entity != null) {
            return entity.getCity_type();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Area entity) {
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
