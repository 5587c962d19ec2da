package com.selvoto.science.math.Models.Math;

/**
 * One row of a chapter: two exercise labels side by side. number2 is null when the row holds
 * only one.
 */
public class KoseDekhiModel {
    private String number1;
    private String number2;

    public KoseDekhiModel(String number1, String number2) {
        this.number1 = number1;
        this.number2 = number2;
    }

    public String getNumber1() {
        return number1;
    }

    public String getNumber2() {
        return number2;
    }
}
