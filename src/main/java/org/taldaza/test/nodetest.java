/*
 * Declares an empty public class with no fields or methods.
 */
package org.taldaza.test;

public class nodetest {}
