/*
 * Hands out log4j loggers, each writing to a file whose path is the logDir property from
 * BCDLogger.prop joined to a caller-given file name. The first request for a path builds the
 * logger with a daily rolling appender that writes each message on its own line. Later requests
 * get the same logger back from LogManager. Every logger created here is also kept in a static
 * list.
 */
package ca.evlevio.logger;

import com.evlevio.ca.enterprise.ESB.utility.logger.BCDLogger;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.DailyRollingFileAppender;
import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;
import org.apache.log4j.PatternLayout;

public class FileLoggerUtil {
    
    private static FileLoggerUtil singleton = null;
    private static List<Logger> loggers;
    
    static
    {
        loggers=new ArrayList<>();
    }
    private FileLoggerUtil(){}
    
    public static FileLoggerUtil getInstance()
    {
        if(singleton ==null) {
            singleton = new FileLoggerUtil();
        }
        return singleton;
    }
    
    public static FileLoggerUtil getInstance(String logPath)
    {
        if(singleton ==null) {
            singleton = new FileLoggerUtil();
        }
        return singleton;
    }

    /**
     * Returns the logger writing to the given file under the configured log directory,
     * creating it with a daily rolling appender on first use.
     */
    public Logger getLogger(String pfileName,String datePattern) throws IOException {
        // BCDLogger.prop must already be loaded, since the logDir value is read from it on every
        // call, including when the logger already exists.
        String fileName = BCDLogger.prop.getProperty("logDir") + "/" + pfileName;
        // LogManager.exists returns a logger only if one with this name was made before, so the
        // appender is attached just once per path and lines are not written twice.
        Logger logger = LogManager.exists(fileName);
        if (logger ==null){
        if (datePattern ==null) {
            // The default pattern rolls the file monthly, renaming the old file with a dot plus
            // year and month.
            datePattern = "'.'yyyy-MM";
        }
        logger = Logger.getLogger(fileName);
        DailyRollingFileAppender appender =
            new DailyRollingFileAppender();
        appender.setDatePattern(datePattern);
        appender.setFile(fileName);
        
        appender.setAppend(true);
        appender.setLayout(new PatternLayout("%m%n"));
        // Opens the file with the settings above, so it must come after setFile and
        // setDatePattern.
        appender.activateOptions();
        logger.addAppender(appender);
         loggers.add(logger);
        }
        return logger;
    }

}
