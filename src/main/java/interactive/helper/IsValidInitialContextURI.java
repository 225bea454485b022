package interactive.helper;

class IsValidInitialContextURI extends IsValidType {

  public boolean Check(String input) {
    if ( input == null ) return true;
    if (!containsNoSpace(input) || // cannot include a space
        ( (input.indexOf("://") != -1) && 
          (!input.startsWith("file://")) &&
          (!input.startsWith("wsvc://")) &&
          (!input.startsWith("http://")) &&
          (!input.startsWith("LDAP://")) &&
          (!input.startsWith("cosnaming://"))
       )) {
      // has to start with any one of these
      return false;
    }
    return true; // OK!
  }
}
