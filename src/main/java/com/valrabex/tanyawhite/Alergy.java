/*
 * Holds one allergy row: database id, category in type, text in name.
 */
package com.valrabex.tanyawhite;

public class Alergy {
    public int id;
    public String name;
    public String type;
}
