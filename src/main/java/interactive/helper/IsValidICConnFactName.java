package interactive.helper;

class IsValidICConnFactName extends IsValidType {

  public boolean Check(String input) {
    // Compares against the destination name's value at call time, so check order matters.
    if (input != null && // cannot be null
        !input.equals(Options.ICDestName.Value()) && // has to be different from destination name
        containsNoSpace(input)) // cannot include a space
    {
      return true; // OK!
    }
    return false;
  }
}
