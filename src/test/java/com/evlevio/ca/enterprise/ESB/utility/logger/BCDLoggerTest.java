package com.evlevio.ca.enterprise.ESB.utility.logger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.jms.Connection;
import javax.jms.Session;

import org.apache.activemq.ActiveMQConnectionFactory;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

// Runs BCDLogger and the stand-in queue manager of stubs/ in child JVMs on the test classpath.
public class BCDLoggerTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void helpPrintsTheUsage() throws Exception {
		File out = tmp.newFile();
		// Arguments after the class name are program arguments, so "-?" reaches BCDLogger; the
		// test expects exit 0 and the usage text.
		assertEquals(0, exit(startLogger(out, "BCDLogger", "-?")));
		assertTrue(read(out).contains("Usage: Log messages from a topic/queue"));
	}

	@Test
	public void helpRunsWithoutPropFile() throws Exception {
		File out = tmp.newFile();
		// start, unlike startLogger, passes no -DpropFile, so the usage must print without a
		// properties file.
		assertEquals(0, exit(start(out, "BCDLogger", "-?")));
		assertTrue(read(out).contains("Usage: Log messages from a topic/queue"));
	}

	@Test
	public void messageThatIsNotBytesIsSkipped() throws Exception {
		int port = freePort();
		Process qm = startQueueManager(port);
		try {
			Connection connection = new ActiveMQConnectionFactory("tcp://localhost:" + port).createConnection();
			Session session = connection.createSession(false, Session.AUTO_ACKNOWLEDGE);
			// The queue manager has already put its two bytes messages, so this text message is
			// third in the queue.
			session.createProducer(session.createQueue("EVENTS")).send(session.createTextMessage("not an event"));
			connection.close();
			// Receiving three messages takes all of them; one line in each file shows that the
			// text message wrote nothing.
			assertEquals(0, exit(receiver(tmp.newFile(), port, "sync", 3)));
			assertOneLineEach();
		} finally {
			qm.destroyForcibly();
		}
	}

	@Test
	public void syncReceivesAndLogsEachEvent() throws Exception {
		receivesAndLogsEachEvent("sync");
	}

	@Test
	public void asyncReceivesAndLogsEachEvent() throws Exception {
		receivesAndLogsEachEvent("async");
	}

	@Test
	public void rejectedSettingEndsTheStartNamingTheOption() throws Exception {
		File out = tmp.newFile();
		// "abc" fails the port check in Options.Load, whose message "Invalid value for option
		// port: abc" ends the start; the test expects exit value 255.
		assertEquals(255, exit(startLogger(out, "-Dport=abc", "-DDestination=queue://EVENTS", "BCDLogger")));
		assertTrue(read(out).contains("option port: abc"));
	}

	@Test
	public void retriesUntilTheQueueManagerListens() throws Exception {
		int port = freePort();
		File out = tmp.newFile();
		Process logger = receiver(out, port, "sync", 2);
		Process qm = null;
		try {
			// the connection is refused and processJMSException reports the linked exception
			waitFor(out, "Inner exception(s):");
			// Nothing listened on the port before this start, so exit value 0 shows that the
			// logger tried again after the refused connection.
			qm = startQueueManager(port);
			assertEquals(0, exit(logger));
			assertOneLineEach();
		} finally {
			logger.destroyForcibly();
			if (qm != null)
				qm.destroyForcibly();
		}
	}

	private void receivesAndLogsEachEvent(String mode) throws Exception {
		int port = freePort();
		Process qm = startQueueManager(port);
		try {
			assertEquals(0, exit(receiver(tmp.newFile(), port, mode, 2)));
			assertOneLineEach();
		} finally {
			qm.destroyForcibly();
		}
	}

	private void assertOneLineEach() throws IOException {
		for (String file : new String[] { "Sample_Flow_TRACE.txt", "Sample_Flow_ERROR.txt" }) {
			long lines = Files.readAllLines(logDir().resolve(file)).stream().filter(l -> !l.isEmpty()).count();
			assertEquals(file, 1, lines);
		}
	}

	private Path logDir() {
		return tmp.getRoot().toPath().resolve("logs");
	}

	private Process receiver(File out, int port, String mode, int count) throws IOException {
		return startLogger(out, "-Dport=" + port, "-DDestination=queue://EVENTS", "-DNumberOfMessages=" + count,
				"-DReceiveMode=" + mode, "BCDLogger");
	}

	// Starts BCDLogger with the log.properties of this test ahead of the given arguments.
	private Process startLogger(File out, String... args) throws IOException {
		Path props = tmp.getRoot().toPath().resolve("log.properties");
		Files.write(props, ("logDir=" + logDir() + "\n").getBytes());
		// -DpropFile goes first so that it stays ahead of the class name and is read as a JVM
		// option.
		List<String> cmd = new ArrayList<>(Arrays.asList("-DpropFile=" + props));
		cmd.addAll(Arrays.asList(args));
		return start(out, cmd.toArray(new String[0]));
	}

	private Process startQueueManager(int port) throws Exception {
		File out = tmp.newFile();
		Process qm = start(out, "standin.StandInQueueManager", String.valueOf(port), "queue://EVENTS",
				"examples/trace-event.xml", "examples/error-event.xml");
		// This line is printed only after both files are sent, so the queue holds two messages
		// once it appears.
		waitFor(out, "2 message(s) put on queue://EVENTS");
		return qm;
	}

	// Starts a JVM with standard input closed; "BCDLogger" names the program under test.
	private static Process start(File out, String... args) throws IOException {
		List<String> cmd = new ArrayList<>(Arrays.asList(
				Path.of(System.getProperty("java.home"), "bin", "java").toString(),
				"-cp", System.getProperty("java.class.path")));
		for (String arg : args)
			cmd.add(arg.equals("BCDLogger") ? BCDLogger.class.getName() : arg);
		// Standard error is merged into the same file, so text from either stream can be searched.
		Process p = new ProcessBuilder(cmd).redirectErrorStream(true).redirectOutput(out).start();
		// Closing the child's standard input makes any read of it see end of input instead of
		// waiting.
		p.getOutputStream().close();
		return p;
	}

	private static int exit(Process p) throws InterruptedException {
		// The process is destroyed even when it ended late, so a hung child never outlives the
		// test.
		boolean ended = p.waitFor(60, TimeUnit.SECONDS);
		p.destroyForcibly();
		assertTrue("ended in time", ended);
		return p.exitValue();
	}

	private static void waitFor(File out, String text) throws Exception {
		// Polls every 100 ms up to 600 times, about 60 seconds in all.
		for (int i = 0; i < 600 && !read(out).contains(text); i++)
			Thread.sleep(100);
		assertTrue(read(out), read(out).contains(text));
	}

	private static String read(File f) throws IOException {
		return new String(Files.readAllBytes(f.toPath()));
	}

	private static int freePort() throws IOException {
		try (ServerSocket s = new ServerSocket(0)) {
			return s.getLocalPort();
		}
	}
}
