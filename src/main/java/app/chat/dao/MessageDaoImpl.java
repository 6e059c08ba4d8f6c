/*
 * Persists chat message beans in the chat_msg_dao table through Room and reads them back. Writes
 * use two adapters built once in the constructor: addAll runs the insert adapter over a list, and
 * update runs the update adapter on one bean, each inside its own transaction. The three reads
 * share one row mapping: look up every column by name, copy nullable numbers only when they are
 * not NULL, build the bean through its eight-argument constructor, then set id and the two flags.
 * last and range page through rows whose needAnim is 0, newest id first, while all returns the
 * rows whose needAnim is 1.
 */
package app.chat.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.alvaza.chatroom.app.bean.MessageBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Each instance holds one database and the two adapters built from it; every public method runs
 * synchronously and blocks the calling thread while SQLite works.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class MessageDaoImpl implements MessageStore {
    // Every query and transaction runs against this database, and both adapters are bound to this
    // same instance in the constructor.
    public final RoomDatabase __db;

    // Built once and reused by addAll; it takes its INSERT from createQuery and calls bind once
    // per bean.
    public final EntityInsertionAdapter<MessageBean> __insertionAdapterOfMessageBean;

    // Used only by update; its handle call binds one bean and runs the UPDATE keyed on id.
    public final EntityDeletionOrUpdateAdapter<MessageBean> __updateAdapterOfMessageBean;

    // Both adapters are created here as anonymous subclasses, so the SQL text and the binding
    // order stay fixed for the life of this object.
    public MessageDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfMessageBean = new EntityInsertionAdapter<MessageBean>(__db) {
            @Override
            public String createQuery() {
                // nullif(?, 0) turns an id of 0 into NULL, so a bean whose id is 0 does not write
                // the literal key 0. Any other id is written as given, and OR REPLACE deletes a
                // row that clashes on a unique key before inserting, so adding a bean with id 7
                // again overwrites row 7.
                return "INSERT OR REPLACE INTO `chat_msg_dao` (`id`,`needAnim`,`isCanClick`,`msg_type`,`red_id`,`step`,`user_id`,`user_msg`,`user_name`,`user_photo`,`position`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, MessageBean value) {
                // Placeholders are 1-based and follow the column list in createQuery; reordering
                // either side without the other writes values into the wrong columns.
                stmt.bindLong(1, value.getId());
                // SQLite has no boolean type, so flags are stored as 1 or 0; the readers below
                // turn any nonzero value back into true.
                final int _tmp = value.getNeedAnim() ? 1 : 0;
                stmt.bindLong(2, _tmp);
                final int _tmp_1 = value.isCanClick() ? 1 : 0;
                stmt.bindLong(3, _tmp_1);
                // Nullable Integer fields are checked first because unboxing a null for bindLong
                // would throw NullPointerException; null is stored as SQL NULL instead.
                if (value.getMsg_type() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindLong(4, value.getMsg_type());
                }
                if (value.getRed_id() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindLong(5, value.getRed_id());
                }
                if (value.getStep() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindLong(6, value.getStep());
                }
                if (value.getUser_id() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindLong(7, value.getUser_id());
                }
                // A null text is bound as SQL NULL rather than being passed to bindString.
                if (value.getUser_msg() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getUser_msg());
                }
                if (value.getUser_name() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getUser_name());
                }
                if (value.getUser_photo() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getUser_photo());
                }
                if (value.getPosition() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindLong(11, value.getPosition());
                }
            }
        };
        this.__updateAdapterOfMessageBean = new EntityDeletionOrUpdateAdapter<MessageBean>(__db) {
            @Override
            public String createQuery() {
                // OR ABORT makes a constraint failure undo just this statement and throw, which
                // skips setTransactionSuccessful in update, so the whole transaction rolls back.
                return "UPDATE OR ABORT `chat_msg_dao` SET `id` = ?,`needAnim` = ?,`isCanClick` = ?,`msg_type` = ?,`red_id` = ?,`step` = ?,`user_id` = ?,`user_msg` = ?,`user_name` = ?,`user_photo` = ?,`position` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, MessageBean value) {
                // The eleven bindings match the insert adapter in the same order; because SET id
                // receives the bean's own id, the key column is rewritten to its current value.
                stmt.bindLong(1, value.getId());
                final int _tmp = value.getNeedAnim() ? 1 : 0;
                stmt.bindLong(2, _tmp);
                final int _tmp_1 = value.isCanClick() ? 1 : 0;
                stmt.bindLong(3, _tmp_1);
                if (value.getMsg_type() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindLong(4, value.getMsg_type());
                }
                if (value.getRed_id() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindLong(5, value.getRed_id());
                }
                if (value.getStep() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindLong(6, value.getStep());
                }
                if (value.getUser_id() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindLong(7, value.getUser_id());
                }
                if (value.getUser_msg() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getUser_msg());
                }
                if (value.getUser_name() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getUser_name());
                }
                if (value.getUser_photo() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getUser_photo());
                }
                if (value.getPosition() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindLong(11, value.getPosition());
                }
                // The twelfth placeholder is the WHERE key; a bean whose id matches no row updates
                // nothing and raises no error.
                stmt.bindLong(12, value.getId());
            }
        };
    }

    @Override
    public void addAll(List<MessageBean> messageBeans) {
        // Room's guard against calling this blocking method from inside a suspending transaction.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfMessageBean.insert(messageBeans);
            __db.setTransactionSuccessful();
        } finally {
            // Runs even when the insert throws, so the transaction never stays open; it commits
            // only if setTransactionSuccessful ran.
            __db.endTransaction();
        }
    }

    @Override
    public MessageBean last() {
        // limit 0,1 is SQLite's offset,count form: skip 0 rows and take 1.
        final String _sql = "SELECT * FROM chat_msg_dao where needAnim = 0 order by id desc limit 0,1";
        // There are no bind arguments because the SQL has no placeholders; the pooled statement is
        // handed back in the finally block.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final MessageBean _result;
        // false asks for no in-memory copy of the cursor, and null passes no cancellation signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Indexes are looked up by column name because the query uses SELECT *; a missing
            // column throws IllegalArgumentException here, even when no row matches.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfNeedAnim = CursorUtil.getColumnIndexOrThrow(_cursor, "needAnim");
            final int _cursorIndexOfIsCanClick = CursorUtil.getColumnIndexOrThrow(_cursor, "isCanClick");
            final int _cursorIndexOfMsgType = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_type");
            final int _cursorIndexOfRedId = CursorUtil.getColumnIndexOrThrow(_cursor, "red_id");
            final int _cursorIndexOfStep = CursorUtil.getColumnIndexOrThrow(_cursor, "step");
            final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
            final int _cursorIndexOfUserMsg = CursorUtil.getColumnIndexOrThrow(_cursor, "user_msg");
            final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "user_name");
            final int _cursorIndexOfUserPhoto = CursorUtil.getColumnIndexOrThrow(_cursor, "user_photo");
            final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
            // moveToFirst is false on an empty result, which is how the method ends up returning
            // null.
            if (_cursor.moveToFirst()) {
                // Each nullable INTEGER column is tested with isNull first because getInt cannot
                // signal NULL and would return a number, turning a missing value into a real one.
                final Integer _tmp;
                if (_cursor.isNull(_cursorIndexOfMsgType)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getInt(_cursorIndexOfMsgType);
                }
                final Integer _tmp_1;
                if (_cursor.isNull(_cursorIndexOfRedId)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getInt(_cursorIndexOfRedId);
                }
                final Integer _tmp_2;
                if (_cursor.isNull(_cursorIndexOfStep)) {
                    _tmp_2 = null;
                } else {
                    _tmp_2 = _cursor.getInt(_cursorIndexOfStep);
                }
                final Integer _tmp_3;
                if (_cursor.isNull(_cursorIndexOfUserId)) {
                    _tmp_3 = null;
                } else {
                    _tmp_3 = _cursor.getInt(_cursorIndexOfUserId);
                }
                final String _tmp_4;
                // getString returns null for a NULL column, so the text fields need no isNull
                // check.
                _tmp_4 = _cursor.getString(_cursorIndexOfUserMsg);
                final String _tmp_5;
                _tmp_5 = _cursor.getString(_cursorIndexOfUserName);
                final String _tmp_6;
                _tmp_6 = _cursor.getString(_cursorIndexOfUserPhoto);
                final Integer _tmp_7;
                if (_cursor.isNull(_cursorIndexOfPosition)) {
                    _tmp_7 = null;
                } else {
                    _tmp_7 = _cursor.getInt(_cursorIndexOfPosition);
                }
                // The constructor takes msg_type, red_id, step and user_id, then the three text
                // columns, then position, in that order; swapping arguments of the same type would
                // still compile.
                _result = new MessageBean(_tmp,_tmp_1,_tmp_2,_tmp_3,_tmp_4,_tmp_5,_tmp_6,_tmp_7);
                // id and the two flags are not constructor arguments, so they are set afterwards
                // on the built bean.
                _result.setId(_cursor.getInt(_cursorIndexOfId));
                final int _tmp_8;
                _tmp_8 = _cursor.getInt(_cursorIndexOfNeedAnim);
                // Any nonzero stored value reads as true; only 0 reads as false.
                _result.setNeedAnim(_tmp_8 != 0);
                final int _tmp_9;
                _tmp_9 = _cursor.getInt(_cursorIndexOfIsCanClick);
                _result.setCanClick(_tmp_9 != 0);
            } else {
                _result = null;
            }
        } finally {
            // The cursor is closed and the statement released back to Room's pool even when
            // mapping throws; _statement must not be used after release.
            _cursor.close();
            _statement.release();
        }
        return _result;
    }

    @Override
    public List<MessageBean> range(int limit, int offset) {
        final String _sql = "SELECT * FROM chat_msg_dao where needAnim = 0 order by id desc limit ? offset ?";
        // Two placeholders are bound by 1-based index, limit first and offset second, matching
        // their order in the SQL.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, limit);
        _argIndex = 2;
        _statement.bindLong(_argIndex, offset);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfNeedAnim = CursorUtil.getColumnIndexOrThrow(_cursor, "needAnim");
            final int _cursorIndexOfIsCanClick = CursorUtil.getColumnIndexOrThrow(_cursor, "isCanClick");
            final int _cursorIndexOfMsgType = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_type");
            final int _cursorIndexOfRedId = CursorUtil.getColumnIndexOrThrow(_cursor, "red_id");
            final int _cursorIndexOfStep = CursorUtil.getColumnIndexOrThrow(_cursor, "step");
            final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
            final int _cursorIndexOfUserMsg = CursorUtil.getColumnIndexOrThrow(_cursor, "user_msg");
            final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "user_name");
            final int _cursorIndexOfUserPhoto = CursorUtil.getColumnIndexOrThrow(_cursor, "user_photo");
            final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
            // getCount sizes the list to the exact number of rows, so it never grows while being
            // filled.
            final List<MessageBean> _result = new ArrayList<MessageBean>(_cursor.getCount());
            // The cursor starts before the first row, so each row is visited once and an empty
            // result exits the loop immediately.
            while (_cursor.moveToNext()) {
                final MessageBean _item;
                final Integer _tmp;
                if (_cursor.isNull(_cursorIndexOfMsgType)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getInt(_cursorIndexOfMsgType);
                }
                final Integer _tmp_1;
                if (_cursor.isNull(_cursorIndexOfRedId)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getInt(_cursorIndexOfRedId);
                }
                final Integer _tmp_2;
                if (_cursor.isNull(_cursorIndexOfStep)) {
                    _tmp_2 = null;
                } else {
                    _tmp_2 = _cursor.getInt(_cursorIndexOfStep);
                }
                final Integer _tmp_3;
                if (_cursor.isNull(_cursorIndexOfUserId)) {
                    _tmp_3 = null;
                } else {
                    _tmp_3 = _cursor.getInt(_cursorIndexOfUserId);
                }
                final String _tmp_4;
                _tmp_4 = _cursor.getString(_cursorIndexOfUserMsg);
                final String _tmp_5;
                _tmp_5 = _cursor.getString(_cursorIndexOfUserName);
                final String _tmp_6;
                _tmp_6 = _cursor.getString(_cursorIndexOfUserPhoto);
                final Integer _tmp_7;
                if (_cursor.isNull(_cursorIndexOfPosition)) {
                    _tmp_7 = null;
                } else {
                    _tmp_7 = _cursor.getInt(_cursorIndexOfPosition);
                }
                _item = new MessageBean(_tmp,_tmp_1,_tmp_2,_tmp_3,_tmp_4,_tmp_5,_tmp_6,_tmp_7);
                _item.setId(_cursor.getInt(_cursorIndexOfId));
                final int _tmp_8;
                _tmp_8 = _cursor.getInt(_cursorIndexOfNeedAnim);
                _item.setNeedAnim(_tmp_8 != 0);
                final int _tmp_9;
                _tmp_9 = _cursor.getInt(_cursorIndexOfIsCanClick);
                _item.setCanClick(_tmp_9 != 0);
                _result.add(_item);
            }
            // Returning inside try still runs the finally block, so the cursor is closed before
            // the caller gets the list.
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<MessageBean> all() {
        // needAnim = 1 matches the 1 the adapters write for true, the opposite set from the
        // needAnim = 0 filter in last and range.
        final String _sql = "SELECT * FROM chat_msg_dao where needAnim = 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfNeedAnim = CursorUtil.getColumnIndexOrThrow(_cursor, "needAnim");
            final int _cursorIndexOfIsCanClick = CursorUtil.getColumnIndexOrThrow(_cursor, "isCanClick");
            final int _cursorIndexOfMsgType = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_type");
            final int _cursorIndexOfRedId = CursorUtil.getColumnIndexOrThrow(_cursor, "red_id");
            final int _cursorIndexOfStep = CursorUtil.getColumnIndexOrThrow(_cursor, "step");
            final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
            final int _cursorIndexOfUserMsg = CursorUtil.getColumnIndexOrThrow(_cursor, "user_msg");
            final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "user_name");
            final int _cursorIndexOfUserPhoto = CursorUtil.getColumnIndexOrThrow(_cursor, "user_photo");
            final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
            final List<MessageBean> _result = new ArrayList<MessageBean>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final MessageBean _item;
                final Integer _tmp;
                if (_cursor.isNull(_cursorIndexOfMsgType)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getInt(_cursorIndexOfMsgType);
                }
                final Integer _tmp_1;
                if (_cursor.isNull(_cursorIndexOfRedId)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getInt(_cursorIndexOfRedId);
                }
                final Integer _tmp_2;
                if (_cursor.isNull(_cursorIndexOfStep)) {
                    _tmp_2 = null;
                } else {
                    _tmp_2 = _cursor.getInt(_cursorIndexOfStep);
                }
                final Integer _tmp_3;
                if (_cursor.isNull(_cursorIndexOfUserId)) {
                    _tmp_3 = null;
                } else {
                    _tmp_3 = _cursor.getInt(_cursorIndexOfUserId);
                }
                final String _tmp_4;
                _tmp_4 = _cursor.getString(_cursorIndexOfUserMsg);
                final String _tmp_5;
                _tmp_5 = _cursor.getString(_cursorIndexOfUserName);
                final String _tmp_6;
                _tmp_6 = _cursor.getString(_cursorIndexOfUserPhoto);
                final Integer _tmp_7;
                if (_cursor.isNull(_cursorIndexOfPosition)) {
                    _tmp_7 = null;
                } else {
                    _tmp_7 = _cursor.getInt(_cursorIndexOfPosition);
                }
                _item = new MessageBean(_tmp,_tmp_1,_tmp_2,_tmp_3,_tmp_4,_tmp_5,_tmp_6,_tmp_7);
                _item.setId(_cursor.getInt(_cursorIndexOfId));
                final int _tmp_8;
                _tmp_8 = _cursor.getInt(_cursorIndexOfNeedAnim);
                _item.setNeedAnim(_tmp_8 != 0);
                final int _tmp_9;
                _tmp_9 = _cursor.getInt(_cursorIndexOfIsCanClick);
                _item.setCanClick(_tmp_9 != 0);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void update(MessageBean messageBean) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // handle binds the bean through the update adapter and runs the statement once.
            __updateAdapterOfMessageBean.handle(messageBean);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }
}
