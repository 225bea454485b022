/*
 * Feeds monitoring event XML to Wellformed.traceOrErrorOutput and checks which file under
 * BCDLogger.prop's logDir gets a line, FLOW_TRACE.txt or FLOW_ERROR.txt, named after the event's
 * messageFlow name. Log files are deleted once before the class and never between tests, so each
 * test uses its own flow names.
 */
package com.evlevio.ca.enterprise.ESB.utility.logger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.TimeZone;
import java.util.stream.Collectors;

import org.junit.BeforeClass;
import org.junit.Test;

public class WellformedTest {

	// An event with the given prefix, event name and flow, its elements on one line.
	private static String event(String prefix, String eventName, String flow) {
		// The prefix fills every element and attribute name through %1$s, the event name goes into
		// eventIdentity and the flow into messageFlow; broker DFIB01, thread 64 and the creation
		// time are fixed.
		return String.format("<%1$s:event xmlns:%1$s='http://www.ibm.com/xmlns/prod/websphere/messagebroker/6.1.0/monitoring/event'>"
				+ "<%1$s:eventPointData><%1$s:eventData><%1$s:eventIdentity %1$s:eventName=\"%2$s\"/>"
				+ "<%1$s:eventSequence %1$s:creationTime='2017-07-11T20:55:35.027999Z'/></%1$s:eventData>"
				+ "<%1$s:messageFlowData><%1$s:broker %1$s:name='DFIB01'/><%1$s:messageFlow %1$s:name='%3$s' %1$s:threadId='64'/>"
				+ "</%1$s:messageFlowData></%1$s:eventPointData></%1$s:event>", prefix, eventName, flow);
	}

	private static Path logFile(String name) {
		return Paths.get(BCDLogger.prop.getProperty("logDir"), name);
	}

	private static List<String> loggedLines(String name) throws IOException {
		return Files.readAllLines(logFile(name)).stream().filter(l -> !l.isEmpty()).collect(Collectors.toList());
	}

	// the log files of an earlier run are not counted
	@BeforeClass
	public static void removeEarlierLogs() throws IOException {
		// logFile("") is the log directory itself; listFiles gives null when it doesn't exist yet.
		File[] files = logFile("").toFile().listFiles();
		if (files != null)
			for (File f : files)
				Files.delete(f.toPath());
	}

	@Test
	public void wmbEventBecomesOneLineInTheTraceFile() throws Exception {
		assertTrue(Wellformed.traceOrErrorOutput(event("wmb", "File Input.TransactionStart", "WmbFlow")) != null);
		List<String> lines = loggedLines("WmbFlow_TRACE.txt");
		assertEquals(1, lines.size());
		// The broker name and threadId of the event appear in brackets after the flow name.
		assertTrue(lines.get(0), lines.get(0).endsWith(" WmbFlow (DFIB01,,64)- event=\"File Input.TransactionStart\", lclTXId=\"\""));
		assertFalse(Files.exists(logFile("WmbFlow_ERROR.txt")));
	}

	@Test
	public void ns1EventGoesToTheTraceFileOnlyWhenNamedCatchExceptionsTrace() throws Exception {
		Wellformed.traceOrErrorOutput(event("NS1", "CatchExceptions.TRACE", "Ns1TraceFlow"));
		assertEquals(1, loggedLines("Ns1TraceFlow_TRACE.txt").size());
		assertFalse(Files.exists(logFile("Ns1TraceFlow_ERROR.txt")));

		// With the NS1 prefix, CatchExceptions.ERROR goes to the error file and nothing goes to
		// the trace file.
		Wellformed.traceOrErrorOutput(event("NS1", "CatchExceptions.ERROR", "Ns1ErrorFlow"));
		List<String> lines = loggedLines("Ns1ErrorFlow_ERROR.txt");
		assertEquals(1, lines.size());
		assertTrue(lines.get(0), lines.get(0).contains(" Ns1ErrorFlow (DFIB01,,64)- event=\"CatchExceptions.ERROR\""));
		assertFalse(Files.exists(logFile("Ns1ErrorFlow_TRACE.txt")));
	}

	@Test
	public void nullEmptyOrNonEventTextReturnsNullAndWritesNothing() throws Exception {
		File logDir = logFile("").toFile();
		// mkdirs makes list() non-null, so the file counts before and after can be compared.
		logDir.mkdirs();
		int files = logDir.list().length;
		assertNull(Wellformed.traceOrErrorOutput(null));
		assertNull(Wellformed.traceOrErrorOutput(""));
		assertNull(Wellformed.traceOrErrorOutput("<event><messageFlow name='NoFlow'/></event>"));
		assertEquals(files, logDir.list().length);
	}

	@Test
	public void creationTimeIsTheEventsInstantInTheJvmZone() throws Exception {
		TimeZone zone = TimeZone.getDefault();
		// The default zone is JVM-wide, so it is restored in finally to leave other tests
		// unaffected.
		try {
			TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
			Wellformed.traceOrErrorOutput(event("wmb", "E", "UtcFlow"));
			// The event's creation time is 20:55:35 UTC, printed here with offset +00:00.
			assertTrue(loggedLines("UtcFlow_TRACE.txt").get(0).startsWith("2017-07-11T20:55:35.027999+00:00 UtcFlow "));

			TimeZone.setDefault(TimeZone.getTimeZone("America/Regina"));
			Wellformed.traceOrErrorOutput(event("wmb", "E", "ReginaFlow"));
			// Regina keeps UTC-6 all year, so 20:55 UTC becomes 14:55-06:00, with the fraction of
			// a second kept.
			assertTrue(loggedLines("ReginaFlow_TRACE.txt").get(0).startsWith("2017-07-11T14:55:35.027999-06:00 ReginaFlow "));
		} finally {
			TimeZone.setDefault(zone);
		}
	}
}
