/*
 * Loads the chapter titles and exercise labels for one school class into the shared static lists
 * of MathChapter. A ShowChapterName is built with a class name, and addChaptersAndKoseDekho then
 * empties MathChapter.chapter1 through chapter26. After that it fills listDataHeader and the
 * chapter lists from one of five hard-coded branches, chosen by exact string match. Every title
 * and label is a literal in this file, so changing a syllabus means editing the matching branch.
 * Because the lists are static, the data other code reads from them is complete only after this
 * method returns.
 */
package com.selvoto.science.math.LeadPages.MathSolution.SixToTen.ChapterDealer;

import com.selvoto.science.math.LeadPages.MathSolution.SixToTen.MathChapter;
import com.selvoto.science.math.Models.Math.KoseDekhiModel;

/**
 * Holds only the class name. All output goes to static fields of MathChapter, so results from two
 * instances are not kept apart, and the last call to addChaptersAndKoseDekho decides what the
 * chapter lists hold.
 */
public class ShowChapterName {

    private static final String TAG = "ShowChapterName";

    /**
     * Compared with String.equals against exactly "Class - X", "Class - IX", "Class - VIII",
     * "Class - VII" and "Class - VI". Case, the spaces around the hyphen and the Roman numerals
     * must match exactly, so "class - x" or "Class-X" selects no branch.
     */
    private String classNameReceived;

    /**
     * Stores the name without checking it. A null name is accepted here but makes
     * addChaptersAndKoseDekho throw NullPointerException at its first comparison.
     */
    public ShowChapterName(String classNameReceived) {
        this.classNameReceived = classNameReceived;
    }

