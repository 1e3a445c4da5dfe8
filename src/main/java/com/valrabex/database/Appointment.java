/*
 * Plain holder for one appointment row's date, doctor, reason and side effects.
 */
package com.valrabex.database;

public class Appointment {
    public String date;
    public String doctor;
    public String reason;
    public String side_effect;
    public int id;
}
