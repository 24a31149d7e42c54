/*
 * Maps IndexPage objects to rows of the INDEX_PAGE table through greenDAO. The text student_id is
 * the primary key in column 0 and the nullable content is in column 1. Unlike AREA, the key is a
 * string and not the rowid, so the caller must set it before insert. Reads and binds use the same
 * column order as AreaDao.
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
 * DAO for table "INDEX_PAGE" (greenDAO).
 */
public class IndexPageDao extends AbstractDao<IndexPage, String> {

    public static final String TABLENAME = "INDEX_PAGE";

    /**
     * Properties of entity IndexPage.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Student_id = new Property(0, String.class, "student_id", true, "STUDENT_ID");
        public final static Property Content = new Property(1, String.class, "content", false, "CONTENT");
    }

    public IndexPageDao(DaoConfig config) {
        super(config);
    }

    public IndexPageDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // A TEXT primary key is not an alias for the rowid, so SQLite never generates this key.
        db.execSQL("CREATE TABLE " + constraint + "\"INDEX_PAGE\" (" + //
                "\"STUDENT_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: student_id
                "\"CONTENT\" TEXT);"); // 1: content
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"INDEX_PAGE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, IndexPage entity) {
        stmt.clearBindings();

        // A null student_id leaves slot 1 NULL, and the NOT NULL constraint on STUDENT_ID then
        // rejects the insert. Content may be null freely.
        String student_id = entity.getStudent_id();
        if (student_id != null) {
            stmt.bindString(1, student_id);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(2, content);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, IndexPage entity) {
        stmt.clearBindings();

        String student_id = entity.getStudent_id();
        if (student_id != null) {
            stmt.bindString(1, student_id);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(2, content);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key column is read with a null check, just like the content column.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public IndexPage readEntity(Cursor cursor, int offset) {
        IndexPage entity = new IndexPage( //
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // student_id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // content
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, IndexPage entity, int offset) {
        entity.setStudent_id(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setContent(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    }

    @Override
    protected final String updateKeyAfterInsert(IndexPage entity, long rowId) {
        // The rowId is ignored because the key is the text student_id already on the entity, so
        // the entity is returned unchanged.
        return entity.getStudent_id();
    }

    @Override
    public String getKey(IndexPage entity) {
        if (entity != null) {
            return entity.getStudent_id();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(IndexPage entity) {
        // An entity counts as keyed once student_id is set, whatever its content.
        return entity.getStudent_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
