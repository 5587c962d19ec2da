// Stands in for com.google.android.play.core.review.ReviewInfo: the go-ahead to show the in-app review.
package com.google.android.play.core.review;

public class ReviewInfo {

    ReviewInfo() {
    }
}
