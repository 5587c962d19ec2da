/*
 * Turns a dotted id string for one exercise into lookup keys and display labels, depending on the
 * class name and on whether MathChapter.isKosedekhi is "Yes" or "No". For classes XI and XII the
 * id is read as unit, chapter and then lesson parts. For other classes the first number is a
 * chapter, and the table chosen by classVariants at construction decides whether the first digit
 * after the dot also belongs to the chapter key. getChapterName and getSerialNumber split the same
 * id into that key and the remaining lesson number.
 */
package com.selvoto.science.math.LeadPages.MathSolution.SixToTen.ChapterDealer;

import com.selvoto.science.math.LeadPages.MathSolution.SixToTen.MathChapter;

public class MathIdToChapterSender {
    private static final String TAG = "ChapterJson";
    private String rawText;
    private String userClass;
    /**
     * Copied once when the object is built, so getPrefix and classVariants keep that value even if
     * MathChapter.isKosedekhi changes later; getFinder reads the live static instead.
     */
    private String IsKoseDekhi = MathChapter.isKosedekhi;
    /**
     * Stays null for class names classVariants does not match, such as XI and XII, which never
     * consult it.
     */
    int [] finalArray;

    /**
     * Chapters listed in a table are keyed by their number alone; other chapters also take a
     * sub-chapter digit.
     */
    private static final int[] ClassX_KoseDekhi = {2, 4, 8, 10, 12, 13, 14, 16, 17, 19, 20, 21, 22, 24, 25};
    private static final int[] ClassIX_KoseDekhi = {2, 4, 6, 9, 12, 13, 14, 16, 17, 18, 19, 20, 21};
    private static final int[] ClassVIII_KoseDekhi = {2, 3, 6, 7, 8, 9, 11, 12, 14, 15, 18, 19, 21, 22, 23};
    private static final int[] ClassVII_KoseDekhi = {3, 4, 5, 7, 9, 10, 13, 14, 15, 16, 17, 20, 21};
    private static final int[] ClassVI_KoseDekhi = {2, 3, 4, 6, 7, 8, 9, 10, 11, 12, 13, 14, 19, 20, 21, 23, 24};

    private static final int[] ClassXI_SingleChapter = {2, 4, 8, 10, 12, 13, 14, 16, 17, 19, 20, 21, 22, 24, 25};

    private static final int[] ClassX_NijeKori = {11};
    private static final int[] ClassIX_NijeKori = {4, 17};
    private static final int[] ClassVIII_NijeKori = {2, 19, 23};
    private static final int[] ClassVII_NijeKori ={};
    private static final int[] ClassVI_NijeKori = {15, 25};

    public MathIdToChapterSender(String userClass, String rawText) {
        // Passes the parameter, not the field, because userClass is assigned only after this call;
        // IsKoseDekhi is already set by its initializer.
        classVariants(userClass);
        this.rawText = rawText;
        this.userClass = userClass;
        getFinder();
    }

    public String getFinder() {
        // Returns "U" plus the raw id for XI and XII, and a KD or NK prefix otherwise. It returns
        // null when the class is neither of those and the flag is neither "Yes" nor "No".
        String finder = null;
        if (userClass.equals("Class - XI")) {
            finder = "U" + rawText;
        } else if (userClass.equals("Class - XII")) {
            finder = "U" + rawText;
        } else if (MathChapter.isKosedekhi.equals("Yes")) {
            finder = "KD" + rawText;
        } else if (MathChapter.isKosedekhi.equals("No")) {
            finder = "NK" + rawText;
        }
        return finder;
    }

    public String getSerialNumber() {
        String courseLessonNumber = null;
        if (userClass.equals("Class - XI")) {
            String[] split = rawText.split("\\.");
            for (int i = 0; i < split.length; i++) {
                if (i > 1) {
                    courseLessonNumber = courseLessonNumber + split[i] + ".";
                }
            }
            if (courseLessonNumber.contains("null")) {
                courseLessonNumber = courseLessonNumber.replace("null", "");
            }
            courseLessonNumber = courseLessonNumber.substring(0, courseLessonNumber.lastIndexOf("."));

        } else if (userClass.equals("Class - XII")) {
            String[] split = rawText.split("\\.");
            for (int i = 0; i < split.length; i++) {
                if (i > 1) {
                    courseLessonNumber = courseLessonNumber + split[i] + ".";
                }
            }
            if (courseLessonNumber.contains("null")) {
                courseLessonNumber = courseLessonNumber.replace("null", "");
            }
            courseLessonNumber = courseLessonNumber.substring(0, courseLessonNumber.lastIndexOf("."));
        } else {
            // The prefix-free chapter key is cut from the front of the id, and everything after
            // the next dot is the lesson. Example: "3.1.4" with 3 unlisted gives key "3.1", rest
            // ".4", result "4". "2.3.5" with 2 listed gives key "2", rest ".3.5", result "3.5".
            // With no dot left, position + 1 is 0 and the whole rest is kept.
            String chapterKey=getChapterName();

            if(chapterKey.contains("কষে দেখি ")){
                chapterKey=chapterKey.replace("কষে দেখি ","");

            }else {
                chapterKey=chapterKey.replace("নিজে করি ","");
            }
            courseLessonNumber = rawText.substring(chapterKey.length());
            int position= courseLessonNumber.indexOf(".");
            if(position==-1){
                System.out.println("");
            }
            courseLessonNumber=  courseLessonNumber.substring(position+1);

        }
        return courseLessonNumber;
    }

