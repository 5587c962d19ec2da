/*
 * Holds one test paper's display name and link key; TestPaperChapterPage reads it from Firebase,
 * and TestPaperHolder shows displayName.
 */
package com.selvoto.science.math.LeadPages.MathSolution.SixToTen.TestPapers;

public class TestPaperDataModel {
    private String displayName;
    private String htmlLinks;

    /**
     * Firebase's getValue needs this public no-argument constructor and then fills the fields
     * through the setters.
     */
    public TestPaperDataModel(){

    }

    public TestPaperDataModel(String displayName, String htmlLinks){
        this.displayName = displayName;
        this.htmlLinks = htmlLinks;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getHtmlLinks() {
        return htmlLinks;
    }

    public void setHtmlLinks(String htmlLinks) {
        this.htmlLinks = htmlLinks;
    }
}
