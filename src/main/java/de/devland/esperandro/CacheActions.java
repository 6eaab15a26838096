/*
 * Interface whose single method clears an implementer's cache.
 */
package de.devland.esperandro;

public interface CacheActions {

    /**
     * resetCache of Esperandro.
     */
    public void resetCache();
}
