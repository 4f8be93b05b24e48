/*
 * Declares an empty type with no fields or methods.
 */
package com.project.khan.complete;

public class CallBean {
}
