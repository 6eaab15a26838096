/*
 * View contract offering three file sources, remote, photos and camera, each as a callback with no
 * arguments.
 */
package com.valteza.ct.views;

public interface FileIntentChooseView extends IBaseView {
    void fromRemote();
    void fromPhotos();
    void fromCamera();
}
