/*
 * Declares an empty class with no fields or methods.
 */
package com.telnenex.runnur;

public class RunObjectModel {
}
