/*
 * Response of a document-list query: a total count and the list of entries, each holding an id, a
 * name, its parent's id and a type that tells folders from documents.
 */
package com.valteza.beans;

import java.util.List;

public class VtcpQueryDocListResult extends VtcpReponseBase {
    public int total;
    public List<FTPFileBean> docList;

    public static class FTPFileBean {
        public String id;
        public String name;
        public String parentId;
        public int type; // 0 目录, 1 文档

        public FTPFileBean() {
        }

        public FTPFileBean(String id, String name, String parentId, int type) {
            this.id = id;
            this.name = name;
            this.parentId = parentId;
            this.type = type;
        }
    }
}
