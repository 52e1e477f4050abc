package com.rd.lottie.utils;

/**
 * A class to compute a mean.
 */
public class MeanCalculator {
    private float sum;
    private int n;

    /**
     * Add a number to the calculation.
     */
    public void add(float number) {
        sum += number;
        n++;

        // Halving both sum and count before n can overflow keeps the mean the same.
        if (n == Integer.MAX_VALUE) {
            sum /= 2f;
            n /= 2;
        }
    }

    /**
     * Compute the mean, or 0 if nothing was added.
     */
    public float getMean() {
        return n == 0 ? 0f : sum / n;
    }
}
