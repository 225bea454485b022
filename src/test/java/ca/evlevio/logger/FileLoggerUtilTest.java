/*
 * Checks that FileLoggerUtil returns one log4j Logger per file name and that it writes each
 * message on its own line in the logDir that BCDLogger.prop holds.
 */
package ca.evlevio.logger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import com.evlevio.ca.enterprise.ESB.utility.logger.BCDLogger;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;

import org.apache.log4j.Logger;
import org.junit.Test;

public class FileLoggerUtilTest {

	@Test
	public void oneLoggerPerFileUnderLogDir() throws Exception {
		Path file = Paths.get(BCDLogger.prop.getProperty("logDir"), "FileLoggerUtilTest.txt");
		// Deleting the file first means the line count covers only this run.
		Files.deleteIfExists(file);
		Logger logger = FileLoggerUtil.getInstance().getLogger("FileLoggerUtilTest.txt", null);
		// A different date pattern for the same name still returns the same logger, so only the
		// name takes part in the lookup.
		assertSame(logger, FileLoggerUtil.getInstance().getLogger("FileLoggerUtilTest.txt", "'.'yyyy-MM-dd"));
		assertNotSame(logger, FileLoggerUtil.getInstance().getLogger("FileLoggerUtilTest2.txt", null));

		logger.info("first");
		logger.error("second");
		assertEquals(Arrays.asList("first", "second"), Files.readAllLines(file));
	}
}
