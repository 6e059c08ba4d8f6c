/*
 * Builds one Room database holding MessageBean rows on first request and returns that same
 * instance to every caller.
 */
package com.alvaza.chatroom.app.room

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import app.chat.dao.MessageStore
import com.alvaza.chatroom.app.bean.MessageBean
import com.alvaza.chatroom.app.HApplication

@Database(entities = [MessageBean::class], version = 1, exportSchema = false)
abstract class AppDataBase : RoomDatabase() {

    abstract fun chatDao(): MessageStore

    companion object {
        /**
         * Kotlin's default lazy is synchronized, so concurrent first calls build only one
         * database; HApplication.instance must be set before then.
         */
        private val database by lazy {
            Room.databaseBuilder(HApplication.instance, AppDataBase::class.java, "Chat_Msg.db").build()
        }
        fun getInstance() = database
    }
}
