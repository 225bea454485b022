package interactive.helper;

// accepts: "queue://queue1", "stocks.hmm"
class IsValidDestination extends IsValidType {

  public boolean Check(String input) {
    // Null or any space rejects; the scheme prefix is never checked.
    if (input == null || !containsNoSpace(input)) {
      return false;
    }
    // queue://queue1 is valid too
   return true;
  }
}