    /**
     * Any exception, such as an id without a dot, a non-numeric chapter or a null table, makes
     * this return "Sorry No Chapter Found".
     */
    public String  getChapterName() {
        try {
            String getChapter = null;
            if (userClass.equals("Class - XI")) {
                String[] split;
                split = rawText.split("\\.");
                getChapter = "U" + split[0] + split[1];
            } else if (userClass.equals("Class - XII")) {
                String[] split;
                split = rawText.split("\\.");
                getChapter = "U" + split[0] + split[1];
            } else {
                String chapterNumber=rawText.substring(0,rawText.indexOf('.'));
                String prefix=getPrefix();
                // Example in Class - X with the flag "Yes": "2.3.5" gives the prefix plus "2",
                // while "3.1.4" gives the prefix plus "3.1".
                if (check(finalArray,   Integer.valueOf(chapterNumber))) {
                    getChapter = prefix+ chapterNumber;
                }else {
                    String afterFirstDot=rawText.substring(rawText.indexOf(".")+1);
                    getChapter = prefix+ chapterNumber+ "."+String.valueOf(afterFirstDot.charAt(0));
                }
            }
            return getChapter;
        } catch (Exception e) {
            return "Sorry No Chapter Found";
        }
    }

    private String getPrefix(){
        String prefix;
        if(IsKoseDekhi.equals("Yes")){
            prefix="কষে দেখি ";
        }else {
            prefix="নিজে করি ";
        }
        return  prefix;
    }

    private void classVariants(String userClass){
        if(userClass.equals("Class - X") && IsKoseDekhi.equals("Yes")){
            finalArray=ClassX_KoseDekhi;
        }else if(userClass.equals("Class - IX") && IsKoseDekhi.equals("Yes")){
            finalArray=ClassIX_KoseDekhi;
        }else if(userClass.equals("Class - VIII") && IsKoseDekhi.equals("Yes")){
            finalArray=ClassVIII_KoseDekhi;
        }else if(userClass.equals("Class - VII") && IsKoseDekhi.equals("Yes")){
            finalArray=ClassVII_KoseDekhi;
        }else if(userClass.equals("Class - VI") && IsKoseDekhi.equals("Yes")){
            finalArray=ClassVI_KoseDekhi;
        }

        else if(userClass.equals("Class - X") && IsKoseDekhi.equals("No")){
            finalArray=ClassX_NijeKori;
        }else if(userClass.equals("Class - IX") && IsKoseDekhi.equals("No")){
            finalArray=ClassIX_NijeKori;
        }else if(userClass.equals("Class - VIII") && IsKoseDekhi.equals("No")){
            finalArray=ClassVIII_NijeKori;
        }else if(userClass.equals("Class - VII") && IsKoseDekhi.equals("No")){
            finalArray=ClassVII_NijeKori;
        }else if(userClass.equals("Class - VI") && IsKoseDekhi.equals("No")){
            finalArray=ClassVI_NijeKori;
        }

    }

    /**
     * Takes the first two characters of the chapter key as the unit and the rest as the chapter,
     * so "U12" becomes "Unit: 1 Chapter: 2". Only a one-character unit number fits before the
     * chapter.
     */
    public String getDisplayChapterForHigherClass(){
        String fullHigherClassChapterName=getChapterName();
        String unitName=fullHigherClassChapterName.substring(0,2);
        String ChapterName=fullHigherClassChapterName.substring(unitName.length(),fullHigherClassChapterName.length());
        String ShowedUnitName=unitName;
        if(unitName.contains("U")){
            ShowedUnitName=unitName.replace("U","Unit: ");
        }
        return ShowedUnitName+" Chapter: "+ChapterName;
    }

    /**
     * A linear scan; an empty table, as for VII with the flag "No", never matches.
     */
    private boolean check(int[] array,int value){
        boolean ifFound = false;
        for (int element : array) {
            if(element == value){
                ifFound = true;
                break;
            }
        }
        return ifFound;
    }

}
