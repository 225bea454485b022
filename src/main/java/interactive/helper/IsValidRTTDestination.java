package interactive.helper;

class IsValidRTTDestination extends IsValidType {

  public boolean Check(String input) {
    if (input != null && // cannot be null
        input.indexOf("queue://") == -1 && // cannot include queue://
        containsNoSpace(input)) // cannot have a space
    {
      return true; // OK!
    }
    return false;
  }
}
