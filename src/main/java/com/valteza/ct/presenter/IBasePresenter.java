/*
 * Lifecycle contract for presenters: set up the view, then release it in destroy.
 */
package com.valteza.ct.presenter;

public interface IBasePresenter {
    void initView();
    void destroy();
}
