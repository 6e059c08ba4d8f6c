package com.alvaza.chatroom.app.room;

import b.s.g_2;
import b.s.j;
import b.s.l;
import b.s.s.f_2;

import app.chat.dao.MessageDaoImpl;
import app.chat.dao.MessageStore;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class AppDataBase_Impl extends AppDataBase {
    public volatile MessageStore chatDao;

    @Override
    public b.u.a.c_2 f(b.s.a config) {
        // The first hash passed at the end of this constructor call must stay equal to the
        // identity_hash inserted in a.
        l _openCallback = new l(config, new l.a(1) {
            @Override
            public void a(b.u.a.b_2 _db) {
                // This CREATE TABLE, the column map in g and the table name in e must all describe
                // the same chat_msg_dao table.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `chat_msg_dao` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `needAnim` INTEGER NOT NULL, `isCanClick` INTEGER NOT NULL, `msg_type` INTEGER, `red_id` INTEGER, `step` INTEGER, `user_id` INTEGER, `user_msg` TEXT, `user_name` TEXT, `user_photo` TEXT, `position` INTEGER)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // A fixed row id of 42 with INSERT OR REPLACE keeps a single row, so running a
                // again overwrites the stored hash instead of adding one.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '38b3c7da55d8a34c3e2e83c2b6eaa582')");
            }

            @Override
            public void b(b.u.a.b_2 _db) {
                // Drops only chat_msg_dao; room_master_table stays. Each entry in g then gets b
                // with the same handle; a null g skips them.
                _db.execSQL("DROP TABLE IF EXISTS `chat_msg_dao`");
                if (AppDataBase_Impl.this.g != null) {
                    for (int _i = 0, _size = AppDataBase_Impl.this.g.size(); _i < _size; _i++) {
                        ((j.b_2) AppDataBase_Impl.this.g.get(_i)).b(_db);
                    }
                }
            }

            @Override
            public void c(b.u.a.b_2 _db) {
                if (AppDataBase_Impl.this.g != null) {
                    for (int _i = 0, _size = AppDataBase_Impl.this.g.size(); _i < _size; _i++) {
                        ((j.b_2) AppDataBase_Impl.this.g.get(_i)).a(_db);
                    }
                }
            }

            @Override
            public void d(b.u.a.b_2 _db) {
                // a_4 is set before m and the g entries run, so the handle is stored even if one
                // of them throws.
                AppDataBase_Impl.this.a_4 = _db;
                AppDataBase_Impl.this.m(_db);
                if (AppDataBase_Impl.this.g != null) {
                    for (int _i = 0, _size = AppDataBase_Impl.this.g.size(); _i < _size; _i++) {
                        ((j.b_2) AppDataBase_Impl.this.g.get(_i)).c(_db);
                    }
                }
            }

            @Override
            public void e(b.u.a.b_2 _db) {
            }

            @Override
            public void f(b.u.a.b_2 _db) {
                b.s.s.c_2.a(_db);
            }

            @Override
            public l.b_2 g(b.u.a.b_2 _db) {
                // Expected shape of chat_msg_dao, sized for its eleven columns. Empty foreign-key
                // and index sets go with it into f_2.
                final HashMap<String, f_2.a> _columnsChatMsgDao = new HashMap<String, f_2.a>(11);
                _columnsChatMsgDao.put("id", new f_2.a("id", "INTEGER", true, 1, null, 1));
                _columnsChatMsgDao.put("needAnim", new f_2.a("needAnim", "INTEGER", true, 0, null, 1));
                _columnsChatMsgDao.put("isCanClick", new f_2.a("isCanClick", "INTEGER", true, 0, null, 1));
                _columnsChatMsgDao.put("msg_type", new f_2.a("msg_type", "INTEGER", false, 0, null, 1));
                _columnsChatMsgDao.put("red_id", new f_2.a("red_id", "INTEGER", false, 0, null, 1));
                _columnsChatMsgDao.put("step", new f_2.a("step", "INTEGER", false, 0, null, 1));
                _columnsChatMsgDao.put("user_id", new f_2.a("user_id", "INTEGER", false, 0, null, 1));
                _columnsChatMsgDao.put("user_msg", new f_2.a("user_msg", "TEXT", false, 0, null, 1));
                _columnsChatMsgDao.put("user_name", new f_2.a("user_name", "TEXT", false, 0, null, 1));
                _columnsChatMsgDao.put("user_photo", new f_2.a("user_photo", "TEXT", false, 0, null, 1));
                _columnsChatMsgDao.put("position", new f_2.a("position", "INTEGER", false, 0, null, 1));
                final HashSet<f_2.b_2> _foreignKeysChatMsgDao = new HashSet<f_2.b_2>(0);
                final HashSet<f_2.d_2> _indicesChatMsgDao = new HashSet<f_2.d_2>(0);
                final f_2 _infoChatMsgDao = new f_2("chat_msg_dao", _columnsChatMsgDao, _foreignKeysChatMsgDao, _indicesChatMsgDao);
                final f_2 _existingChatMsgDao = f_2.a(_db, "chat_msg_dao");
                // Any difference returns a false result whose message shows both the expected and
                // the found description. Nothing is altered here.
                if (!_infoChatMsgDao.equals(_existingChatMsgDao)) {
                    return new l.b_2(false, "chat_msg_dao(com.alvaza.chatroom.app.bean.MessageBean).\n"
                            + " Expected:\n" + _infoChatMsgDao + "\n"
                            + " Found:\n" + _existingChatMsgDao);
                }
                return new l.b_2(true, null);
            }
        }, "38b3c7da55d8a34c3e2e83c2b6eaa582", "007cb23e2ced5c8922d40f52f8d3b0a5");
        final b.u.a.c_2.b_2.a _builder = b.u.a.c_2.b_2.a(config.b);
        _builder.c(config.c);
        _builder.b(_openCallback);
        return config.a.a(_builder.a());
    }

    @Override
    public g_2 e() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // No shadow tables or views; chat_msg_dao is the only table name passed.
        return new g_2(this, _shadowTablesMap, _viewTables, "chat_msg_dao");
    }

    @Override
    public MessageStore chatDao() {
        // Double-checked locking. The volatile field lets the unlocked read see a fully built
        // MessageDaoImpl, and the recheck under the lock stops a second one from being created.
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
