/*
 * Data holder for one user registration: name, class, phone, a text date-time, a url, a
 * student-account flag, a validity value and a premium class, each kept as given. The full
 * constructor or the setters fill it, and the getters return the stored values without conversion
 * or checks.
 */
package com.selvoto.science.math.Models.Others;

public class UserRegistrationModel {
    private String StudentName;
    private String StudentClass;
    private String StudentPhone;
    private String DateTime;
    private String url;
    /**
     * The boolean accessors are named isStudentAccount() and setStudentAccount(), so bean-style
     * tooling sees a property called studentAccount.
     */
    private boolean isStudentAccount;
    /**
     * Held as free text; no format is checked.
     */
    private String validity;
    private String premimum_class;

    /**
     * Leaves all Strings null and isStudentAccount false until the setters run.
     */
    public UserRegistrationModel() {
    }

    /**
     * Seven of the eight parameters are Strings, so callers must keep this exact order; misplaced
     * Strings compile silently.
     */
    public UserRegistrationModel(String studentName, String studentClass, String studentPhone, String dateTime, String url, boolean isStudentAccount, String validity, String premimum_class) {
        StudentName = studentName;
        StudentClass = studentClass;
        StudentPhone = studentPhone;
        DateTime = dateTime;
        this.url = url;
        this.isStudentAccount = isStudentAccount;
        this.validity = validity;
        this.premimum_class = premimum_class;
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

    public String getStudentPhone() {
        return StudentPhone;
    }

    public void setStudentPhone(String studentPhone) {
        StudentPhone = studentPhone;
    }

    public String getDateTime() {
        return DateTime;
    }

    public void setDateTime(String dateTime) {
        DateTime = dateTime;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isStudentAccount() {
        return isStudentAccount;
    }

    public void setStudentAccount(boolean studentAccount) {
        isStudentAccount = studentAccount;
    }

    public String getValidity() {
        return validity;
    }

    public void setValidity(String validity) {
        this.validity = validity;
    }

    public String getPremimum_class() {
        return premimum_class;
    }

    public void setPremimum_class(String premimum_class) {
        this.premimum_class = premimum_class;
    }

}
