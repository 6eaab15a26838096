/*
 * Source-only annotation that lets lint check an int is one of the four view types: document 0,
 * video 1, audio 2, web 3, with nothing kept after compilation.
 */
package com.valteza;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import static com.valteza.GlobleConstants.VIEWTYPE_AUDIO;
import static com.valteza.GlobleConstants.VIEWTYPE_DOCUMENT;
import static com.valteza.GlobleConstants.VIEWTYPE_VIDEO;
import static com.valteza.GlobleConstants.VIEWTYPE_WEB;

@Retention(RetentionPolicy.SOURCE)
@IntDef({
        VIEWTYPE_DOCUMENT,
        VIEWTYPE_VIDEO,
        VIEWTYPE_AUDIO,
        VIEWTYPE_WEB
})
public @interface ViewType {
}
