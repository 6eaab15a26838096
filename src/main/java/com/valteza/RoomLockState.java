/*
 * Source-only annotation that lets lint check an int is the locked (1) or unlocked (0) constant.
 */
package com.valteza;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import static com.valteza.GlobleConstants.STATE_LOCKED;
import static com.valteza.GlobleConstants.STATE_UNLOCKED;

@Retention(RetentionPolicy.SOURCE)
@IntDef({
        STATE_LOCKED,
        STATE_UNLOCKED
})
public @interface RoomLockState{

}