    /**
     * Rebuilds the chapter data for classNameReceived in two phases. First it clears the 26
     * chapter lists. Then one branch appends titles to listDataHeader and KoseDekhiModel entries
     * to the chapter lists numbered 1 up to that class's title count. Each entry carries two
     * exercise labels, filled in running order, so a chapter's labels are split into pairs, and
     * the last pair gets null as its second label when the count is odd.
     */
    public void addChaptersAndKoseDekho() {

        // All 26 lists are cleared because Class - X, the largest branch, fills chapters 1 to 26
        // and the other branches fill fewer. Without this, a call for Class - IX after one for
        // Class - X would leave chapters 22 to 26 holding the Class - X entries, and any repeated
        // call would duplicate entries in every filled chapter. listDataHeader is not cleared
        // here, so callers that need only the new titles must empty it before calling.
        MathChapter.chapter1.clear();
        MathChapter.chapter2.clear();
        MathChapter.chapter3.clear();
        MathChapter.chapter4.clear();
        MathChapter.chapter5.clear();
        MathChapter.chapter6.clear();
        MathChapter.chapter7.clear();
        MathChapter.chapter8.clear();
        MathChapter.chapter9.clear();
        MathChapter.chapter10.clear();
        MathChapter.chapter11.clear();
        MathChapter.chapter12.clear();
        MathChapter.chapter13.clear();
        MathChapter.chapter14.clear();
        MathChapter.chapter15.clear();
        MathChapter.chapter16.clear();
        MathChapter.chapter17.clear();
        MathChapter.chapter18.clear();
        MathChapter.chapter19.clear();
        MathChapter.chapter20.clear();
        MathChapter.chapter21.clear();
        MathChapter.chapter22.clear();
        MathChapter.chapter23.clear();
        MathChapter.chapter24.clear();
        MathChapter.chapter25.clear();
        MathChapter.chapter26.clear();

        // Clearing runs before this check, so a null name throws only after every chapter list is
        // emptied. A name that matches none of the five branches adds nothing, which leaves all 26
        // chapter lists empty and listDataHeader unchanged.
        if (classNameReceived.equals("Class - X")) {

            // Class - X adds 26 titles in total across the blank-line groups below, the same count
            // as the 26 chapter lists this branch fills. The blank lines only group the source and
            // add nothing to the list.
            MathChapter.listDataHeader.add("একচলবিশিষ্ট দ্বিঘাত সমীকরণ");
            MathChapter.listDataHeader.add("সরল সুদকষা");
            MathChapter.listDataHeader.add("বৃত্ত সম্পর্কিত উপপাদ্য");
            MathChapter.listDataHeader.add("আয়তঘন");

            // Titles are appended in call order, so a title's position in listDataHeader is set by
            // the order of these statements. Moving a line here moves that title's position
            // without moving any chapter entries below.
            MathChapter.listDataHeader.add("অনুপাত ও সমানুপাত");
            MathChapter.listDataHeader.add("চক্রবৃদ্ধি সুদ ও সমহার বৃদ্ধি বা হ্রাস");
            MathChapter.listDataHeader.add("বৃত্তস্থ কোন সম্পর্কিত উপপাদ্য");
            MathChapter.listDataHeader.add("লম্ব বৃত্তাকার চোঙ");

            MathChapter.listDataHeader.add("দ্বিঘাত করণী");
            MathChapter.listDataHeader.add("বৃত্তস্থ চতুর্ভুজ সংক্রান্ত উপপাদ্য");
            MathChapter.listDataHeader.add("ত্রিভুজের পরিবৃত্ত ও অন্তর্বৃত্ত অঙ্কন");
            MathChapter.listDataHeader.add("গোলক");
            MathChapter.listDataHeader.add("ভেদ");
            MathChapter.listDataHeader.add("অংশীদারি কারবার");
            MathChapter.listDataHeader.add("বৃত্তের স্পর্শক সংক্রান্ত উপপাদ্য");
            MathChapter.listDataHeader.add("লম্ব বৃত্তাকার শঙ্কু");
            MathChapter.listDataHeader.add("বৃত্তের স্পর্শক অঙ্কন");

            MathChapter.listDataHeader.add("সদৃশতা");
            MathChapter.listDataHeader.add("বিভিন্ন ঘনবস্তু সংক্রান্ত বাস্তব সমস্যা");
            MathChapter.listDataHeader.add("কোন পরিমাপের ধারণা");
            MathChapter.listDataHeader.add("মধ্যাসমানুপাতী নির্ণয়");

            MathChapter.listDataHeader.add("পিথাগোরাসের উপপাদ্য");
            // This title holds an embedded newline, so wherever the string is shown unchanged it
            // spans two lines. None of the other titles contain one.
            MathChapter.listDataHeader.add("ত্রিকোণমিতিক অনুপাত এবং ত্রিকোণমিতিক\nঅভেদাবলি");
            MathChapter.listDataHeader.add("পূরক কোণের ত্রিকোণমিতিক অনুপাত");
            MathChapter.listDataHeader.add("উচ্চতা ও দূরত্ব");

            MathChapter.listDataHeader.add("রাশিবিজ্ঞান");

            // Chapter 1 has five labels, 1.1 to 1.5, packed two per entry as (1.1, 1.2), (1.3,
            // 1.4), then (1.5, null), giving three entries. A null second label is how every
            // branch marks a final unpaired label.
            MathChapter.chapter1.add(new KoseDekhiModel("কষে দেখি 1.1", "কষে দেখি 1.2"));
            MathChapter.chapter1.add(new KoseDekhiModel("কষে দেখি 1.3", "কষে দেখি 1.4"));
            MathChapter.chapter1.add(new KoseDekhiModel("কষে দেখি 1.5", null));

            // A chapter with a single label gets one entry whose second label is null.
            MathChapter.chapter2.add(new KoseDekhiModel("কষে দেখি 2", null));

            MathChapter.chapter3.add(new KoseDekhiModel("কষে দেখি 3.1", "কষে দেখি 3.2"));

            MathChapter.chapter4.add(new KoseDekhiModel("কষে দেখি 4", null));

            MathChapter.chapter5.add(new KoseDekhiModel("কষে দেখি 5.1", "কষে দেখি 5.2"));
            MathChapter.chapter5.add(new KoseDekhiModel("কষে দেখি 5.3", null));

            MathChapter.chapter6.add(new KoseDekhiModel("কষে দেখি 6.1", "কষে দেখি 6.2"));

            MathChapter.chapter7.add(new KoseDekhiModel("কষে দেখি 7.1", "কষে দেখি 7.2"));
            // Labels of the two kinds, কষে দেখি and নিজে করি, share entries. The pairing follows
            // the running order of labels, so here the last কষে দেখি label 7.3 sits with the first
            // নিজে করি label 7.1.
            MathChapter.chapter7.add(new KoseDekhiModel("কষে দেখি 7.3", "নিজে করি 7.1"));
            MathChapter.chapter7.add(new KoseDekhiModel("নিজে করি 7.2", "নিজে করি 7.3"));

            MathChapter.chapter8.add(new KoseDekhiModel("কষে দেখি 8", null));

            MathChapter.chapter9.add(new KoseDekhiModel("কষে দেখি 9.1", "কষে দেখি 9.2"));
            MathChapter.chapter9.add(new KoseDekhiModel("কষে দেখি 9.3", null));

            MathChapter.chapter10.add(new KoseDekhiModel("কষে দেখি 10", null));

            MathChapter.chapter11.add(new KoseDekhiModel("কষে দেখি 11.1", "কষে দেখি 11.2"));
            // Chapter 11 ends with its one নিজে করি label alone, so the second entry's second
            // label is null.
            MathChapter.chapter11.add(new KoseDekhiModel("নিজে করি 11", null));

            MathChapter.chapter12.add(new KoseDekhiModel("কষে দেখি 12", null));

            MathChapter.chapter13.add(new KoseDekhiModel("কষে দেখি 13", null));

            MathChapter.chapter14.add(new KoseDekhiModel("কষে দেখি 14", null));

            // Each kind keeps to its own entry here only because each kind has an even count of
            // two. The pairing itself never looks at the kind.
            MathChapter.chapter15.add(new KoseDekhiModel("কষে দেখি 15.1", "কষে দেখি 15.2"));
            MathChapter.chapter15.add(new KoseDekhiModel("নিজে করি 15.1", "নিজে করি 15.2"));

            MathChapter.chapter16.add(new KoseDekhiModel("কষে দেখি 16", null));

            MathChapter.chapter17.add(new KoseDekhiModel("কষে দেখি 17", null));

            MathChapter.chapter18.add(new KoseDekhiModel("কষে দেখি 18.1", "কষে দেখি 18.2"));
            MathChapter.chapter18.add(new KoseDekhiModel("কষে দেখি 18.3", "কষে দেখি 18.4"));

            MathChapter.chapter19.add(new KoseDekhiModel("কষে দেখি 19", null));

            MathChapter.chapter20.add(new KoseDekhiModel("কষে দেখি 20", null));

            MathChapter.chapter21.add(new KoseDekhiModel("কষে দেখি 21", null));

            MathChapter.chapter22.add(new KoseDekhiModel("কষে দেখি 22", null));

            MathChapter.chapter23.add(new KoseDekhiModel("কষে দেখি 23.1", "কষে দেখি 23.2"));
            MathChapter.chapter23.add(new KoseDekhiModel("কষে দেখি 23.3", null));

            // Chapter 25 is filled before chapter 24. The order of these statements does not
            // matter, because each add targets its own list and the clearing above already emptied
            // both.
            MathChapter.chapter25.add(new KoseDekhiModel("কষে দেখি 25", null));

            MathChapter.chapter24.add(new KoseDekhiModel("কষে দেখি 24", null));

            // Chapter 26 has four labels in two full entries and is the last list this branch
            // fills, so after a Class - X call no cleared list stays empty.
            MathChapter.chapter26.add(new KoseDekhiModel("কষে দেখি 26.1", "কষে দেখি 26.2"));
            MathChapter.chapter26.add(new KoseDekhiModel("কষে দেখি 26.3", "কষে দেখি 26.4"));

        } else if (classNameReceived.equals("Class - IX")) {

            // Class - IX adds 21 titles and fills chapters 1 to 21 only, so chapters 22 to 26 stay
            // empty from the clearing above.
            MathChapter.listDataHeader.add("বাস্তব সংখ্যা");
            MathChapter.listDataHeader.add("সূচকের নিয়মাবলি");
            MathChapter.listDataHeader.add("লেখচিত্র");
            MathChapter.listDataHeader.add("স্থানাঙ্ক জ্যামিতি : দূরত্ব নির্ণয়");
            MathChapter.listDataHeader.add("রৈখিক সহ সমীকরণ (দুই চল বিশিষ্ট)");
            MathChapter.listDataHeader.add("সামান্তরিকের ধর্ম");
            MathChapter.listDataHeader.add("বহুপদী সংখ্যামালা");
            MathChapter.listDataHeader.add("উৎপাদকে বিশ্লেষণ");
            MathChapter.listDataHeader.add("ভেদক ও মধ্যবিন্দু সংক্রান্ত উপপাদ্য");
            MathChapter.listDataHeader.add("লাভ ও ক্ষতি");
            MathChapter.listDataHeader.add("রাশিবিজ্ঞান");
            MathChapter.listDataHeader.add("ক্ষেত্রফল সংক্রান্ত উপপাদ্য");
            MathChapter.listDataHeader.add("সম্পাদ্য : ত্রিভুজের সমান ক্ষেত্রফল বিশিষ্ট সামান্তরিক অঙ্কন");
            MathChapter.listDataHeader.add("সম্পাদ্য : চতুর্ভুজের সমান ক্ষেত্রফল বিশিষ্ট ত্রিভুজ অঙ্কন");
            MathChapter.listDataHeader.add("ত্রিভুজ ও চতুর্ভুজের পরিসীমা ও ক্ষেত্রফল");
            MathChapter.listDataHeader.add("বৃত্তের পরিধি");
            MathChapter.listDataHeader.add("সমবিন্দু সংক্রান্ত উপপাদ্য");
            MathChapter.listDataHeader.add("বৃত্তের ক্ষেত্রফল");
            MathChapter.listDataHeader.add("স্থানাঙ্ক জ্যামিতি: সরলরেখাংশের অন্তর্বিভক্ত ও বহিঃর্বিভক্ত");
            MathChapter.listDataHeader.add("স্থানাঙ্ক জ্যামিতি: ত্রিভুজাকৃতি ক্ষেত্রের ক্ষেত্রফল");
            MathChapter.listDataHeader.add("লগারিদম");

            // Chapter 1 has three labels, 1.1 to 1.3, giving (1.1, 1.2) and (1.3, null).
            MathChapter.chapter1.add(new KoseDekhiModel("কষে দেখি 1.1", "কষে দেখি 1.2"));
            MathChapter.chapter1.add(new KoseDekhiModel("কষে দেখি 1.3", null));

            MathChapter.chapter2.add(new KoseDekhiModel("কষে দেখি 2", null));

            MathChapter.chapter3.add(new KoseDekhiModel("কষে দেখি 3.1", "কষে দেখি 3.2"));

            // Two labels of different kinds fill one entry, so no null is needed.
            MathChapter.chapter4.add(new KoseDekhiModel("কষে দেখি 4","নিজে করি 4"));

            // Seven labels, 5.1 to 5.7, give four entries: three full pairs and (5.7, null).
            MathChapter.chapter5.add(new KoseDekhiModel("কষে দেখি 5.1", "কষে দেখি 5.2"));
            MathChapter.chapter5.add(new KoseDekhiModel("কষে দেখি 5.3", "কষে দেখি 5.4"));
            MathChapter.chapter5.add(new KoseDekhiModel("কষে দেখি 5.5", "কষে দেখি 5.6"));
            MathChapter.chapter5.add(new KoseDekhiModel("কষে দেখি 5.7", null));

            // Chapter 6 has one কষে দেখি label and two নিজে করি labels. The three split as (6,
            // নিজে করি 6.1) and (নিজে করি 6.2, null).
            MathChapter.chapter6.add(new KoseDekhiModel("কষে দেখি 6", "নিজে করি 6.1"));
            MathChapter.chapter6.add(new KoseDekhiModel("নিজে করি 6.2", null));

            MathChapter.chapter7.add(new KoseDekhiModel("কষে দেখি 7.1", "কষে দেখি 7.2"));
            MathChapter.chapter7.add(new KoseDekhiModel("কষে দেখি 7.3", "কষে দেখি 7.4"));
            MathChapter.chapter7.add(new KoseDekhiModel("নিজে করি 7.1", null));

            // Chapter 8 has five labels, 8.1 to 8.5, giving (8.1, 8.2), (8.3, 8.4) and (8.5,
            // null).
            MathChapter.chapter8.add(new KoseDekhiModel("কষে দেখি 8.1", "কষে দেখি 8.2"));
            MathChapter.chapter8.add(new KoseDekhiModel("কষে দেখি 8.3", "কষে দেখি 8.4"));
            MathChapter.chapter8.add(new KoseDekhiModel("কষে দেখি 8.5", null));

            MathChapter.chapter9.add(new KoseDekhiModel("কষে দেখি 9",null));

            MathChapter.chapter10.add(new KoseDekhiModel("কষে দেখি 10.1", "কষে দেখি 10.2"));

            MathChapter.chapter11.add(new KoseDekhiModel("কষে দেখি 11.1", "কষে দেখি 11.2"));
            MathChapter.chapter11.add(new KoseDekhiModel("নিজে করি 11.1", null));

            MathChapter.chapter12.add(new KoseDekhiModel("কষে দেখি 12", "নিজে করি 12.1"));

            MathChapter.chapter13.add(new KoseDekhiModel("কষে দেখি 13", null));

            MathChapter.chapter14.add(new KoseDekhiModel("কষে দেখি 14", null));

            // Six labels, three of each kind, give three full entries with no null, and the middle
            // entry mixes the two kinds.
            MathChapter.chapter15.add(new KoseDekhiModel("কষে দেখি 15.1", "কষে দেখি 15.2"));
            MathChapter.chapter15.add(new KoseDekhiModel("কষে দেখি 15.3", "নিজে করি 15.1"));
            MathChapter.chapter15.add(new KoseDekhiModel("নিজে করি 15.2", "নিজে করি 15.3"));

            MathChapter.chapter16.add(new KoseDekhiModel("কষে দেখি 16", null));

            MathChapter.chapter17.add(new KoseDekhiModel("কষে দেখি 17", "নিজে করি 17"));

            MathChapter.chapter18.add(new KoseDekhiModel("কষে দেখি 18", null));

            MathChapter.chapter19.add(new KoseDekhiModel("কষে দেখি 19", null));

            MathChapter.chapter20.add(new KoseDekhiModel("কষে দেখি 20", null));

            // Chapter 21 is the last list Class - IX fills, matching its 21 titles.
            MathChapter.chapter21.add(new KoseDekhiModel("কষে দেখি 21", null));

        } else if (classNameReceived.equals("Class - VIII")) {

            // Class - VIII adds 23 titles, grouped by blank lines, and fills chapters 1 to 23, so
            // chapters 24 to 26 stay empty.
            MathChapter.listDataHeader.add("পূর্বপাঠের পুনরালোচনা");
            MathChapter.listDataHeader.add("পাই চিত্র");
            MathChapter.listDataHeader.add("মূলদ সংখ্যার ধারণা");
            MathChapter.listDataHeader.add("বহুপদী সংখ্যামালার গুণ ও ভাগ");
            MathChapter.listDataHeader.add("ঘনফল নির্ণয়");
            MathChapter.listDataHeader.add("পূরক কোণ, সম্পূরক কোণ ও সন্নিহিত কোণ");
            MathChapter.listDataHeader.add("বিপ্রতীপ কোণের ধারণা");

            // These gaps only group the source. The two titles here are the 8th and 9th this
            // branch appends.
            MathChapter.listDataHeader.add("সমান্তরাল সরলরেখা ও ছেদকের ধর্ম");
            MathChapter.listDataHeader.add("ত্রিভুজের দুটি বাহু ও তাদের বিপরীত কোণের সম্পর্ক");

            MathChapter.listDataHeader.add("ত্রৈরাশিক");
            MathChapter.listDataHeader.add("শতকরা");
            MathChapter.listDataHeader.add("মিশ্রণ");
            MathChapter.listDataHeader.add("বীজগাণিতিক সংখ্যামালার উৎপাদকে বিশ্লেষণ");
            MathChapter.listDataHeader.add("বীজগাণিতিক সংখ্যামালার গ.সা.গু ও ল.সা.গু.");
            MathChapter.listDataHeader.add("বীজগাণিতিক সংখ্যামালার সরলীকরণ");
            MathChapter.listDataHeader.add("ত্রিভুজের কোণ ও বাহুর মধ্যে সম্পর্কের যাচাই");

            MathChapter.listDataHeader.add("সময় ও কার্য");
            MathChapter.listDataHeader.add("লেখচিত্র");

            MathChapter.listDataHeader.add("সমীকরণ গঠন ও সমাধান");
            MathChapter.listDataHeader.add("জ্যামিতিক প্রমাণ");
            MathChapter.listDataHeader.add("ত্রিভুজ অঙ্কন");
            MathChapter.listDataHeader.add("সমান্তরাল সরলরেখা অঙ্কন");

            // Twenty-third and last Class - VIII title, matching chapter23, the last list this
            // branch fills.
            MathChapter.listDataHeader.add("প্রদত্ত সরলরেখাংশকে সমান তিনটি, পাঁচটি ভাগে বিভক্ত করা");

            // Five labels, three কষে দেখি and two নিজে করি, give (1.1, 1.2), (1.3, নিজে করি 1.1)
            // and (নিজে করি 1.2, null).
            MathChapter.chapter1.add(new KoseDekhiModel("কষে দেখি 1.1", "কষে দেখি 1.2"));
            MathChapter.chapter1.add(new KoseDekhiModel("কষে দেখি 1.3", "নিজে করি 1.1"));
            MathChapter.chapter1.add(new KoseDekhiModel("নিজে করি 1.2", null));

            MathChapter.chapter2.add(new KoseDekhiModel("কষে দেখি 2", "নিজে করি 2"));

            MathChapter.chapter3.add(new KoseDekhiModel("কষে দেখি 3", "নিজে করি 3.1"));
            MathChapter.chapter3.add(new KoseDekhiModel("নিজে করি 3.2", null));

            MathChapter.chapter4.add(new KoseDekhiModel("কষে দেখি 4.1", "কষে দেখি 4.2"));

            // Chapter 5's four labels leave the last কষে দেখি label, 5.3, paired with নিজে করি
            // 5.1.
            MathChapter.chapter5.add(new KoseDekhiModel("কষে দেখি 5.1", "কষে দেখি 5.2"));
            MathChapter.chapter5.add(new KoseDekhiModel("কষে দেখি 5.3", "নিজে করি 5.1"));

            MathChapter.chapter6.add(new KoseDekhiModel("কষে দেখি 6", "নিজে করি 6.1"));
            MathChapter.chapter6.add(new KoseDekhiModel("নিজে করি 6.2", null));

            MathChapter.chapter7.add(new KoseDekhiModel("কষে দেখি 7", null));

            MathChapter.chapter8.add(new KoseDekhiModel("কষে দেখি 8", null));

            MathChapter.chapter9.add(new KoseDekhiModel("কষে দেখি 9", null));

            MathChapter.chapter10.add(new KoseDekhiModel("কষে দেখি 10.1", "কষে দেখি 10.2"));

            MathChapter.chapter11.add(new KoseDekhiModel("কষে দেখি 11", null));

            MathChapter.chapter12.add(new KoseDekhiModel("কষে দেখি 12", null));

            MathChapter.chapter13.add(new KoseDekhiModel("কষে দেখি 13.1", "কষে দেখি 13.2"));
            MathChapter.chapter13.add(new KoseDekhiModel("নিজে করি 13.1", "নিজে করি 13.2"));

            // Six labels give three full entries, so this chapter ends with no null.
            MathChapter.chapter14.add(new KoseDekhiModel("কষে দেখি 14", "নিজে করি 14.1"));
            MathChapter.chapter14.add(new KoseDekhiModel("নিজে করি 14.2", "নিজে করি 14.3"));
            MathChapter.chapter14.add(new KoseDekhiModel("নিজে করি 14.4", "নিজে করি 14.5"));

            MathChapter.chapter15.add(new KoseDekhiModel("কষে দেখি 15", "নিজে করি 15.1"));
            MathChapter.chapter15.add(new KoseDekhiModel("নিজে করি 15.2", "নিজে করি 15.3"));

            MathChapter.chapter16.add(new KoseDekhiModel("কষে দেখি 16.1","কষে দেখি 16.2"));
            MathChapter.chapter16.add(new KoseDekhiModel("নিজে করি 16.1","নিজে করি 16.2"));
            MathChapter.chapter16.add(new KoseDekhiModel("নিজে করি 16.3","নিজে করি 16.4"));

            MathChapter.chapter17.add(new KoseDekhiModel("কষে দেখি 17.1", "কষে দেখি 17.2"));
            MathChapter.chapter17.add(new KoseDekhiModel("নিজে করি 17.1", null));

            MathChapter.chapter18.add(new KoseDekhiModel("কষে দেখি 18", "নিজে করি 18.1"));
            MathChapter.chapter18.add(new KoseDekhiModel("নিজে করি 18.2", "নিজে করি 18.3"));

            MathChapter.chapter19.add(new KoseDekhiModel("কষে দেখি 19", "নিজে করি 19"));

            // Chapter 20 has three কষে দেখি and three নিজে করি labels. The odd count of the first
            // kind pushes each নিজে করি label one slot along, so নিজে করি 20.1 lands in the second
            // entry's second slot.
            MathChapter.chapter20.add(new KoseDekhiModel("কষে দেখি 20.1", "কষে দেখি 20.2"));
            MathChapter.chapter20.add(new KoseDekhiModel("কষে দেখি 20.3", "নিজে করি 20.1"));
            MathChapter.chapter20.add(new KoseDekhiModel("নিজে করি 20.2", "নিজে করি 20.3"));

            MathChapter.chapter21.add(new KoseDekhiModel("কষে দেখি 21", "নিজে করি 21.1"));

            MathChapter.chapter22.add(new KoseDekhiModel("কষে দেখি 22", null));

            // Last Class - VIII chapter: a single entry holding two labels.
            MathChapter.chapter23.add(new KoseDekhiModel("কষে দেখি 23", "নিজে করি 23"));

        } else if (classNameReceived.equals("Class - VII")) {

            // Class - VII adds 22 titles and fills chapters 1 to 22, so chapters 23 to 26 stay
            // empty.
            MathChapter.listDataHeader.add("পূর্বপাঠের পুনরালোচনা");
            MathChapter.listDataHeader.add("অনুপাত");
            MathChapter.listDataHeader.add("সমানুপাত");
            MathChapter.listDataHeader.add("পূর্ণসংখ্যার যোগ, বিয়োগ, গুণ ও ভাগ");
            MathChapter.listDataHeader.add("সূচকের ধারণা");
            MathChapter.listDataHeader.add("বীজগাণিতিক পক্রিয়া");
            MathChapter.listDataHeader.add("কম্পাসের সাহায্যে নির্দিষ্ট কোণ অঙ্কন");
            MathChapter.listDataHeader.add("ত্রিভুজ অঙ্কন");
            MathChapter.listDataHeader.add("সর্বসমতার ধারণা");
            MathChapter.listDataHeader.add("আসন্নমান");
            MathChapter.listDataHeader.add("ভগ্নাংশের বর্গমূল");
            MathChapter.listDataHeader.add("বীজগাণিতিক সূত্রাবলি");
            MathChapter.listDataHeader.add("সমান্তরাল সরলরেখা ও ছেদকের ধারণা");
            MathChapter.listDataHeader.add("ত্রিভুজের ধর্ম");
            MathChapter.listDataHeader.add("সময় ও দূরত্ব");
            MathChapter.listDataHeader.add("দ্বি-স্তম্ভ লেখ");
            MathChapter.listDataHeader.add("আয়তক্ষেত্র ও বর্গক্ষেত্রের ক্ষেত্রফল");
            MathChapter.listDataHeader.add("প্রতিসাম্য");
            MathChapter.listDataHeader.add("উৎপাদকে বিশ্লেষণ");
            MathChapter.listDataHeader.add("চতুর্ভুজের শ্রেণিবিভাগ");
            MathChapter.listDataHeader.add("চতুর্ভুজ অঙ্কন");
            MathChapter.listDataHeader.add("সমীকরণ গঠন ও সমাধান");

            // Eight labels, six কষে দেখি and two নিজে করি, give four full entries.
            MathChapter.chapter1.add(new KoseDekhiModel("কষে দেখি 1.1", "কষে দেখি 1.2"));
            MathChapter.chapter1.add(new KoseDekhiModel("কষে দেখি 1.3", "কষে দেখি 1.4"));
            MathChapter.chapter1.add(new KoseDekhiModel("কষে দেখি 1.5", "কষে দেখি 1.6"));
            MathChapter.chapter1.add(new KoseDekhiModel("নিজে করি 1.1", "নিজে করি 1.2"));

            MathChapter.chapter2.add(new KoseDekhiModel("কষে দেখি 2.1", "কষে দেখি 2.2"));
            MathChapter.chapter2.add(new KoseDekhiModel("কষে দেখি 2.3", "নিজে করি 2.1"));
            MathChapter.chapter2.add(new KoseDekhiModel("নিজে করি 2.2", null));

            MathChapter.chapter3.add(new KoseDekhiModel("কষে দেখি 3", "নিজে করি 3.1"));
            MathChapter.chapter3.add(new KoseDekhiModel("নিজে করি 3.2", "নিজে করি 3.3"));
            MathChapter.chapter3.add(new KoseDekhiModel("নিজে করি 3.4", "নিজে করি 3.5"));

            // Ten labels, one কষে দেখি and nine নিজে করি (4.1 to 4.9), give five full entries.
            // Throughout this file, a chapter's entry count is its label count divided by two,
            // rounded up.
            MathChapter.chapter4.add(new KoseDekhiModel("কষে দেখি 4", "নিজে করি 4.1"));
            MathChapter.chapter4.add(new KoseDekhiModel("নিজে করি 4.2", "নিজে করি 4.3"));
            MathChapter.chapter4.add(new KoseDekhiModel("নিজে করি 4.4", "নিজে করি 4.5"));
            MathChapter.chapter4.add(new KoseDekhiModel("নিজে করি 4.6", "নিজে করি 4.7"));
            MathChapter.chapter4.add(new KoseDekhiModel("নিজে করি 4.8", "নিজে করি 4.9"));

            // Chapter 5 has one কষে দেখি label and eight নিজে করি labels, nine in all, so its five
            // entries end with (নিজে করি 5.8, null).
            MathChapter.chapter5.add(new KoseDekhiModel("কষে দেখি 5", "নিজে করি 5.1"));
            MathChapter.chapter5.add(new KoseDekhiModel("নিজে করি 5.2", "নিজে করি 5.3"));
            MathChapter.chapter5.add(new KoseDekhiModel("নিজে করি 5.4", "নিজে করি 5.5"));
            MathChapter.chapter5.add(new KoseDekhiModel("নিজে করি 5.6", "নিজে করি 5.7"));
            MathChapter.chapter5.add(new KoseDekhiModel("নিজে করি 5.8", null));

            MathChapter.chapter6.add(new KoseDekhiModel("কষে দেখি 6.1", "কষে দেখি 6.2"));
            MathChapter.chapter6.add(new KoseDekhiModel("কষে দেখি 6.3", "নিজে করি 6.1"));
            MathChapter.chapter6.add(new KoseDekhiModel("নিজে করি 6.2", "নিজে করি 6.3"));
            MathChapter.chapter6.add(new KoseDekhiModel("নিজে করি 6.4", "নিজে করি 6.5"));
            MathChapter.chapter6.add(new KoseDekhiModel("নিজে করি 6.6", "নিজে করি 6.7"));
            // Chapter 6 has eleven labels, so by the rounding-up rule it needs six entries, the
            // sixth being (নিজে করি 6.8, null).
            MathChapter.chapter6.add(new KoseDekhiModel("নিজে করি 6.8", null));

            MathChapter.chapter7.add(new KoseDekhiModel("কষে দেখি 7", null));

            MathChapter.chapter8.add(new KoseDekhiModel("কষে দেখি 8.1", "কষে দেখি 8.2"));
            MathChapter.chapter8.add(new KoseDekhiModel("কষে দেখি 8.3", "কষে দেখি 8.4"));

            MathChapter.chapter9.add(new KoseDekhiModel("কষে দেখি 9", null));

            MathChapter.chapter10.add(new KoseDekhiModel("কষে দেখি 10", "নিজে করি 10.1"));
            MathChapter.chapter10.add(new KoseDekhiModel("নিজে করি 10.2", null));

            // Seven labels give four entries, the last being (নিজে করি 11.5, null).
            MathChapter.chapter11.add(new KoseDekhiModel("কষে দেখি 11.1", "কষে দেখি 11.2"));
            MathChapter.chapter11.add(new KoseDekhiModel("নিজে করি 11.1", "নিজে করি 11.2"));
            MathChapter.chapter11.add(new KoseDekhiModel("নিজে করি 11.3", "নিজে করি 11.4"));
            MathChapter.chapter11.add(new KoseDekhiModel("নিজে করি 11.5", null));

            MathChapter.chapter12.add(new KoseDekhiModel("কষে দেখি 12.1", "কষে দেখি 12.2"));
            MathChapter.chapter12.add(new KoseDekhiModel("কষে দেখি 12.3", "নিজে করি 12.1"));
            MathChapter.chapter12.add(new KoseDekhiModel("নিজে করি 12.2", "নিজে করি 12.3"));

            MathChapter.chapter13.add(new KoseDekhiModel("কষে দেখি 13", null));

            MathChapter.chapter14.add(new KoseDekhiModel("কষে দেখি 14", "নিজে করি 14.1"));
            MathChapter.chapter14.add(new KoseDekhiModel("নিজে করি 14.2", null));

            MathChapter.chapter15.add(new KoseDekhiModel("কষে দেখি 15", "নিজে করি 15.1"));

            MathChapter.chapter16.add(new KoseDekhiModel("কষে দেখি 16", null));

            MathChapter.chapter17.add(new KoseDekhiModel("কষে দেখি 17", "নিজে করি 17.1"));
            MathChapter.chapter17.add(new KoseDekhiModel("নিজে করি 17.2", "নিজে করি 17.3"));

            MathChapter.chapter18.add(new KoseDekhiModel("কষে দেখি 18.1", "কষে দেখি 18.2"));

            MathChapter.chapter19.add(new KoseDekhiModel("কষে দেখি 19.1", "কষে দেখি 19.2"));
            MathChapter.chapter19.add(new KoseDekhiModel("নিজে করি 19.1", "নিজে করি 19.2"));
            MathChapter.chapter19.add(new KoseDekhiModel("নিজে করি 19.3", null));

            MathChapter.chapter20.add(new KoseDekhiModel("কষে দেখি 20", null));

            MathChapter.chapter21.add(new KoseDekhiModel("কষে দেখি 21", "নিজে করি 21.1"));
            MathChapter.chapter21.add(new KoseDekhiModel("নিজে করি 21.2", "নিজে করি 21.3"));
            MathChapter.chapter21.add(new KoseDekhiModel("নিজে করি 21.4", "নিজে করি 21.5"));

            // Chapter 22 is the last Class - VII chapter: six labels in three full entries.
            MathChapter.chapter22.add(new KoseDekhiModel("কষে দেখি 22.1", "কষে দেখি 22.2"));
            MathChapter.chapter22.add(new KoseDekhiModel("কষে দেখি 22.3", "কষে দেখি 22.4"));
            MathChapter.chapter22.add(new KoseDekhiModel("নিজে করি 22.1", "নিজে করি 22.2"));

        } else if (classNameReceived.equals("Class - VI")) {

            // Class - VI adds 24 titles and fills chapters 1 to 24, leaving chapters 25 and 26
            // empty after the clearing.
            MathChapter.listDataHeader.add("পূর্বপাঠের পুনরালোচনা");
            MathChapter.listDataHeader.add("সাত ও আট অঙ্কের সংখ্যার ধারণা");
            MathChapter.listDataHeader.add("সংখ্যা বিষয়ে যুক্তিসম্মত অনুমান");
            MathChapter.listDataHeader.add("একশত পর্যন্ত রোমান সংখ্যা");
            MathChapter.listDataHeader.add("বীজগাণিতিক চলরাশির ধারণা");
            MathChapter.listDataHeader.add("ভগ্নাংশকে পূর্ণসংখ্যা ও ভগ্নাংশ দিয়ে গুণ ও ভাগ");
            MathChapter.listDataHeader.add("দশমিক ভগ্নাংশকে পূর্ণসংখ্যা ও দশমিক ভগ্নাংশ দিয়ে গুণ ও ভাগ");
            MathChapter.listDataHeader.add("মেট্রিক পদ্ধতি");
            MathChapter.listDataHeader.add("শতকরা");
            MathChapter.listDataHeader.add("আবৃত্ত দশমিক সংখ্যা");
            MathChapter.listDataHeader.add("সুষম ঘনবস্তু গঠন বিষয়ক জ্যামিতিক ধারণা");
            MathChapter.listDataHeader.add("তিনটি সংখ্যার গ.সা.গু ও ল.সা.গু.");
            MathChapter.listDataHeader.add("তথ্য সাজানো ও বিচার");
            MathChapter.listDataHeader.add("রেখা, রেখাংশ, রশ্মি ও বিন্দু বিষয়ক বিস্তৃত ধারণা");
            MathChapter.listDataHeader.add("ক্ষেত্রফল ও পরিসীমা নির্ণয়");
            MathChapter.listDataHeader.add("নিয়ন্ত্রিত সংখ্যা ও সংখ্যারেখা সম্পর্কিত ধারণা");
            MathChapter.listDataHeader.add("জ্যামিতি বাক্সের নানা উপকরণ সহযোগে বিভিন্ন জ্যামিতিক ধারণা");
            MathChapter.listDataHeader.add("বর্গমূল");
            MathChapter.listDataHeader.add("সময়ের পরিমাপ");
            MathChapter.listDataHeader.add("বৃত্ত বিষয়ক জ্যামিতিক ধারণা");
            MathChapter.listDataHeader.add("অনুপাত ও সমানুপাতের প্রাথমিক ধারণা");
            MathChapter.listDataHeader.add("বিভিন্ন জ্যামিতিক চিত্র অঙ্কন");
            MathChapter.listDataHeader.add("প্রতিসাম্য");
            MathChapter.listDataHeader.add("মজার অঙ্ক");

            // Ten labels, six কষে দেখি and four নিজে করি, give five full entries.
            MathChapter.chapter1.add(new KoseDekhiModel("কষে দেখি 1.1", "কষে দেখি 1.2"));
            MathChapter.chapter1.add(new KoseDekhiModel("কষে দেখি 1.3", "কষে দেখি 1.4"));
            MathChapter.chapter1.add(new KoseDekhiModel("কষে দেখি 1.5", "কষে দেখি 1.6"));
            MathChapter.chapter1.add(new KoseDekhiModel("নিজে করি 1.1", "নিজে করি 1.2"));
            MathChapter.chapter1.add(new KoseDekhiModel("নিজে করি 1.3", "নিজে করি 1.4"));

            MathChapter.chapter2.add(new KoseDekhiModel("কষে দেখি 2", "নিজে করি 2.1"));
            MathChapter.chapter2.add(new KoseDekhiModel("নিজে করি 2.2", null));

            MathChapter.chapter3.add(new KoseDekhiModel("কষে দেখি 3", "নিজে করি 3.1"));
            MathChapter.chapter3.add(new KoseDekhiModel("নিজে করি 3.2", "নিজে করি 3.3"));

            MathChapter.chapter4.add(new KoseDekhiModel("কষে দেখি 4", null));

            MathChapter.chapter5.add(new KoseDekhiModel("কষে দেখি 5.1", "কষে দেখি 5.2"));
            MathChapter.chapter5.add(new KoseDekhiModel("নিজে করি 5.1", "নিজে করি 5.2"));
            MathChapter.chapter5.add(new KoseDekhiModel("নিজে করি 5.3", null));

            MathChapter.chapter6.add(new KoseDekhiModel("কষে দেখি 6", "নিজে করি 6.1"));
            MathChapter.chapter6.add(new KoseDekhiModel("নিজে করি 6.2", "নিজে করি 6.3"));
            MathChapter.chapter6.add(new KoseDekhiModel("নিজে করি 6.4", "নিজে করি 6.5"));

            MathChapter.chapter7.add(new KoseDekhiModel("কষে দেখি 7", "নিজে করি 7.1"));

            MathChapter.chapter8.add(new KoseDekhiModel("কষে দেখি 8", "নিজে করি 8.1"));
            MathChapter.chapter8.add(new KoseDekhiModel("নিজে করি 8.2", "নিজে করি 8.3"));
            MathChapter.chapter8.add(new KoseDekhiModel("নিজে করি 8.4", null));

            MathChapter.chapter9.add(new KoseDekhiModel("কষে দেখি 9", "নিজে করি 9.1"));
            MathChapter.chapter9.add(new KoseDekhiModel("নিজে করি 9.2", null));

            // Five labels pair as (10, নিজে করি 10.1), (নিজে করি 10.2, নিজে করি 10.3) and (নিজে
            // করি 10.4, null).
            MathChapter.chapter10.add(new KoseDekhiModel("কষে দেখি 10", "নিজে করি 10.1"));
            MathChapter.chapter10.add(new KoseDekhiModel("নিজে করি 10.2", "নিজে করি 10.3"));
            MathChapter.chapter10.add(new KoseDekhiModel("নিজে করি 10.4", null));

            MathChapter.chapter11.add(new KoseDekhiModel("কষে দেখি 11", "নিজে করি 11.1"));
            MathChapter.chapter11.add(new KoseDekhiModel("নিজে করি 11.2", null));

            MathChapter.chapter12.add(new KoseDekhiModel("কষে দেখি 12", "নিজে করি 12.1"));
            MathChapter.chapter12.add(new KoseDekhiModel("নিজে করি 12.2", null));

            MathChapter.chapter13.add(new KoseDekhiModel("কষে দেখি 13", "নিজে করি 13.1"));

            MathChapter.chapter14.add(new KoseDekhiModel("কষে দেখি 14", null));

            // Chapter 15 has a single label of the নিজে করি kind, so an entry's first label need
            // not be a কষে দেখি label.
            MathChapter.chapter15.add(new KoseDekhiModel("নিজে করি 15", null));

            // Five labels give (16.1, 16.2), (নিজে করি 16.1, নিজে করি 16.2) and (নিজে করি 16.3,
            // null).
            MathChapter.chapter16.add(new KoseDekhiModel("কষে দেখি 16.1", "কষে দেখি 16.2"));
            MathChapter.chapter16.add(new KoseDekhiModel("নিজে করি 16.1", "নিজে করি 16.2"));
            MathChapter.chapter16.add(new KoseDekhiModel("নিজে করি 16.3", null));

            MathChapter.chapter17.add(new KoseDekhiModel("কষে দেখি 17.1", "কষে দেখি 17.2"));
            MathChapter.chapter17.add(new KoseDekhiModel("কষে দেখি 17.3", "নিজে করি 17.7"));
            MathChapter.chapter17.add(new KoseDekhiModel("নিজে করি 17.8", "নিজে করি 17.9"));

            // Chapter 18's five labels give two full entries, then (নিজে করি 18.2, null).
            MathChapter.chapter18.add(new KoseDekhiModel("কষে দেখি 18.1", "কষে দেখি 18.2"));
            MathChapter.chapter18.add(new KoseDekhiModel("কষে দেখি 18.3", "নিজে করি 18.1"));
            MathChapter.chapter18.add(new KoseDekhiModel("নিজে করি 18.2", null));

            MathChapter.chapter19.add(new KoseDekhiModel("কষে দেখি 19", "নিজে করি 19.1"));
            MathChapter.chapter19.add(new KoseDekhiModel("নিজে করি 19.2", "নিজে করি 19.3"));
            MathChapter.chapter19.add(new KoseDekhiModel("নিজে করি 19.4", null));

            MathChapter.chapter20.add(new KoseDekhiModel("কষে দেখি 20", null));

            MathChapter.chapter21.add(new KoseDekhiModel("কষে দেখি 21", "নিজে করি 21.1"));
            MathChapter.chapter21.add(new KoseDekhiModel("নিজে করি 21.2", "নিজে করি 21.3"));

            // Three কষে দেখি labels, 22.1 to 22.3, give (22.1, 22.2) and (22.3, null).
            MathChapter.chapter22.add(new KoseDekhiModel("কষে দেখি 22.1", "কষে দেখি 22.2"));
            MathChapter.chapter22.add(new KoseDekhiModel("কষে দেখি 22.3", null));

            MathChapter.chapter23.add(new KoseDekhiModel("কষে দেখি 23", null));

            // Chapter 24 is the last list Class - VI fills, with one entry whose second label is
            // null. No else branch follows, so any other class name falls through with nothing
            // added.
            MathChapter.chapter24.add(new KoseDekhiModel("নিজে করি 25", null));
        }
    }
}
