/*
 * Builds strings that start resultStatus={status};memo={memo};result={ and are finished by
 * Support.appendTail with the result and a closing brace. getStatusMessage fills status and memo
 * from StateNames lookups seeded by code 6001 and leaves the result empty.
 */
package app.bridge;

import common.StateNames;

public abstract class ResultFormatter {
   public static volatile String lastMessage;
   public static volatile boolean initialized;
   public static String getStatusMessage() {
      int code = StateNames.codeOf(6001);
      int status = StateNames.statusOf(code);
      String memo = StateNames.memoOf(code);
      return formatResult(status, memo, "");
   }

   public static String formatResult(int status, String memo, String result) {
      return Support.appendTail(new StringBuilder("resultStatus={").append(status).append("};memo={").append(memo).append("};result={"), result, "}");
   }
}
