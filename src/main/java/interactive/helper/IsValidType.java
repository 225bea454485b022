package interactive.helper;

abstract class IsValidType {

  // represents an abstract predicate
  
  // Returns true iff input satisfies predicate
  public abstract boolean Check(String input);

  // Returns true iff input has no space
  public boolean containsNoSpace(String input) {
    // Only the space character is tested; null input throws, so callers check null first.
    if (input.indexOf(" ") == -1) return true;
    else return false;
  }

}
