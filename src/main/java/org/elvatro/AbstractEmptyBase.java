/*
 * Declares an abstract class with no members, usable only as a supertype.
 */
package org.elvatro;

public abstract class AbstractEmptyBase {}
