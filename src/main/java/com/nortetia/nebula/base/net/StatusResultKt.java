/*
 * Static factories that wrap a throwable, a code and message, or a loading message in the matching
 * StatusResult type and return it as Object. The public as-methods only pass through to the
 * private new-methods.
 */
package com.nortetia.nebula.base.net;

public final class StatusResultKt {
   public static final Object asErrorResult(Throwable throwable) {
      return newErrorResult(throwable);
   }

   public static final Object asFailureResult(int code, String msg) {
      return newFailureResult(code, msg);
   }

   public static final Object asLoadingResult(String msg) {
      return newLoadingResult(msg);
   }

   private static final Object newErrorResult(Throwable throwable) {
      return new StatusResult.ErrorResult(throwable);
   }

   private static final Object newFailureResult(int code, String msg) {
      return new StatusResult.FailureResult(code, msg);
   }

   private static final Object newLoadingResult(String msg) {
      return new StatusResult.LoadingResult(msg);
   }
}
