/*
 * Holds the three strings for one row of the higher-class list: the chapter name, a unit name that
 * may be null, and a further data string. HigherClassAdapter reads the chapter and unit names, and
 * a null unit name makes it hide that line.
 */
package com.selvoto.science.math.LeadPages.MathSolution.ElevenToTwelve;

public class HigherClassModel {
    private String chapterName;
    private String holdesData;
    private String unitName;

    public HigherClassModel(String chapterName, String holdesData, String unitName) {
        this.chapterName = chapterName;
        this.holdesData = holdesData;
        this.unitName = unitName;
    }

    public String getChapterName() {
        return chapterName;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    public String getHoldesData() {
        return holdesData;
    }

    public void setHoldesData(String holdesData) {
        this.holdesData = holdesData;
    }

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }
}
