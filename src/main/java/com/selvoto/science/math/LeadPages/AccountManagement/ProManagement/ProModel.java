/*
 * Holds one package entry for the pro list. ProAdapter shows the name and the price text in each
 * row but never reads the integer price. Every field can be changed through its setter, and a
 * change appears on screen only when the adapter rebinds that row.
 */
package com.selvoto.science.math.LeadPages.AccountManagement.ProManagement;

public class ProModel {

    private String packageName;
    private String prideDisplay;
    private int packagePrice;

    public ProModel(String packageName,String prideDisplay,int packagePrice){
        this.packageName = packageName;
        this.prideDisplay = prideDisplay;
        this.packagePrice = packagePrice;
    }


    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getPrideDisplay() {
        return prideDisplay;
    }

    public void setPrideDisplay(String prideDisplay) {
        this.prideDisplay = prideDisplay;
    }

    public int getPackagePrice() {
        return packagePrice;
    }

    public void setPackagePrice(int packagePrice) {
        this.packagePrice = packagePrice;
    }
}
