// Stand-in for the IBM MQ queue manager, which can't run here: starts a non-persistent ActiveMQ
// broker on a port of this machine, puts each event file on the destination as a BytesMessage,
// and serves until it is ended.
// Usage: StandInQueueManager PORT DESTINATION [EVENT_FILE ...]
package standin;

import java.nio.file.Files;
import java.nio.file.Paths;

import javax.jms.BytesMessage;
import javax.jms.Connection;
import javax.jms.Destination;
import javax.jms.MessageProducer;
import javax.jms.Session;

import org.apache.activemq.ActiveMQConnectionFactory;
import org.apache.activemq.broker.BrokerService;

public class StandInQueueManager {

	public static void main(String[] args) throws Exception {
		String url = "tcp://localhost:" + args[0];
		BrokerService broker = new BrokerService();
		broker.setPersistent(false);
		broker.setUseJmx(false);
		broker.addConnector(url);
		broker.start();

		Connection connection = new ActiveMQConnectionFactory(url).createConnection();
		Session session = connection.createSession(false, Session.AUTO_ACKNOWLEDGE);
		// same rule as JmsApp: "queue://NAME" is the queue NAME, any other name a topic
		Destination destination = args[1].startsWith("queue://")
				? session.createQueue(args[1].substring("queue://".length()))
				: session.createTopic(args[1]);
		MessageProducer producer = session.createProducer(destination);
		for (int i = 2; i < args.length; i++) {
			BytesMessage message = session.createBytesMessage();
			message.writeBytes(Files.readAllBytes(Paths.get(args[i])));
			producer.send(message);
		}
		connection.close();
		System.out.println("Stand-in queue manager on " + url + ": " + (args.length - 2) + " message(s) put on " + args[1]);
		broker.waitUntilStopped();
	}
}
