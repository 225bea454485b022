/*
 * Reads messages from a JMS destination set up through the JmsApp helpers and Options, and passes
 * each message body as a string to Wellformed.traceOrErrorOutput. A static block loads the
 * properties file named by the propFile system property into prop, which FileLoggerUtil reads for
 * logDir. main either prints usage or calls ReceiveMessages, which connects, receives in sync or
 * async mode, and then closes the consumer, session and connection. Any JMSException closes these
 * and sends the loop round to connect again. In async mode the listener thread and the main thread
 * share messagesReceived under threadWaitLock.
 */
package com.evlevio.ca.enterprise.ESB.utility.logger;

import interactive.helper.JmsApp;
import interactive.helper.Options;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Properties;

import javax.jms.BytesMessage;
import javax.jms.Connection;
import javax.jms.Destination;
import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageConsumer;
import javax.jms.MessageListener;
import javax.jms.Session;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

public class BCDLogger extends JmsApp {

  public static Properties prop = null;

  public static Integer iInnerException = 120;

  static {

    try (FileInputStream in = new FileInputStream(System.getProperty("propFile", ""))) {

      prop = new Properties();

      // Reads the file named by the propFile system property. An unset property or a missing or
      // unreadable file leaves prop null. FileLoggerUtil.getLogger reads prop and needs it loaded.
      prop.load(in);

    } catch (FileNotFoundException e) {

      prop = null;

    } catch (IOException e) {

      prop = null;

    }
  }

  // Keeps track of how many messages have been received by the receiver thread

  private int messagesReceived = 0;

  // How many messages we will receive in total.

  private String messagesInTotal = Options.NumberOfMessages.Value();

  // thread wait lock

  private static final Object threadWaitLock = new Object();

  // wait 5 seconds for another message

  private static final int waitTime = 5000;

  // max number of attempts to wait for messages before failing

  private static final int MAX_NO_PROGRESS = 3;

  protected BCDLogger(String[] args) {

  }

  public static void main(String[] args) {

    if (args.length > 0) {

      // A first argument such as "-?" or "--HELP" shows usage; the match on "help" ignores case.
      if (args[0].endsWith("?") || args[0].toLowerCase().endsWith("help")) {

        DisplayHelp();

        return;

      }

    }

    try {

      BCDLogger sampleConsumer = new BCDLogger(args);

      sampleConsumer.ReceiveMessages();

    } catch (Exception ex) {

      System.out.println("Exception caught in BCDLogger main(): \n" + ex);

      // Any failure that escapes ReceiveMessages ends the process with status -1.
      System.exit(-1);

    }

    /*
     * Block the main thread until input arrives on stdin.
     */

    BufferedReader reader = new BufferedReader(new InputStreamReader(System.in));

    try {

      // Blocks until one character or end of input arrives; the exit that follows also stops any
      // JMS threads still running.
      reader.read();

    } catch (java.io.IOException ioex) {

      ioex.printStackTrace();

    }

    System.exit(0);

  }

