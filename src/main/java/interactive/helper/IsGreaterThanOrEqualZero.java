/*
 * Accepts text that parses as a non-negative int; null, decimals or values beyond int range give
 * false.
 */
package interactive.helper;

class IsGreaterThanOrEqualZero extends IsValidType {

  public boolean Check(String input) {
    try {
      int num = Integer.parseInt(input);
      if (num >= 0) return true;
      else return false;
    } catch (NumberFormatException nfe) {
      return false;
    }
  }
}
