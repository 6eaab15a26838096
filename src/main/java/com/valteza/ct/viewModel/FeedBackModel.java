/*
 * Holds the feedback form's fields as observable values and submits the text and contact through a
 * repository, together with the token inherited from the parent class.
 */
package com.valteza.ct.viewModel;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;

import com.valteza.ct.repository.FeedBackRepository;
import com.valteza.ct.resource.Resource;

public class FeedBackModel extends HttpApiViewModel {
    public final MutableLiveData<String> content = new MutableLiveData<>();
    public final MutableLiveData<String> contact = new MutableLiveData<>();
    public final MutableLiveData<Boolean> submitEnable = new MutableLiveData<>();
    public final MutableLiveData<String> counts = new MutableLiveData<>();
    private FeedBackRepository feedBackRepository = new FeedBackRepository();

    /**
     * The values are read at call time, so a field that was never set is passed as null.
     */
    public LiveData<Resource<Void>> feedBack() {
        return feedBackRepository.feedBack(token, content.getValue(), contact.getValue());
    }


}
