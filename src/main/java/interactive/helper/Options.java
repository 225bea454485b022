package interactive.helper;

// Settings of the client, each read from the system property of its name.
public final class Options {
  private String name;
  private String defaultValue;
  private IsValidType validator;
  private String value;
  /**
   * Private constructor limits instances to the constants below, as in MyContext.
   */
  private Options(String name, String defaultValue, IsValidType validator) {
    this.name = name;
    this.defaultValue = defaultValue;
    this.validator = validator;
    this.value = defaultValue;
  }
  public String toString() { return name; }
  public String Value() { return value; }
  public int ValueAsNumber() { return Integer.parseInt(value); }

  public static final Options Host = new Options("host", "localhost", new IsOneWord());
  // empty: the default queue manager
  public static final Options QueueManager = new Options("qm", "", new IsOneWord());
  public static final Options Port = new Options("port", "1414", new IsValidPortNumber());
  public static final Options Channel = new Options("chan", "SYSTEM.DEF.SVRCONN", new IsOneWord());
  public static final Options UserID = new Options("UserID", "", new IsOneWord());
  public static final Options Password = new Options("Password", "", new IsOneWord());
  // no default: it must be given
  public static final Options Destination = new Options("Destination", null, new IsValidDestination());
  public static final Options ReceiveMode = new Options("ReceiveMode", "sync", new IsOneWord());
  public static final Options NumberOfMessages = new Options("NumberOfMessages", "infinite", new IsValidNumberOfMessages());
  public static final Options Interval = new Options("Interval", "0", new IsGreaterThanOrEqualZero());
  // Initial context names: nothing looks them up here, so they are not loaded.
  public static final Options ICConnFactName = new Options("ICConnFactName", null, new IsValidICConnFactName());
  public static final Options ICDestName = new Options("ICDestName", null, new IsValidICDestName());

  private static final Options[] Loaded = { Host, QueueManager, Port, Channel, UserID, Password,
      Destination, ReceiveMode, NumberOfMessages, Interval };

  // Reads each option from its system property, else its default; the first value rejected throws.
  public static void Load() {
    for (Options option : Loaded) {
      option.value = System.getProperty(option.name, option.defaultValue);
      if (!option.validator.Check(option.value))
        throw new IllegalArgumentException("Invalid value for option " + option.name + ": " + option.value);
    }
  }
}
