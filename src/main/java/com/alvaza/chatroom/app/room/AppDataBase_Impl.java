/*
 * Room database for a single table, chat_msg_dao, at schema version 1. createOpenHelper gives a
 * RoomOpenHelper a delegate that creates, drops, validates and opens that table, then builds the
 * helper through the configured factory. createInvalidationTracker watches the same table, and
 * clearAllTables empties it. chatDao lazily builds one MessageDaoImpl that every caller shares.
 * dropAllTables, onCreate and onOpen each forward to every entry of mCallbacks after their own
 * work.
 */
package com.alvaza.chatroom.app.room;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.chat.dao.MessageDaoImpl;
import app.chat.dao.MessageStore;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class AppDataBase_Impl extends AppDataBase {
    /**
     * volatile is what lets chatDao() read this field without the lock and still see a fully built
     * instance.
     */
    public volatile MessageStore chatDao;

    /**
     * Builds the SQLite open helper. The delegate supplies version 1 and the schema callbacks,
     * while config supplies the context, database name and helper factory.
     */
    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // The first hash passed at the end of this constructor call must stay equal to the
        // identity_hash inserted in createAllTables.
        RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // This CREATE TABLE, the column map in onValidateSchema and the table name in
                // createInvalidationTracker must all describe the same chat_msg_dao table.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `chat_msg_dao` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `needAnim` INTEGER NOT NULL, `isCanClick` INTEGER NOT NULL, `msg_type` INTEGER, `red_id` INTEGER, `step` INTEGER, `user_id` INTEGER, `user_msg` TEXT, `user_name` TEXT, `user_photo` TEXT, `position` INTEGER)");
                // Room keeps the schema identity hash in this table and compares it when the
                // database is opened.
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // A fixed row id of 42 with INSERT OR REPLACE keeps a single row, so running
                // createAllTables again overwrites the stored hash instead of adding one.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '38b3c7da55d8a34c3e2e83c2b6eaa582')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // Drops only chat_msg_dao; room_master_table stays. Each entry in mCallbacks then
                // gets onDestructiveMigration with the same handle; a null mCallbacks skips them.
                _db.execSQL("DROP TABLE IF EXISTS `chat_msg_dao`");
                if (AppDataBase_Impl.this.mCallbacks != null) {
                    for (int _i = 0, _size = AppDataBase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
                        AppDataBase_Impl.this.mCallbacks.get(_i).onDestructiveMigration(_db);
                    }
                }
            }

            // Runs only when the database file is first created, after createAllTables, and just
            // passes the handle on.
            @Override
            public void onCreate(SupportSQLiteDatabase _db) {
                if (AppDataBase_Impl.this.mCallbacks != null) {
                    for (int _i = 0, _size = AppDataBase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
                        AppDataBase_Impl.this.mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // mDatabase is set before internalInitInvalidationTracker and the mCallbacks
                // entries run, so the handle is stored even if one of them throws.
                AppDataBase_Impl.this.mDatabase = _db;
                AppDataBase_Impl.this.internalInitInvalidationTracker(_db);
                if (AppDataBase_Impl.this.mCallbacks != null) {
                    for (int _i = 0, _size = AppDataBase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
                        AppDataBase_Impl.this.mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
                // Removes FTS sync triggers after a migration; this schema declares no FTS table.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                // Expected shape of chat_msg_dao, sized for its eleven columns. Empty foreign-key
                // and index sets go with it into TableInfo.
                final HashMap<String, TableInfo.Column> _columnsChatMsgDao = new HashMap<String, TableInfo.Column>(11);
                // Column arguments are name, type, notNull, primary-key position, default and
                // origin. id is the only primary key (position 1), and id, needAnim and isCanClick
                // are the NOT NULL columns, matching the CREATE TABLE.
                _columnsChatMsgDao.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsChatMsgDao.put("needAnim", new TableInfo.Column("needAnim", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsChatMsgDao.put("isCanClick", new TableInfo.Column("isCanClick", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsChatMsgDao.put("msg_type", new TableInfo.Column("msg_type", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsChatMsgDao.put("red_id", new TableInfo.Column("red_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsChatMsgDao.put("step", new TableInfo.Column("step", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsChatMsgDao.put("user_id", new TableInfo.Column("user_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsChatMsgDao.put("user_msg", new TableInfo.Column("user_msg", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsChatMsgDao.put("user_name", new TableInfo.Column("user_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsChatMsgDao.put("user_photo", new TableInfo.Column("user_photo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsChatMsgDao.put("position", new TableInfo.Column("position", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysChatMsgDao = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesChatMsgDao = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoChatMsgDao = new TableInfo("chat_msg_dao", _columnsChatMsgDao, _foreignKeysChatMsgDao, _indicesChatMsgDao);
                // TableInfo.read describes the table as it exists on disk. Any difference from the
                // expected columns, keys or indices returns a failed result that shows both forms,
                // and the open fails.
                final TableInfo _existingChatMsgDao = TableInfo.read(_db, "chat_msg_dao");
                if (!_infoChatMsgDao.equals(_existingChatMsgDao)) {
                    return new RoomOpenHelper.ValidationResult(false, "chat_msg_dao(com.alvaza.chatroom.app.bean.MessageBean).\n"
                            + " Expected:\n" + _infoChatMsgDao + "\n"
                            + " Found:\n" + _existingChatMsgDao);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "38b3c7da55d8a34c3e2e83c2b6eaa582", "007cb23e2ced5c8922d40f52f8d3b0a5");
        final SupportSQLiteOpenHelper.Configuration.Builder _builder = SupportSQLiteOpenHelper.Configuration.builder(config.context);
        // config.name names the database file; the callback ties the schema delegate to the
        // helper's lifecycle.
        _builder.name(config.name);
        _builder.callback(_openCallback);
        return config.sqliteOpenHelperFactory.create(_builder.build());
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // No shadow tables or views exist, so chat_msg_dao is the only table whose changes
        // observers are told about.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "chat_msg_dao");
    }

    @Override
    public void clearAllTables() {
        // Must run off the main thread; Room's check throws there unless the builder allowed
        // main-thread queries.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            // The DELETE runs in a transaction that finally always ends, so a failure rolls it
            // back instead of leaving the transaction open.
            _db.execSQL("DELETE FROM `chat_msg_dao`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // The full checkpoint writes the WAL back into the main file first. VACUUM, which
            // rebuilds the file to give back freed space, runs only when no outer transaction is
            // open, since SQLite refuses VACUUM inside one.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public MessageStore chatDao() {
        // Uses double-checked locking: the lock-free read serves later calls, and the second null
        // check inside the lock stops two threads that both saw null from each creating a
        // MessageDaoImpl.
        if (chatDao != null) {
            return chatDao;
        } else {
            synchronized(this) {
                if(chatDao == null) {
                    chatDao = new MessageDaoImpl(this);
                }
                return chatDao;
            }
        }
    }
}
