// Stand-in for the IBM MQ client's connection factory, for tests and run-here use: the
// connection goes to the ActiveMQ broker of the stand-in queue manager at tcp://host:port.
// Only the members that JmsApp calls are here.
package com.ibm.mq.jms;

import org.apache.activemq.ActiveMQConnectionFactory;

public class MQConnectionFactory extends ActiveMQConnectionFactory {

	private String hostName = "localhost";

	private int port = 1414;

	public void setHostName(String hostName) {
		this.hostName = hostName;
		setBrokerURL("tcp://" + hostName + ":" + port);
	}

	public void setPort(int port) {
		this.port = port;
		setBrokerURL("tcp://" + hostName + ":" + port);
	}

	// The broker has no queue managers, channels or transport types: these are taken and unused.
	public void setQueueManager(String queueManager) {
	}

	public void setChannel(String channel) {
	}

	public void setTransportType(int transportType) {
	}
}
