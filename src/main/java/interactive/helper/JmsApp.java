package interactive.helper;

import javax.jms.Connection;
import javax.jms.ConnectionFactory;
import javax.jms.Destination;
import javax.jms.JMSException;
import javax.jms.MessageConsumer;
import javax.jms.Session;

import com.ibm.mq.jms.MQConnectionFactory;
import com.ibm.msg.client.wmq.WMQConstants;

// Base of the JMS clients: builds the connection, session, destination and consumer from the options.
public class JmsApp {

  // Loads the options; a rejected value throws IllegalArgumentException.
  public JmsApp() {
    Options.Load();
  }

  // An IBM MQ client connection to the queue manager of the options.
  protected ConnectionFactory MyCreateMQConnectionFactory() throws JMSException {
    MQConnectionFactory cf = new MQConnectionFactory();
    cf.setHostName(Options.Host.Value());
    cf.setPort(Options.Port.ValueAsNumber());
    cf.setQueueManager(Options.QueueManager.Value());
    cf.setChannel(Options.Channel.Value());
    cf.setTransportType(WMQConstants.WMQ_CM_CLIENT);
    return cf;
  }

  protected Connection MyCreateConnection(ConnectionFactory cf) throws JMSException {
    return cf.createConnection(Options.UserID.Value(), Options.Password.Value());
  }

  protected Session MyCreateSession(Connection connection) throws JMSException {
    return connection.createSession(false, Session.AUTO_ACKNOWLEDGE);
  }

  // "queue://NAME" gives the queue NAME, any other value the topic of that name.
  protected Destination MyCreateDestination(Session session) throws JMSException {
    String name = Options.Destination.Value();
    if (name.startsWith("queue://")) return session.createQueue(name.substring("queue://".length()));
    else return session.createTopic(name);
  }

  protected MessageConsumer MyCreateConsumer(Session session, Destination destination) throws JMSException {
    return session.createConsumer(destination);
  }

  // Prints the exception and its linked one; true when there is a linked (inner) exception.
  protected boolean processJMSException(JMSException jmsex) {
    System.out.println(jmsex);
    Throwable innerException = jmsex.getLinkedException();
    if (innerException != null) {
      System.out.println("Inner exception(s):");
      System.out.println(innerException);
      return true;
    }
    return false;
  }
}
