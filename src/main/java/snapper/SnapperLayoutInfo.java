/*
 * Abstract view of a snapping layout for subclasses to fill in: scroll limits, the current item,
 * index bounds, remeasuring, and how a fling maps to a target index.
 */
package snapper;

import org.jetbrains.annotations.NotNull;

import androidx.compose.animation.core.DecayAnimationSpec;

public abstract class SnapperLayoutInfo {
    public abstract boolean canScrollBackward();

    public abstract boolean canScrollForward();

    /**
     * Takes the fling's offset and velocity plus the decay spec and returns an item index.
     */
    public abstract int calculateFlingIndex(float offset, float velocity, @NotNull DecayAnimationSpec<Float> spec);

    public abstract int getNearestIndex(int index);

    public abstract SnapperLayoutItemInfo getCurrentItem();

    public abstract int getEndIndex();

    public abstract void remeasure();

    public abstract int getStartIndex();
}
