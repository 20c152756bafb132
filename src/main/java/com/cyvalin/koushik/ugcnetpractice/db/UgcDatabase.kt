/*
 * Declares the Room database over the four note and syllabus entities and hands out one shared
 * instance through getInstance; the DAOs are taken from that instance.
 */
package com.cyvalin.koushik.ugcnetpractice.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import app.db.dao.NoteSubjectDao
import app.db.dao.NoteTopicDao
import app.db.dao.NoteUnitDao
import app.db.dao.SyllabusDao
import notes.NoteSubject
import notes.NoteTopic
import notes.NoteUnit
import syllabus.SavedNote

/**
 * The user's notes and syllabus marks (bookmarked, completed), per signed-in email. Room builds
 * UgcDatabase_Impl, found by name.
 */
@Database(entities = [NoteSubject::class, NoteUnit::class, NoteTopic::class, SavedNote::class], version = 1)
abstract class UgcDatabase : RoomDatabase() {
    abstract fun getSubjectDao(): NoteSubjectDao
    abstract fun getUnitDao(): NoteUnitDao
    abstract fun getTopicDao(): NoteTopicDao
    abstract fun getSyllabusDao(): SyllabusDao

    companion object {
        private var instance: UgcDatabase? = null
        private var owner: Context? = null

        /** One database per running app (a fresh start of the app in this process gets a new one). */
        @JvmStatic
        fun getInstance(context: Context): UgcDatabase = synchronized(this) {
            val app = context.applicationContext
            if (instance == null || owner !== app) {
                // The file name "ugc_database" stays the same across rebuilds, so a new instance
                // opens the same stored data.
                instance = Room.databaseBuilder(app, UgcDatabase::class.java, "ugc_database").build()
                owner = app
            }
            instance!!
        }
    }
}
