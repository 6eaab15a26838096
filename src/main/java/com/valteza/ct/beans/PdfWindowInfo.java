/*
 * Plain holder for a PDF's id and display name.
 */
package com.valteza.ct.beans;

/*
 * PDF信息
 */
public class PdfWindowInfo {
    public String id;
    public String name; //pdf名称
}
