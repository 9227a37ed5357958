package org.elvatro;

/**
 * Has no fields or methods. It can only be instantiated.
 */
public final class Placeholder {
}
