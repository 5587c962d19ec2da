/*
 * Holds a single long registration time with no unit enforced; the field is package-private, so
 * same-package code can bypass the setter.
 */
package com.selvoto.science.math.Models.Others;

public class AndroidUIDModel {
    long RegistrationTime;

    public AndroidUIDModel() {
    }

    public AndroidUIDModel(long registrationTime) {
        RegistrationTime = registrationTime;
    }

    public long getRegistrationTime() {
        return RegistrationTime;
    }

    public void setRegistrationTime(long registrationTime) {
        RegistrationTime = registrationTime;
    }
}
