/*
 * Base for view models that call HTTP APIs with a user token, read from the account preferences at
 * construction and replaceable through setToken.
 */
package com.valteza.ct.viewModel;

import com.valteza.ct.GlobleContext;

/**
 * 需要用户 token 访问 HTTP 接口的 ViewModel；token 默认取自账户设置
 */
public abstract class HttpApiViewModel extends BaseViewModel {

    protected String token;

    public HttpApiViewModel() {
        token = GlobleContext.getContext().getAccountSharePreference().token();
    }

    public void setToken(String token) {
        this.token = token;
    }
}
