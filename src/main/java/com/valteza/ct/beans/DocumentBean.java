/*
 * Describes one document or folder entry, built either from explicit ids and names or from a local
 * path alone.
 */
package com.valteza.ct.beans;

import java.io.File;

/*
 * 文档信息
 */
public class DocumentBean {

    public boolean isFile;
    public String mPath;
    public String mParentId;// 父目录ID
    public String mId;
    public String mName;
    public int drawableRes;

    public DocumentBean(boolean isFile, String path, String fid, String id, String name) {
        this.isFile = isFile;
        mPath = path;
        mParentId = fid;
        mId = id;
        mName = name;
    }

    public DocumentBean(String path) {
        this.mPath = path;
        // Only paths starting with "/" touch the file system; otherwise name stays null and isFile
        // false. A missing file also gives false.
        if (path.startsWith("/")) {
            File f = new File(path);
            mName = f.getName();
            isFile = f.isFile();
        }
    }
}
