/*
 * Accepts the literal "infinite" or a non-negative int; the null guard leaves null to parseInt,
 * which rejects it.
 */
package interactive.helper;

class IsValidNumberOfMessages extends IsValidType {

  public boolean Check(String input) {
    if (input != null && input.equals("infinite")) {
      return true;
    }
    try {
      int num = Integer.parseInt(input);
      if (num >= 0) return true;
      else return false;
    } catch (NumberFormatException nfe) {
      return false;
    }
  }
}
