/*
 * Window layout codes 0 to 2: video only, video with document, document only.
 */
package com.valteza.ct.inter;

public interface IWinMode {
    int MODE_VIDEO = 0, MODE_VIDEO_AND_DOC = 1, MODE_DOC = 2;
}
