/*
 * Declares an empty type with no fields or methods.
 */
package com.project.khan.richindia;

public class CallBean {
}
