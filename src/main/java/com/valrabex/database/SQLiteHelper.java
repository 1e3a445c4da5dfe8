/*
 * Wraps one SQLite database with five tables (medical history, appointments, prescriptions,
 * allergies and body-part notes) and offers insert, query, update and delete methods over them.
 * The inner SQLiteOpenHelper creates the tables the first time the file is opened and drops and
 * recreates all of them on a version upgrade. open() is what sets db, so it must run before any
 * data method, and close() releases the handle afterwards. Query methods copy each cursor row into
 * plain objects or strings and close the cursor before returning.
 */
package com.valrabex.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.valrabex.tanyawhite.Alergy;
import com.valrabex.tanyawhite.BodyPart;
import com.valrabex.tanyawhite.Prescriptions;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SQLiteHelper {

    /**
     * Both stay null until open() runs, so every data method needs open() first.
     */
    CreateDB databaseHelper;
    SQLiteDatabase db;

    private class CreateDB extends SQLiteOpenHelper {

        private static final String DATABASE_NAME = "books";
        /**
         * Raising this makes the framework call onUpgrade on the existing file, which drops every
         * table and its data before recreating them.
         */
        private static final int DATABASE_VERSION = 1;

        public CreateDB(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        /**
         * Runs only when the database file does not exist yet, inside getWritableDatabase.
         * AUTOINCREMENT keys never reuse a deleted row's id, so ids only grow, and
         * getLastEntryMedicalHistory relies on that ordering. Dates are kept as TEXT, so lookups
         * by date compare strings exactly.
         */
        @Override
        public void onCreate(SQLiteDatabase db) {
            // Creating the table
            String table_medicalHistory = "CREATE TABLE medical_history (id_history integer primary key autoincrement , name_history text , value_history text)";
            // appointment_date holds Date.toString() text and serves as the key for the date-based
            // update, query and delete below.
            String table_appointment = "CREATE TABLE appointment (id_appointment integer primary key autoincrement , appointment_date TEXT,appointment_doctor_name text , appointment_reason text, appointment_side_effects text)";
            String table_prescription = "CREATE TABLE prescription (id_prescription integer primary key autoincrement , prescribed_date TEXT,doctor_name text , side_effects text)";
            String table_allergies = "CREATE TABLE allergies (id_allergies integer primary key autoincrement , name_allergies text , value_allergies text)";
            String table_bodypart = "CREATE TABLE bodypart (id_bodypart integer primary key autoincrement , topics_bodypart text , date_bodypart text,name_bodypart text)";

            db.execSQL(table_medicalHistory);
            db.execSQL(table_appointment);
            db.execSQL(table_prescription);
            db.execSQL(table_allergies);
            db.execSQL(table_bodypart);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Every table is dropped whatever oldVersion is, so an upgrade loses all stored
            // history, appointments, prescriptions, allergies and body-part notes.
            db.execSQL("drop table if exists medical_history");
            db.execSQL("drop table if exists appointment");
            db.execSQL("drop table if exists prescription");
            db.execSQL("drop table if exists allergies");
            db.execSQL("drop table if exists bodypart");
            onCreate(db);
        }
    }

    private Context mContext = null;

    public SQLiteHelper(Context c) {
        mContext = c;
    }

    //---opens the database---
    public SQLiteHelper open() throws SQLException {
        // A fresh open helper is made on each open. getWritableDatabase creates the file and runs
        // onCreate the first time, and may throw if the database cannot be opened.
        databaseHelper = new CreateDB(mContext);
        db = databaseHelper.getWritableDatabase();
        return this;
    }

    //---closes the database---
    public SQLiteHelper close() {
        // Closing the helper closes db too. The field keeps the closed handle, so open() must run
        // again before any further call.
        databaseHelper.close();
        return this;
    }

    /**
     * Each call adds a new row even when the name already exists, so one name builds up a history
     * of values.
     */
    public void insertData_history(String name, String value) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("name_history", name);
        contentValues.put("value_history", value);
        try {
            // SQLiteDatabase.insert reports a failed insert by returning -1 rather than throwing,
            // and that result is discarded here.
            db.insert("medical_history", null, contentValues);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
    /**
     * Returns the new row's id_prescription, or -1 when the insert failed.
     */
    public long insertData_prescription(String date, String doctor,String side_effect) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("prescribed_date", date);
        contentValues.put("doctor_name", doctor);
        contentValues.put("side_effects", side_effect);

        try {
            // insert returns the generated id_prescription. Any exception that reaches the catch
            // falls through to -1.
            return db.insert("prescription", null, contentValues);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return -1;
    }
    /**
     * The row is picked by id, and date, doctor and side effects are all overwritten.
     */
    public void update_prescription(int id,String date, String doctor,String side_effect) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("prescribed_date", date);
        contentValues.put("doctor_name", doctor);
        contentValues.put("side_effects", side_effect);

        try {
            // An id that matches no row changes nothing, and the affected-row count is not
            // returned.
            db.update("prescription",contentValues,"id_prescription = ?",new String[]{String.valueOf(id)});
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
    //------------- Get Medical History List
    public List<String> getMedicalHistory(String name) {
        // No ORDER BY is given, so rows come in whatever order SQLite yields. A name with no rows
        // gives an empty list, not null.
        List<String> list = new ArrayList<String>();
        String query = "SELECT * FROM medical_history WHERE name_history = ? ";

        Cursor c = db.rawQuery(query, new String[]{name});
        while (c.moveToNext()) {
            String value = c.getString(c.getColumnIndex("value_history"));
            list.add(value);

        }
        c.close();
        return list;
    }

    public String getLastEntryMedicalHistory(String name) {
        String lastEntry = null;
        // Ordering by id descending and keeping one row picks the latest insert for that name.
        // With rows id 3 'A' and id 7 'B', this returns 'B'. The loop body therefore runs at most
        // once, and null is returned when the name has no rows.
        String query = "SELECT * FROM medical_history WHERE name_history = ? ORDER BY id_history DESC LIMIT 1";

        Cursor c = db.rawQuery(query, new String[]{name});
        while (c.moveToNext()) {
            lastEntry  = c.getString(c.getColumnIndex("value_history"));

        }
        c.close();
        return lastEntry;
    }

    /**
     * name is the category key later passed to getAllergiesHistory, and value is the user's text.
     */
    public void insertData_allergies(String name, String value) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("name_allergies", name);
        contentValues.put("value_allergies", value);
        try {
            db.insert("allergies", null, contentValues);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    //------------- Get Alergies List
    public List<Alergy> getAllergiesHistory(String name) {
        List<Alergy> list = new ArrayList<>();
        String query = "SELECT * FROM allergies WHERE name_allergies = ? ";

        Cursor c = db.rawQuery(query, new String[]{name});
        while (c.moveToNext()) {
            // The columns cross over: name_allergies goes into type and value_allergies into name.
            // So insertData_allergies("Food", "Peanuts") comes back as type "Food" and name
            // "Peanuts".
            Alergy mAlergy = new Alergy();
            mAlergy.id= c.getInt(c.getColumnIndex("id_allergies"));
            mAlergy.type = c.getString(c.getColumnIndex("name_allergies"));
            mAlergy.name = c.getString(c.getColumnIndex("value_allergies"));
            list.add(mAlergy);

        }
        c.close();
        return list;
    }


    /**
     * Returns every prescription row, with no filter or ordering.
     */
    public List<Prescriptions> getPrescriptionHistory() {
        List<Prescriptions> list = new ArrayList<>();
        String query = "SELECT * FROM prescription";

        Cursor c = db.rawQuery(query, null);
        while (c.moveToNext()) {
            Prescriptions mPrescriptions = new Prescriptions();
            mPrescriptions.id=c.getInt(c.getColumnIndex("id_prescription"));
            mPrescriptions.date=c.getString(c.getColumnIndex("prescribed_date"));
            mPrescriptions.doctor = c.getString(c.getColumnIndex("doctor_name"));
            mPrescriptions.side_effect = c.getString(c.getColumnIndex("side_effects"));
            list.add(mPrescriptions);

        }
        c.close();
        return list;
    }
    public void deletePrescriptionItems(int id) {
        System.out.println("date to delete ::"+id);
        // The id is quoted as text, but id_prescription has integer affinity. SQLite therefore
        // converts '12' to 12 before comparing, and the matching row is deleted.
        db.execSQL("DELETE FROM prescription WHERE id_prescription = '" + id + "'");
    }

    /**
     * Rows are found by the date string, and the date column is rewritten with that same text, so
     * only doctor, reason and side effects change. Every row stored under that exact string gets
     * the same new values.
     */
    public void update_appointment(Date date, String doctor, String reason, String effect) {
        ContentValues contentValues = new ContentValues();
        // Date.toString() renders in the default time zone down to seconds. A Date written under
        // another zone, or one that differs by a second, will not match.
        contentValues.put("appointment_date", date.toString());
        contentValues.put("appointment_doctor_name", doctor);
        contentValues.put("appointment_reason", reason);
        contentValues.put("appointment_side_effects", effect);

        db.update("appointment", contentValues, " appointment_date = ?", new String[]{date.toString()});
    }

    /**
     * There is no uniqueness check, so several rows may share one date string. All of them are
     * later hit by update_appointment and deleteAppointmentDayEvents.
     */
    public void insertData_appointment(Date date, String doctor, String reason, String effect) {
        System.out.println(date+"== "+doctor);
        ContentValues contentValues = new ContentValues();
        contentValues.put("appointment_date", date.toString());
        contentValues.put("appointment_doctor_name", doctor);
        contentValues.put("appointment_reason", reason);
        contentValues.put("appointment_side_effects", effect);

        try {
            db.insert("appointment", null, contentValues);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    public List<Appointment> getAppointmentHistory() {
        List<Appointment> list = new ArrayList<>();
        String query = "SELECT * FROM appointment";

        Cursor c = db.rawQuery(query, null);
        while (c.moveToNext()) {
            // id_appointment is not read, so each returned Appointment keeps id 0.
            Appointment mAppointment = new Appointment();
            mAppointment.date= c.getString(c.getColumnIndex("appointment_date"));
            mAppointment.doctor = c.getString(c.getColumnIndex("appointment_doctor_name"));
            mAppointment.reason = c.getString(c.getColumnIndex("appointment_reason"));
            mAppointment.side_effect = c.getString(c.getColumnIndex("appointment_side_effects"));
            list.add(mAppointment);

        }
        c.close();
        return list;
    }

    public List<Appointment> getDateAppointmentHistory(Date date) {
        System.out.println("single: "+date.toString()+"///");
        List<Appointment> list = new ArrayList<>();
        String query = "SELECT * FROM appointment WHERE appointment_date = ?";

        // Exact text match on date.toString(), the same form the inserts store.
        Cursor c = db.rawQuery(query, new String[]{date.toString()});
        while (c.moveToNext()) {
            Appointment mAppointment = new Appointment();
            mAppointment.date= c.getString(c.getColumnIndex("appointment_date"));
            mAppointment.doctor = c.getString(c.getColumnIndex("appointment_doctor_name"));
            mAppointment.reason = c.getString(c.getColumnIndex("appointment_reason"));
            mAppointment.side_effect = c.getString(c.getColumnIndex("appointment_side_effects"));
            list.add(mAppointment);
            System.out.println("===="+list.get(0).side_effect);
        }
        c.close();
        return list;
    }

    /**
     * Returns the new row's id_bodypart, or -1 when the insert failed.
     */
    public long insertData_bodypart(String date, String topics,String name) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("date_bodypart", date);
        contentValues.put("name_bodypart", name);
        contentValues.put("topics_bodypart", topics);
        try {
            return db.insert("bodypart", null, contentValues);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return -1;
    }

    public List<BodyPart> getBodyPartInfo(String name) {
        List<BodyPart> list = new ArrayList<>();
        String query = "SELECT * FROM bodypart WHERE name_bodypart = ?";

        Cursor c = db.rawQuery(query, new String[]{name});
        while (c.moveToNext()) {
            // name_bodypart is only the filter. BodyPart has no field for it, so only id, date and
            // topics are copied.
            BodyPart mBodyParts = new BodyPart();
            mBodyParts.id=c.getInt(c.getColumnIndex("id_bodypart"));
            mBodyParts.date= c.getString(c.getColumnIndex("date_bodypart"));
            mBodyParts.topics = c.getString(c.getColumnIndex("topics_bodypart"));
            list.add(mBodyParts);
        }
        c.close();
        return list;
    }

    public void update_bodypart(int id,String date, String topics,String name) {
        System.out.println("body part id: "+id);
        ContentValues contentValues = new ContentValues();
        contentValues.put("date_bodypart", date);
        contentValues.put("name_bodypart", name);
        contentValues.put("topics_bodypart", topics);
        try {
            // All three columns are overwritten for the row with this id, and a missing id changes
            // nothing.
            db.update("bodypart", contentValues,"id_bodypart = ?",new String[]{String.valueOf(id)});
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    public void deleteBodyPart(String id) {
        // The id arrives as a string and is bound as a parameter, so deleting an absent id does
        // nothing.
        db.delete("bodypart","id_bodypart = ?",new String[]{id});
    }

    public void deleteAppointmentDayEvents(Date date) {
        // Concatenating the Date calls toString(), which gives the same text the inserts stored,
        // so every row saved under that exact string is removed.
        db.execSQL("DELETE FROM appointment WHERE appointment_date = '" + date + "'");
    }
    /**
     * id is the id_allergies value taken from the adapter's holder.
     */
    public void deleteAlergy(int id) {
        // As in deletePrescriptionItems, the quoted id is converted to an integer before it is
        // compared with id_allergies.
        db.execSQL("DELETE FROM allergies WHERE id_allergies = '" + id + "'");
    }

    public String getAlergy(int id) {
        // Returns the allergy's value text, or null when no row has this id.
        String query = "SELECT * FROM allergies WHERE id_allergies = ? ";

        Cursor c = db.rawQuery(query, new String[]{String.valueOf(id)});
       String datas = null;
        while (c.moveToNext()) {
            datas= c.getString(c.getColumnIndex("value_allergies"));
        }
        c.close();
        return datas;
    }
    public void update_alergy(String name,int id) {
        ContentValues contentValues = new ContentValues();
        // Only the value text changes, and the category in name_allergies keeps its old value.
        contentValues.put("value_allergies", name);
        try {
            db.update("allergies",contentValues,"id_allergies = ?",new String[]{String.valueOf(id)});
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
