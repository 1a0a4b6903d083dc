/*
 * Declares an empty final class with no fields or methods.
 */
package com.obrobex.teekeh;

public final class Placeholder {
}
