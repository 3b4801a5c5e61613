package com.elnovia;

import android.view.animation.Interpolator;

public class MyBounceInterpolator implements Interpolator
{

    private double mAmplitude = 1;
    private double mFrequency = 10;

    //Constructor for this class
    MyBounceInterpolator(double amplitude, double frequency)
    {
        // amplitude divides time in getInterpolation, so it must be non-zero.
        mAmplitude = amplitude;
        mFrequency = frequency;
    }

    // Damped cosine: oscillates around 1 with exponentially decaying amplitude
    @Override
    public float getInterpolation(float time) {
        // At time 0 this gives -1·1·1+1 = 0. As time grows, the exponential fades and the value
        // settles at 1.
        return (float) (-1 * Math.pow(Math.E, -time/ mAmplitude) * Math.cos(mFrequency * time) + 1);
    }
}
