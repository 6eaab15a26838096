/*
 * View contract that adds nothing to the toolbar callbacks of CommonToolBarView.
 */
package com.valteza.ct.views;

public interface AboutUsView extends CommonToolBarView {
}
