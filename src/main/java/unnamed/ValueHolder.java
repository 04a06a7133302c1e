/*
 * Wraps one value of type T and bases equality, hash code and string form on that value.
 * Subclasses supply resolve, which turns the value into a ResolvedType for a given ModuleContext.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 值容器：类型值
 */
public abstract class ValueHolder<T> {

   public final T value;

   public ValueHolder(T value) {
      this.value = value;
   }

   @Override
   public boolean equals(@Nullable Object other) {
      if (this == other) {
         return true;
      } else {
         T ownValue = this.getValue();
         Object candidate;
         if (other instanceof ValueHolder) {
            candidate = other;
         } else {
            return false;
         }

         ValueHolder otherHolder = (ValueHolder)candidate;
         // Two holders are equal when EqualityUtils finds their values equal, even if the holders
         // belong to different subclasses.
         if (!EqualityUtils.isEqual(ownValue, otherHolder != null ? otherHolder.getValue() : null)) {
            return false;
         }
      }

      return true;
   }

   @Override
   public int hashCode() {
      T ownValue = this.getValue();
      int hash;
      // A null value hashes to 0, and toString prints it as "null" through String.valueOf.
      if (ownValue != null) {
         hash = ownValue.hashCode();
      } else {
         hash = 0;
      }
      return hash;
   }

   public T getValue() {
      return this.value;
   }

   @NotNull
   public abstract ResolvedType resolve(@NotNull ModuleContext moduleContext);

   @NotNull
   @Override
   public String toString() {
      return String.valueOf(this.getValue());
   }
}
