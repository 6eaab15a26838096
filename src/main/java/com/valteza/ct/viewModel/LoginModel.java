/*
 * ViewModel for the login screen: the form fields are LiveData the view writes into, and login
 * passes the current user name and password to LoginRepository and returns its LiveData of the
 * resulting user info.
 */
package com.valteza.ct.viewModel;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;

import com.valteza.beans.UserInfo;
import com.valteza.ct.repository.LoginRepository;
import com.valteza.ct.resource.Resource;

public class LoginModel extends BaseViewModel {

    public final MutableLiveData<String> serverIp = new MutableLiveData<>();

    public final MutableLiveData<String> userName = new MutableLiveData<>();

    public final MutableLiveData<String> password = new MutableLiveData<>();

    public final MutableLiveData<Boolean> autoLogin = new MutableLiveData<>();

    public final MutableLiveData<Boolean> rememberPassword = new MutableLiveData<>();

    private LoginRepository loginRepository = new LoginRepository();

    public LoginModel() {
        super();
    }

    public LiveData<Resource<UserInfo>> login() {
        // Reads the values at call time, so the fields must already hold the form input; unset
        // fields pass null.
        return loginRepository.login(userName.getValue(), password.getValue());
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Drops the repository reference once the ViewModel is cleared.
        loginRepository = null;
    }

}
