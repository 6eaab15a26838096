/*
 * Forwards a user icon upload, by user name and file path, to a repository this view model creates
 * and owns, and hands back the repository's LiveData unchanged.
 */
package com.valteza.ct.viewModel;

import android.arch.lifecycle.LiveData;

import com.valteza.ct.repository.AccountInfoRepository;
import com.valteza.ct.resource.Resource;

public class AccoutInfoModel extends BaseViewModel {
   private AccountInfoRepository accountInfoRepository=new AccountInfoRepository();

    /**
     * The caller observes the returned LiveData for the upload's progress and outcome.
     */
    public LiveData<Resource<Void>> uploadUserIcon(String userName,String path) {
        return accountInfoRepository.uploadUserIcon(userName,path);
    }
}
