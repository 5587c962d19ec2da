/*
 * Feedback record like FeedbackModel but without the student name and phone, holding the class, a
 * text date-time, the feedback text and an emoji value, all passed through unchecked.
 */
package com.selvoto.science.math.Models.Others;

public class FeedbackModelOnline {
    private String StudentClass;
    private String DateTime;
    private String StudentFeedback;
    private int emojiValue;

    /**
     * Leaves the three Strings null and emojiValue at 0; the setters fill them afterward.
     */
    public FeedbackModelOnline() {
    }

    /**
     * Argument order is class, date-time, feedback, emoji; swapping the two middle Strings still
     * compiles without error.
     */
    public FeedbackModelOnline(String studentClass, String dateTime, String studentFeedback, int emojiValue) {
        StudentClass = studentClass;
        DateTime = dateTime;
        StudentFeedback = studentFeedback;
        this.emojiValue = emojiValue;
    }

    public String getStudentClass() {
        return StudentClass;
    }

    public void setStudentClass(String studentClass) {
        StudentClass = studentClass;
    }

    public String getDateTime() {
        return DateTime;
    }

    public void setDateTime(String dateTime) {
        DateTime = dateTime;
    }

    public String getStudentFeedback() {
        return StudentFeedback;
    }

    public void setStudentFeedback(String studentFeedback) {
        StudentFeedback = studentFeedback;
    }

    public int getEmojiValue() {
        return emojiValue;
    }

    public void setEmojiValue(int emojiValue) {
        this.emojiValue = emojiValue;
    }
}
