package interactive.helper;

// Named context in which the client runs: producer or consumer.
public final class MyContext {
  private String id;
  /**
   * Private constructor limits instances to the two constants, so == comparison works.
   */
  private MyContext(String id) { this.id = id; }
  public String toString() { return id; }

  public static final MyContext Producer = new MyContext("Producer");
  public static final MyContext Consumer = new MyContext("Consumer");
}
