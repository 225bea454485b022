/*
 * Accepts whole numbers from 0 to 65535, the TCP/UDP port range; "65536" or "abc" give false.
 */
package interactive.helper;

class IsValidPortNumber extends IsValidType {

  public boolean Check(String input) {
    try {
      int port = Integer.parseInt(input);
      if (port >= 0 && port <= 65535) return true;
      else return false;
    } catch (NumberFormatException nfe) {
      return false;
    }
  }
}
