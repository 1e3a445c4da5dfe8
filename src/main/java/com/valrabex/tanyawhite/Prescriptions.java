/*
 * Holds one prescription row: its database id, date, doctor and side-effect text.
 */
package com.valrabex.tanyawhite;

public class Prescriptions {
	
	public int id;
	public String date;
	public String doctor;
	public String side_effect;
}
