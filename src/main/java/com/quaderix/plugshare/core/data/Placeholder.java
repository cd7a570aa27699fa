/*
 * Empty final class with no fields, methods or constructors declared.
 */
package com.quaderix.plugshare.core.data;

public final class Placeholder {

}
