/*
 * Holds one body-part note's database id, date text and topics.
 */
package com.valrabex.tanyawhite;

public class BodyPart {
    public String date;
    public String topics;
    public int id;
}