  private void ReceiveMessages() throws Exception {

    Connection connection = null;

    Session session = null;

    MessageConsumer consumer = null;

    boolean bContinue = true;

    boolean bInnerException = false;

    while (bContinue) {

      try {

        // Each pass builds a fresh connection, session and consumer, because the finally block
        // closes and clears them.
        connection = MyCreateConnection(MyCreateMQConnectionFactory());

        session = MyCreateSession(connection);

        Destination destination = MyCreateDestination(session);

        consumer = MyCreateConsumer(session, destination);

        // Only the values "sync" and "async" do any receiving; any other value finishes a pass
        // with no work and ends the loop.
        if (Options.ReceiveMode.Value().equals("sync")) {

          connection.start();

          Message recvMsg = null;

          for (;;) {

            // With a count such as "10" the loop stops after ten messages; "infinite" never stops,
            // and a non-numeric value throws NumberFormatException out to main.
            if (!messagesInTotal.equals("infinite")
                && messagesReceived >= Integer.parseInt(messagesInTotal))
              break;

            // receive() without a timeout blocks until a message arrives or the consumer is
            // closed.
            recvMsg = consumer.receive();

            messagesReceived++;

            if (recvMsg != null) {

              LogMessage(recvMsg);

            } else {

              throw new Exception("Message received was null.");

            }

          }

        }

        if (Options.ReceiveMode.Value().equals("async")) {

          MessageListener listener = new MessageListener() {

            public void onMessage(Message msg) {

              try {

                // The lock is held while logging and during the Interval sleep, so the notified
                // main thread cannot resume until the sleep ends; an Interval of 2 spaces handled
                // messages at least 2 s apart.
                synchronized (threadWaitLock) {

                  messagesReceived++;

                  LogMessage(msg);

                  threadWaitLock.notify();

                  Thread.sleep(Options.Interval.ValueAsNumber() * 1000);

                }

              } catch (Exception e) {

                System.out
                    .println("Exception caught in onMessage():\n" + e);

                System.exit(-1);

              }

            }

          };

          consumer.setMessageListener(listener);

          connection.start();

          if (messagesInTotal.equals("infinite")) {

            synchronized (threadWaitLock) {

              try {

                // Only an interrupt leaves this wait, and it is rethrown.
                while (true)
                  threadWaitLock.wait();

              } catch (InterruptedException e) {

                System.err
                    .println("Main thread waiting for MessageListener thread to receive message was interupted!"
                        + e);

                throw e;

              }

            }

          }

          // wait until we received number messages, or break if
          // progress is impossible.

          synchronized (threadWaitLock) {

            try {

              // Counts the waits of up to 5 s in a row that see no new message; waiting ends after
              // MAX_NO_PROGRESS of them.
              int noProgressCount = 0;

              int countLastSeen = -1;

              int expectedNumMessages = Integer.parseInt(messagesInTotal);

              while (messagesReceived != expectedNumMessages) {

                // Returns on notify or after waitTime. Because countLastSeen starts at -1, the
                // first wake-up always counts as progress: with no messages at all, the counts go
                // 0, 1, 2, 3, so the loop ends after four quiet waits, about 20 s.
                threadWaitLock.wait(waitTime);

                if (countLastSeen != messagesReceived) {

                  countLastSeen = messagesReceived;

                  noProgressCount = 0;

                } else {

                  noProgressCount++;

                }

                if (noProgressCount >= MAX_NO_PROGRESS) {

                  break;

                }

              }

            } catch (InterruptedException e) {

              System.err
                  .println("Main thread waiting for MessageListener thread to receive message was interupted!"
                      + e);

              throw e;

            }

          }

        }

        // a pass that ends without an exception ends the loop
        bContinue = false;

      } catch (JMSException jmsex) {

        // The loop does not exit here, because bContinue is still true, so the next pass
        // reconnects.
        bInnerException = processJMSException(jmsex);

      } finally {

        // Closing goes from consumer to session to connection; close errors on the first two are
        // ignored.
        if (consumer != null) {

          try {

            consumer.close();

          } catch (JMSException e) {

          }

        }

        if (session != null) {

          try {

            session.close();

          } catch (JMSException e) {

          }

        }

        if (connection != null) {

          try {

            connection.close();

          } catch (JMSException jmsex) {

            System.out.println("Connection could not be closed.");

          }

        }

        // Clearing the references stops a later pass that fails before reassignment from closing
        // these objects a second time.
        consumer = null;

        session = null;

        connection = null;

        // retry after an inner exception; other failures propagate
        if (bContinue && bInnerException) {

          continue;

        }

      }

    }

  }

  private void LogMessage(Message msg) {

    BytesMessage bm = null;

    byte[] bys = null;

    String responseXml = null;

    try {

      // A message that is not a BytesMessage throws ClassCastException, reported below.
      bm = (BytesMessage) msg;

      DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();

      factory.setValidating(false);

      factory.setNamespaceAware(true);

      DocumentBuilder builder = factory.newDocumentBuilder();

      builder.setErrorHandler(new SimpleErrorHandler());

      // The buffer is sized to the whole body so a single readBytes fills it; the string is
      // decoded with the platform default charset.
      bys = new byte[(int) bm.getBodyLength()];

      bm.readBytes(bys);

      responseXml = new String(bys);

      Wellformed.traceOrErrorOutput(responseXml);

    } catch (JMSException e) {

      e.printStackTrace();

    } catch (ParserConfigurationException e) {

      e.printStackTrace();

    } catch (Exception e) {

      e.printStackTrace();

    }

    try {

      msg.getStringProperty("MyStringProperty");

      msg.getIntProperty("MyIntProperty");

    } catch (Exception e) {

    }

  }

  /**
   * Prints usage, naming the system properties the program reads.
   */
  private static void DisplayHelp() {

    System.out.println();

    System.out.println("Usage: Log messages from a topic/queue");

    System.out.println();

    System.out
        .println("  java -DpropFile=log.properties -Dhost= -Dqm= -Dport= -Dchan= -DUserID= -DPassword= -jar BCDLogger.jar");

    System.out.println();

  }

}
