/*
 * Checks each validator on its bounds, on null and on malformed text, then calls
 * processJMSException on an exception first without and then with a linked one.
 */
package interactive.helper;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.jms.JMSException;

import org.junit.Test;

// The validators' rules that the options rest on, and processJMSException's answer.
public class OptionsTest {

  @Test
  public void portMustLieFrom0To65535() {
    IsValidType port = new IsValidPortNumber();
    // Both ends of 0 to 65535 are accepted, and one past either end is rejected.
    assertTrue(port.Check("0"));
    assertTrue(port.Check("65535"));
    assertFalse(port.Check("65536"));
    assertFalse(port.Check("-1"));
    assertFalse(port.Check("abc"));
    assertFalse(port.Check(null));
  }

  @Test
  public void countsAreInfiniteOrNotNegative() {
    IsValidType count = new IsValidNumberOfMessages();
    assertTrue(count.Check("infinite"));
    // "infinite" matches only in lower case.
    assertFalse(count.Check("Infinite"));
    assertTrue(count.Check("0"));
    assertFalse(count.Check("-1"));
    assertFalse(count.Check(null));
    IsValidType interval = new IsGreaterThanOrEqualZero();
    assertTrue(interval.Check("0"));
    assertFalse(interval.Check("-1"));
  }

  @Test
  public void namesAndDestinationsHoldNoSpace() {
    assertTrue(new IsOneWord().Check("SYSTEM.DEF.SVRCONN"));
    assertFalse(new IsOneWord().Check("QM 1"));
    IsValidType destination = new IsValidDestination();
    assertTrue(destination.Check("queue://queue1"));
    assertTrue(destination.Check("stocks.hmm"));
    assertFalse(destination.Check("queue://queue 1"));
    assertFalse(destination.Check(null));
  }

  @Test
  public void processJMSExceptionIsTrueOnlyWithALinkedException() {
    // JmsApp's constructor runs Options.Load, and Destination has no default, which
    // IsValidDestination rejects as null; setting the property lets construction succeed.
    System.setProperty("Destination", "queue://EVENTS");
    JmsApp app = new JmsApp();
    JMSException e = new JMSException("connection refused");
    assertFalse(app.processJMSException(e));
    e.setLinkedException(new Exception("host not available"));
    assertTrue(app.processJMSException(e));
  }
}
