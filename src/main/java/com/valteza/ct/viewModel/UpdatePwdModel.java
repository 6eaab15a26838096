/*
 * ViewModel for changing the password: the three fields take form input, and updatePwd sends the
 * inherited token, the user name stored in account preferences, and the old and new passwords
 * through UpdatePwdRepository.
 */
package com.valteza.ct.viewModel;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;

import com.valteza.ct.GlobleContext;
import com.valteza.ct.repository.UpdatePwdRepository;
import com.valteza.ct.resource.Resource;

public class UpdatePwdModel extends HttpApiViewModel {

    public final MutableLiveData<String> oldPwd = new MutableLiveData<>();

    public final MutableLiveData<String> newPwd = new MutableLiveData<>();

    /**
     * Not part of the request; only oldPwd and newPwd are sent.
     */
    public final MutableLiveData<String> confrimPwd = new MutableLiveData<>();

    private UpdatePwdRepository repository = new UpdatePwdRepository();

    public UpdatePwdModel() {
        super();
    }

    public LiveData<Resource<Void>> updatePwd() {
        // The user name comes from account preferences rather than a field, so it is the last
        // saved account's name.
        return repository.udpatePwd(token, GlobleContext.getContext().getAccountSharePreference().username(), oldPwd.getValue(), newPwd.getValue());
    }

}
