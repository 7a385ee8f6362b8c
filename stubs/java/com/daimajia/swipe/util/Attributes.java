/*
 * Stand-in for the swipe library (com.daimajia.swipe), which no registry here serves: a small
 * replacement written from this project's calls, with only the members that it uses.
 */
package com.daimajia.swipe.util;

public class Attributes {

    /** Single: opening a row closes the row that was open. Multiple: rows open independently. */
    public enum Mode {
        Single, Multiple
    }
}
