/*
 * Keeps app user records in one SQLite table through SQLiteOpenHelper, which creates the table on
 * first open and calls onUpgrade when DATABASE_VERSION rises. addUser writes a DBEntity as a row,
 * getAllUsers and getUser read rows back by column index, and the two update methods rewrite one
 * flag column for a given user id. Boolean flags are stored as TEXT "true"/"false" via
 * String.valueOf and parsed back with Boolean.parseBoolean, so reads and writes must keep that
 * pairing.
 */
package com.melnora.funnycoins.appdb;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class DatabaseHandler extends SQLiteOpenHelper {

    /**
     * Raising this number makes the helper call onUpgrade on existing installs, which drops every
     * stored user.
     */
    private static final int DATABASE_VERSION = 1;

    // Database Name
    private static final String DATABASE_NAME = "funnycoins.db";

    // Table name
    private static final String TABLE_USER = "users";

    private static final String KEY_USER_ID = "user_id";
    private static final String USER_NAME = "username";
    private static final String PASSWORD = "password";
    private static final String FIRST_LOGIN = "first_login";
    private static final String AVAILABLE = "available";


    public DatabaseHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // getAllUsers and getUser rely on this column order because they read positions 0 to 4.
        // user_id as INTEGER PRIMARY KEY aliases SQLite's rowid, so two rows can't share an id.
        String CREATE_TABLE_USER = "CREATE TABLE  " + TABLE_USER + " ("+ KEY_USER_ID + " INTEGER PRIMARY KEY,"
                + USER_NAME + " TEXT,"
                + PASSWORD  + " TEXT,"
                + FIRST_LOGIN + " TEXT,"
                + AVAILABLE + " TEXT"
                + ")";

        db.execSQL(CREATE_TABLE_USER);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drop older table if existed
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_USER);
        onCreate(db);
    }

    public void addUser(DBEntity dbEntity ){

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_USER_ID, dbEntity.getUserId());
        values.put(USER_NAME, dbEntity.getUsername());
        values.put(PASSWORD, dbEntity.getPassword());
        values.put(FIRST_LOGIN, String.valueOf(dbEntity.isFirstLogin()));
        values.put(AVAILABLE, String.valueOf(dbEntity.isAvailable()));
        // SQLiteDatabase.insert reports a failure by returning -1 instead of throwing, so a
        // repeated user_id leaves the existing row as it was.
        db.insert(TABLE_USER, null, values);
        db.close(); // Cerrar Conexion
    }



    public List<DBEntity> getAllUsers(){

        List<DBEntity> userList = new ArrayList<DBEntity>();
        // Select All Query
        String selectQuery = "SELECT * FROM " + TABLE_USER ;

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            do {
                DBEntity  dbEntity = new DBEntity();
                // The id comes back as text and is parsed with Integer.parseInt. The other reads
                // follow the CREATE order: username, password, first_login, available.
                dbEntity.setUserId(Integer.parseInt(cursor.getString(0)));
                dbEntity.setUsername(cursor.getString(1));
                dbEntity.setPassword(cursor.getString(2));
                // parseBoolean yields true only for "true" in any letter case; null or any other
                // text becomes false.
                dbEntity.setFirstLogin(Boolean.parseBoolean(cursor.getString(3)));
                dbEntity.setAvailable(Boolean.parseBoolean(cursor.getString(4)));

                // Adding user to list
                userList.add(dbEntity);
            } while (cursor.moveToNext());
        }
        cursor.close();

        // return user list
        return userList;
    }

    // obtener detalle usuario
    public DBEntity getUser(String userId){

        // Created up front and returned even when no row matches, so a missing id yields a
        // default-filled entity rather than null.
        DBEntity  dbEntity = new DBEntity();
        String selectQuery = "SELECT * FROM " + TABLE_USER + " WHERE "
                + KEY_USER_ID + " = ?";

        SQLiteDatabase db = this.getWritableDatabase();
        // The id is bound to the ? placeholder rather than joined into the SQL text. Since user_id
        // is the primary key, the loop below fills the entity at most once.
        Cursor cursor = db.rawQuery(selectQuery, new String[]{userId});

        if (cursor.moveToFirst()) {
            do {
                dbEntity.setUserId(Integer.parseInt(cursor.getString(0)));
                dbEntity.setUsername(cursor.getString(1));
                dbEntity.setPassword(cursor.getString(2));
                dbEntity.setFirstLogin(Boolean.parseBoolean(cursor.getString(3)));
                dbEntity.setAvailable(Boolean.parseBoolean(cursor.getString(4)));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return dbEntity;
    }

    public void updateFirstLogin(DBEntity dbEntity) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put(FIRST_LOGIN, String.valueOf(dbEntity.isFirstLogin()));
        // Matches the row by the numeric id written straight into the where clause; if no row has
        // that id, nothing changes.
        db.update(TABLE_USER, cv, KEY_USER_ID + " = " + dbEntity.getUserId(), null);
    }

    public void updateAvailable(DBEntity dbEntity) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put(AVAILABLE, String.valueOf(dbEntity.isAvailable()));
        db.update(TABLE_USER, cv, KEY_USER_ID + " = " + dbEntity.getUserId(), null);
    }
}
