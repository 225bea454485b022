package interactive.helper;

class IsValidICDestName extends IsValidType {

  public boolean Check(String input) {
    // Mirrors the connection factory check, so the two names must always differ.
    if (input != null && // cannot be null
        !input.equals(Options.ICConnFactName.Value()) && // has to be different from connfactname
        containsNoSpace(input)) // cannot include a space
    {
      return true; // OK!
    }
    return false;
  }
}
