/*
 * Holds a class name, an image id and an order value, all set in the constructor and each read and
 * replaced through its own getter and setter, with no checks, so className may be null.
 */
package com.selvoto.science.math.LeadPages.MathSolution.TeacherAccount;

public class TeacherModel {

    private String className;
    private int imageId;
    private int orderIds;


    public TeacherModel(String className, int imageId,int orderIds) {
        this.className = className;
        this.imageId = imageId;
        this.orderIds=orderIds;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public int getImageId() {
        return imageId;
    }

    public void setImageId(int imageId) {
        this.imageId = imageId;
    }

    public int getOrderIds() {
        return orderIds;
    }

    public void setOrderIds(int orderIds) {
        this.orderIds = orderIds;
    }
}
