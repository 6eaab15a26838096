package com.valteza;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import static com.valteza.GlobleConstants.DOCTYPE_AUDIO;
import static com.valteza.GlobleConstants.DOCTYPE_CLASSIFY;
import static com.valteza.GlobleConstants.DOCTYPE_DOCUMENT;
import static com.valteza.GlobleConstants.DOCTYPE_URL;
import static com.valteza.GlobleConstants.DOCTYPE_VIDEO;

/**
 * 课件文档类型  视频文档  音频文档 或者其他
 */
@Retention(RetentionPolicy.SOURCE)
@IntDef({DOCTYPE_CLASSIFY, DOCTYPE_DOCUMENT, DOCTYPE_VIDEO, DOCTYPE_AUDIO, DOCTYPE_URL})
public @interface DocType {
}
