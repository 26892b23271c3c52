/*
 * Set helpers that return insertion-ordered sets: minus keeps the elements of the first set that
 * are absent from the second, and setOf builds a set from varargs, choosing an empty, singleton or
 * LinkedHashSet result by count.
 */
package app.bridge;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

import collections.EmptySets;
import collections.Maps;
import collections.SetOps;
import lang.Checks;

public abstract class SetUtils {
   public static Set minus(Set set, Set set2) {
      // With nothing to remove, it returns SetOps.toSet of the first set without iterating.
      if (set2.isEmpty()) {
         return SetOps.toSet(set);
      }
      if (set2 instanceof Set) {
         Set set3 = new LinkedHashSet();
         for (Object obj : set) {
            if (!((Set)set2).contains(obj)) {
               set3.add(obj);
            }
         }
         return set3;
      }
      Set<?> mutableSet = new LinkedHashSet(set);
      mutableSet.removeAll(set2);
      return mutableSet;
   }

   /**
    * For example, setOf(a, b, a) yields {a, b}: a duplicate is dropped and the first occurrence
    * keeps its position.
    */
   public static Set setOf(Object... objects) {
      int length = objects.length;
      if (length != 0) {
         if (length != 1) {
            LinkedHashSet linkedHashSet = new LinkedHashSet(Maps.mapCapacity(objects.length));
            int count = objects.length;
            for (int i = 0; i < count; i++) {
               linkedHashSet.add(objects[i]);
            }
            return linkedHashSet;
         }
         // The one-element result is Collections.singleton and is immutable, unlike the
         // multi-element LinkedHashSet.
         Set singleton = Collections.singleton(objects[0]);
         Checks.checkNotNullExpressionValue("singleton(...)", singleton);
         return singleton;
      }
      return EmptySets.EMPTY;
   }
}
