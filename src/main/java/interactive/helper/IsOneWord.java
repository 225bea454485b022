/*
 * Accepts input without a ' ' character; tabs still pass, and null throws.
 */
package interactive.helper;

class IsOneWord extends IsValidType {

  public boolean Check(String input) {
    if (input.indexOf(" ") == -1) return true;
    else return false;
  }
}
