/*
 * Runs GeneralBean.doSomething against the database of C3P0DataSource's pool and checks its return
 * codes: "-888" with a printed row count on success, "-991" when the SQL fails.
 */
package com.evlevio.ca.java.jdbc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.Statement;

import org.junit.Test;

// Needs the PostgreSQL database that scripts/test.sh creates.
public class GeneralBeanTest {

	@Test
	public void printsTheRowCount() throws Exception {
		try (Connection conn = C3P0DataSource.getInstance().getConnection();
				PreparedStatement ps = conn.prepareStatement("insert into tbDeployedService (serviceName) values (?)")) {
			// Emptying the table before three inserts makes the expected count exactly 3.
			conn.createStatement().executeUpdate("delete from tbDeployedService");
			for (String name : new String[] { "a", "b", "c" }) {
				ps.setString(1, name);
				ps.executeUpdate();
			}
		}
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		try {
			// System.out is swapped for an autoflushing buffer to capture the debug line, and is
			// put back in finally.
			System.setOut(new PrintStream(printed, true));
			assertEquals("-888", new GeneralBean().doSomething());
		} finally {
			System.setOut(out);
		}
		assertTrue(printed.toString(), printed.toString().contains("-----------> debug - doSomething(): 3"));
	}

	@Test
	public void sqlFailureReturnsMinus991() throws Exception {
		try (Connection conn = C3P0DataSource.getInstance().getConnection(); Statement st = conn.createStatement()) {
			// Renaming the table makes doSomething's SQL fail; the finally renames it back so the
			// other test still finds it.
			st.executeUpdate("alter table tbDeployedService rename to tbDeployedService_away");
			try {
				assertEquals("-991", new GeneralBean().doSomething());
			} finally {
				st.executeUpdate("alter table tbDeployedService_away rename to tbDeployedService");
			}
		}
	}
}
