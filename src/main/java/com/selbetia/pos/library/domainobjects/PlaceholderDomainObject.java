/*
 * Declares an empty final class with no fields or methods of its own.
 */
package com.selbetia.pos.library.domainobjects;

public final class PlaceholderDomainObject {
}
