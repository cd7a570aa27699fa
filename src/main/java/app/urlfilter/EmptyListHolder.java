/*
 * Holds one shared empty list from Kotlin's collections library and returns it through a static
 * getter.
 */
package app.urlfilter;

import java.util.List;

import kotlin.collections.CollectionsKt;

public abstract class EmptyListHolder {
      /**
       * Kotlin's empty list is read-only, so adding to it throws.
       */
      public static final List emptyList = CollectionsKt.emptyList();

      public static final List getEmptyList() {
         return emptyList;
      }
   }
