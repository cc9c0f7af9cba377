package app.ui.commitment2;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class ListItemGetter extends dh.r_2 implements Function1 {
   public final List $oneTimes;

   public ListItemGetter(List oneTimes) {
      super(1);
      this.$oneTimes = oneTimes;
   }

   public final Object invoke(int index) {
      // get still throws IndexOutOfBoundsException for an index outside $oneTimes, before null is
      // returned.
      this.$oneTimes.get(index);
      // The item is looked up, but no value is given for it
      return null;
   }

   public Object invoke(Object index) {
      return this.invoke(((Number)index).intValue());
   }
}
