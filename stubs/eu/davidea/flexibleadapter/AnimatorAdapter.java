/*
 * Stand-in for FlexibleAdapter 5.0.x (eu.davidea:flexible-adapter, not served by Maven Central for the
 * android.support RecyclerView): written from the app's callers, only the members the app uses.
 */
package eu.davidea.flexibleadapter;

import android.view.animation.Interpolator;

/**
 * Holds the item animation settings. Items are shown without animation: the values are only kept.
 */
public abstract class AnimatorAdapter extends SelectableAdapter {

    protected long mInitialDelay = 0L, mAnimationDelay = 100L;
    protected boolean mOnlyEntryAnimation = false, mEntryStep = true;
    protected Interpolator mInterpolator;

    public AnimatorAdapter setAnimationDelay(long delay) {
        mAnimationDelay = delay;
        return this;
    }

    public AnimatorAdapter setAnimationEntryStep(boolean entryStep) {
        mEntryStep = entryStep;
        return this;
    }

    public AnimatorAdapter setAnimationInitialDelay(long initialDelay) {
        mInitialDelay = initialDelay;
        return this;
    }

    public AnimatorAdapter setAnimationInterpolator(Interpolator interpolator) {
        mInterpolator = interpolator;
        return this;
    }

    public AnimatorAdapter setOnlyEntryAnimation(boolean onlyEntryAnimation) {
        mOnlyEntryAnimation = onlyEntryAnimation;
        return this;
    }
}
