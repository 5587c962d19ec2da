package com.selvoto.science.math.CovidDonations;

/**
 * One donation as ThankYouPage writes it under CovidDonations/<ms>. The no-arg constructor is
 * for the database, which reads the values back through the getters.
 */
public class CovidDonationModel {
    private String donarName;
    private String donationAmount;

    public CovidDonationModel() {
    }

    public CovidDonationModel(String donarName, String donationAmount) {
        this.donarName = donarName;
        this.donationAmount = donationAmount;
    }

    public String getDonarName() {
        return donarName;
    }

    public String getDonationAmount() {
        return donationAmount;
    }
}
