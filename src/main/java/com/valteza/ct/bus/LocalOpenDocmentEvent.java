/*
 * Event carrying a document's id, file name and file path so a subscriber can open it.
 */
package com.valteza.ct.bus;

//打开文档
public class LocalOpenDocmentEvent {
    public String fid;
    public String fileName;
    public String filePath;

    public LocalOpenDocmentEvent(String fid, String fileName, String filePath) {
        this.fid = fid;
        this.fileName = fileName;
        this.filePath = filePath;
    }
}
