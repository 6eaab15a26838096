/*
 * Source-only annotation that lets lint check an int is the free (0) or controlled (1) classroom
 * mode constant.
 */
package com.valteza;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import static com.valteza.GlobleConstants.STATE_CONTROL_MODE_CONTROLLED;
import static com.valteza.GlobleConstants.STATE_CONTROL_MODE_FREE;

@Retention(RetentionPolicy.SOURCE)
@IntDef({
        STATE_CONTROL_MODE_FREE,
        STATE_CONTROL_MODE_CONTROLLED
})
public @interface RoomMode {
}
