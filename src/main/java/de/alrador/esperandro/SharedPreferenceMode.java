/*
 * The file mode a preference interface asks for.
 */
package de.alrador.esperandro;

public enum SharedPreferenceMode {
    PRIVATE
}
