/*
 * Contract for making draw objects by type and for adding, listing and removing them per page
 * index.
 */
package com.valteza.pdf;

import com.valteza.pdf.ghrapic.DrawObject;

import java.util.List;

public interface DrawDataSource {
    public void removeDrawObject(List<DrawObject> drawObjects, int index);
    public DrawObject createDrawObject(int type);
    public void addDrawObject(DrawObject drawObject, int pageIndex);
    public List<DrawObject> getDrawObjectList(int pageIndex);
}
