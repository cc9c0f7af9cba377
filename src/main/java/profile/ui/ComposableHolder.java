/*
 * Holds the back icon as a composable block. It is built once, when the class loads, from
 * BackIconLambda.instance under a fixed key.
 */
package profile.ui;

import composables.ComposableBlock;
import composables.ComposableBlocks;

import org.jetbrains.annotations.NotNull;

public final class ComposableHolder
{
    @NotNull
    public static final ComposableBlock backIcon;

    static
    {
        backIcon=ComposableBlocks.create(1314463601,BackIconLambda.instance,false);
    }
}
