/*
 * Thin wrapper over a documents repository. It queries the document list under a given id and
 * opens a file by id, name and path, and each call returns the repository's LiveData.
 */
package com.valteza.ct.viewModel;

import android.arch.lifecycle.LiveData;

import com.valteza.ct.beans.DocumentBean;
import com.valteza.ct.repository.FtpFilesRespository;
import com.valteza.ct.resource.Resource;

import java.util.List;

public class FtpFileModel extends BaseViewModel {
    /**
     * Parent id for the top level of the document tree, as in FTPFileListModel.
     */
    public static final String PARENTID = "00000000000000000000000000000000";
    private FtpFilesRespository ftpFilesRespository = new FtpFilesRespository();


    public LiveData<Resource<List<DocumentBean>>> queryDocs(String id) {
        return ftpFilesRespository.queryDoc(id);
    }

    public LiveData<Resource<Void>> openFtpFile(String fileId, String fileName, String filePath) {
        return ftpFilesRespository.openFile(fileId, fileName, filePath);
    }
}
