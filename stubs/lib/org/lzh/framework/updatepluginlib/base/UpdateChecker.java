/*
 * Stand-in for org.lzh.framework.updatepluginlib (UpdatePlugin 2.x), which can't be had (not served by any reachable repository).
 * Decides whether a parsed Update is newer than what is installed and should be offered.
 */
package org.lzh.framework.updatepluginlib.base;

import org.lzh.framework.updatepluginlib.model.Update;

public abstract class UpdateChecker {
    public abstract boolean check(Update update) throws Exception;
}
