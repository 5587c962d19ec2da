/*
 * Plain data holder for one feedback entry: student name, class, phone, a date-time kept as text,
 * the feedback text and an integer emoji value. Values go in through the full constructor or the
 * setters and come back unchanged through the getters; nothing is validated or parsed.
 */
package com.selvoto.science.math.Models.Others;

public class FeedbackModel {
    private String StudentName;
    private String StudentClass;
    /**
     * Stored as a String, so any format is accepted and any ordering or comparison would be
     * textual.
     */
    private String DateTime;
    private String StudentPhone;
    private String StudentFeedback;
    /**
     * No range is checked; any int passes through.
     */
    private int emojiValue;

    /**
     * Leaves every String null and emojiValue at 0 until the setters run.
     */
    public FeedbackModel() {
    }

    public FeedbackModel(String studentName, String studentClass, String dateTime, String studentPhone, String studentFeedback, int emojiValue) {
        StudentName = studentName;
        StudentClass = studentClass;
        DateTime = dateTime;
        StudentPhone = studentPhone;
        StudentFeedback = studentFeedback;
        this.emojiValue = emojiValue;
    }

    public String getStudentName() {
        return StudentName;
    }

    public void setStudentName(String studentName) {
        StudentName = studentName;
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

    public String getStudentPhone() {
        return StudentPhone;
    }

    public void setStudentPhone(String studentPhone) {
        StudentPhone = studentPhone;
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
