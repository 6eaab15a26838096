/*
 * Standalone result holding a list of ssids; it does not extend the shared response base.
 */
package com.valteza.beans;

import java.util.ArrayList;

public class VtcpApplyForSSIDResult{
	public ArrayList<Long> ssids = new ArrayList<Long>();
}
