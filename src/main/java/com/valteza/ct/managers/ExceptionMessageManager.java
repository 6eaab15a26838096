/*
 * Turns a Throwable into a user-facing message. The known Vtcp connection, login, permission and
 * kick exceptions map to localized strings, and so do socket timeouts and refused connections.
 * Anything else falls back to the exception's own text.
 */
package com.valteza.ct.managers;

import com.valteza.ct.GlobleContext;
import com.valteza.ct.R;
import com.valteza.exceptions.VtcpConnectFailedException;
import com.valteza.exceptions.VtcpLoginException;
import com.valteza.exceptions.VtcpNotYetConnectedException;
import com.valteza.exceptions.VtcpPermitException;
import com.valteza.exceptions.VtcpUserTickedOutException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

public class ExceptionMessageManager {

    /**
     * The checks run in order and the first matching type wins, so a class that matches two listed
     * types gets the earlier string. Timeouts and ConnectException reuse the connect-failed text.
     */
    public static String getExceptionMessage(Throwable t) {

        if (t instanceof VtcpConnectFailedException)
            return GlobleContext.getContext().getString(R.string.exception_connect_failed);

        if (t instanceof VtcpLoginException)
            return GlobleContext.getContext().getString(R.string.exception_login_failed);

        if (t instanceof VtcpNotYetConnectedException)
            return GlobleContext.getContext().getString(R.string.exception_not_connected);

        if (t instanceof VtcpPermitException)
            return GlobleContext.getContext().getString(R.string.exception_permit_not);

        if (t instanceof VtcpUserTickedOutException)
            return GlobleContext.getContext().getString(R.string.exception_tick_out);

        if (t instanceof SocketTimeoutException)
            return GlobleContext.getContext().getString(R.string.exception_connect_failed);

        if (t instanceof ConnectException)
            return GlobleContext.getContext().getString(R.string.exception_connect_failed);

        // Fallback: the message when there is one, otherwise toString, which gives at least the
        // class name.
        return t.getMessage() == null ? t.toString() : t.getMessage();
    }

}
