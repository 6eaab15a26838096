/*
 * ViewModel that sends the nickName field, with the inherited token, through
 * UpdateUserNickRepository and returns its LiveData result.
 */
package com.valteza.ct.viewModel;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;

import com.valteza.ct.repository.UpdateUserNickRepository;
import com.valteza.ct.resource.Resource;

public class UpdateNickNameModel extends HttpApiViewModel {

    public final MutableLiveData<String> nickName = new MutableLiveData<>();

    private UpdateUserNickRepository updateUserNickRepository = new UpdateUserNickRepository();

    public LiveData<Resource<Void>> setNickName() {
        // The value is read at call time; an unset field sends null.
        return updateUserNickRepository.setNickName(token, nickName.getValue());
    }

}
