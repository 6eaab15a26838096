/*
 * Stand-in for org.lzh.framework.updatepluginlib (UpdatePlugin 2.x), which can't be had (not served by any reachable repository).
 * Turns the body of the check URL into an Update (null: nothing to offer).
 */
package org.lzh.framework.updatepluginlib.base;

import org.lzh.framework.updatepluginlib.model.Update;

public abstract class UpdateParser {
    public abstract Update parse(String response) throws Exception;
}
