/*
 * Abstract item description with index, offset and size, plus a fixed toString built from the
 * three getters.
 */
package snapper;

import org.jetbrains.annotations.NotNull;

public abstract class SnapperLayoutItemInfo {
    public abstract int getIndex();

    public abstract int getOffset();

    public abstract int getSize();

    @Override
    @NotNull
    public final String toString() {
        int index = getIndex();
        int offset = getOffset();
        int size = getSize();
        // Example: index 2, offset -40 and size 120 print SnapperLayoutItemInfo(index=2,
        // offset=-40, size=120). The method is final, so every subclass uses this format.
        return new StringBuilder("SnapperLayoutItemInfo(index=").append(index)
                .append(", offset=").append(offset).append(", size=").append(size).append(")").toString();
    }
}
