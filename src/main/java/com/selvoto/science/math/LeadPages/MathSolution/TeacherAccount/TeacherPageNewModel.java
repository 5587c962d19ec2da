/*
 * Holds one grid tile's display name, key, drawable resource id and sort rank. TeacherPage sorts
 * the tiles by rank and routes taps by the name.
 */
package com.selvoto.science.math.LeadPages.MathSolution.TeacherAccount;

public class TeacherPageNewModel
{
    private String className;
    private String chapterKey;
    private int imageId;
    /**
     * Sort rank: lower ranks come first, and tiles with equal rank keep the order they were added
     * in.
     */
    private int orderIds;

    public TeacherPageNewModel(String className, String chapterKey, int imageId, int orderIds)
    {
        this.className = className;
        this.chapterKey = chapterKey;
        this.imageId = imageId;
        this.orderIds = orderIds;
    }

    public String getClassName()
    {
        return className;
    }

    public void setClassName(String className)
    {
        this.className = className;
    }

    public String getChapterKey()
    {
        return chapterKey;
    }

    public void setChapterKey(String chapterKey)
    {
        this.chapterKey = chapterKey;
    }

    public int getImageId()
    {
        return imageId;
    }

    public void setImageId(int imageId)
    {
        this.imageId = imageId;
    }

    public int getOrderIds()
    {
        return orderIds;
    }

    public void setOrderIds(int orderIds)
    {
        this.orderIds = orderIds;
    }
}
