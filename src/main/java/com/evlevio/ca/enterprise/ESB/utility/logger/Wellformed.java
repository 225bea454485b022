/*
 * Turns monitoring-event XML into one-line log records and writes each record to a log file named
 * after the event's message flow. traceOrErrorOutput is the entry point: it checks the element
 * prefix and the event name and hands the text to traceOutput or errorOutput. Both methods parse
 * with DOM and pull attributes from the eventData and messageFlowData children. They reformat
 * creationTime through the shared dtf, add every simpleContent name/value pair and the
 * Base64-decoded payload, then get a logger from FileLoggerUtil. The static fields dtf,
 * datePattern and eol are set once when the class loads and are only read afterwards, so every
 * call shares them. The finished record, with eol appended, is logged and also returned; any
 * failure makes the result null and nothing is logged.
 */
package com.evlevio.ca.enterprise.ESB.utility.logger;

import ca.evlevio.logger.FileLoggerUtil;

import com.evlevio.ca.enterprise.java.utility.cryptology.Base64Utils;

import java.io.IOException;
import java.io.StringReader;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Holds only static members and no instance state, so callers use the class name directly and
 * every call shares the same formatter, file-name pattern and line ending.
 */
public class Wellformed {
	/**
	 * Shared by both output methods to parse and reformat creationTime. The six S letters are the
	 * fraction of the second in microseconds. The Z letter writes the offset as a sign and four
	 * digits, which the output methods write as +hh:mm.
	 */
	public static DateTimeFormatter dtf=DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSSSSZ");
	/**
	 * Passed with every file name to FileLoggerUtil.getLogger. A quoted '.' is a literal dot,
	 * followed by year, month, day and hour fields.
	 */
	public static String datePattern="'.'yyyy-MM-dd-HH";
	/**
	 * Read once during class initialisation. If the eol.doubleSpace property is absent or equals
	 * "true" in any letter case, eol is the platform line separator, which adds a blank line after
	 * each record the logger writes. Any other value, such as "false", makes it the empty string.
	 * Changing the property at run time has no effect until the class is loaded again.
	 */
	public static String eol=(BCDLogger.prop.getProperty("eol.doubleSpace")==null ||"true".equalsIgnoreCase(BCDLogger.prop.getProperty("eol.doubleSpace")))?System.getProperty("line.separator"):"";
	
	/**
	 * Sends three sample events through the dispatcher and prints each result. Each call also gets
	 * a logger and writes to the flow's trace or error file, just as a real call would.
	 */
	public static void main2(String[] args){
		
		String traceXML1="<wmb:event xmlns:wmb='http://www.ibm.com/xmlns/prod/websphere/messagebroker/6.1.0/monitoring/event'><wmb:eventPointData><wmb:eventData wmb:productVersion='10007' wmb:eventSchemaVersion='6.1.0.3' wmb:eventSourceAddress='File Input.transaction.Start'><wmb:eventIdentity wmb:eventName='File Input.TransactionStart'/><wmb:eventSequence wmb:creationTime='2017-07-11T20:55:35.027999Z' wmb:counter='1'/><wmb:eventCorrelation wmb:localTransactionId='0a01a625-e0d7-4a8d-9f04-3349c000eac7-2' wmb:parentTransactionId='' wmb:globalTransactionId=''/></wmb:eventData><wmb:messageFlowData><wmb:broker wmb:name='DFIB01' wmb:UUID='19050734-0a51-43d5-aa6e-3e14a44fba76'/><wmb:executionGroup wmb:name='default' wmb:UUID='cc737f91-a702-4de5-9ba0-9c7d5b20440a'/><wmb:messageFlow wmb:uniqueFlowName='DFIB01.default.Mainframe_POS2340_Pub.ca.fcl.cdr.Mainframe_POS2340_Pub' wmb:name='ca.evlevio.cdr.Mainframe_POS2340_Pub' wmb:UUID='3b2bbbbc-60e3-4dc0-a664-d54c3e38aaf9' wmb:threadId='12528'/><wmb:node wmb:nodeLabel='File Input' wmb:nodeType='ComIbmFileInputNode'/></wmb:messageFlowData></wmb:eventPointData><wmb:applicationData xmlns=''><wmb:simpleContent wmb:name='Directory' wmb:value='C:/var/mqsi/interfaces/CRS/reports/2340/mf/in/anynode' wmb:dataType='string'/><wmb:simpleContent wmb:name='Name'      wmb:value='R9301.FTP.RSTD001.D170616.T050908.TXT'                 wmb:dataType='string'/><wmb:simpleContent wmb:name='IsEmpty'   wmb:value='false'                                                 wmb:dataType='boolean'/></wmb:applicationData><wmb:bitstreamData><wmb:bitstream wmb:encoding=\"base64Binary\">DFJFUE9SVCAyMzQwICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgIFBPSU5UIE9GIFNBTEUgREVUQUlMIFJFUE9SVCBUUk9OSUEgICAgICAgICAgMjAxNy8wNi8xNiAgMDU6MDk6MDUgICAgICAgICAgUEFHRSAgICAgMQ0KIA0KICAgUkVUQUlMIDI4NzEyICBXRVRBU0tJV0lOIENPLU9QIEFTU04gTFRELiAgICAgICAgICAgICAgICBJTlZDIE5PIDIwMDAwNjIgICAgICAgICAgICAgVkVORE9SIE5PIDAyMjg3MSAwMCAgICAgICAgICAgICBSMDAyODcxMDAyMDAwDQogICAgICBMT0MgMiAgICAgIEZFUklMSVpFUiAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICBJTlZDIERBVEUgMjAxNzA2MTUgICAgICAgICAgICAgICBBUi9EUFQgMTANCi0tLS0tLS0tLS0tLS0tLS0tLS0tLS0tLS0tLS0tLS0tLS0tLS0tLS0tLS0tLS0tLS0tLS0tLS0tLS0tLS0tLS0tLS0tLS0tLS0tLS0tLS0tLS0tLS0tLS0tLS0tLS0tLS0tLS0tLS0tLS0tLS0tLS0tLS0tLS0tLS0tLS0tLQ0KIA0KICAgICAgICAgICAgICAgICAgICAgICAgICAgICBERVNDICAgICAgICAgICAgR0wgQ09ERSAgICAgIEdMIERFU0MgICAgICAgICBBQ1RVQUwgQU1UDQogICAgICAgICAgICAgICAgICAgICAgICAgICAgIC0tLS0tLS0tLS0tLS0tLSAtLS0tLS0tLS0tLS0gLS0tLS0tLS0tLS0tLS0tIC0tLS0tLS0tLS0tLS0NCiANCiAgICAgICAgICAgICAgICAgICAgICAgICAgICAgREVQT1NJVCBUSUxMIDEgIDAxMTAgICAgICAgICBXRVRBU0tJV0lOIENSRUQgX19fX19fX19fX19fX19fX19fX19fIEFVVEhPUklaRUQgQlk6IF9fX19fX19fX19fX19fX19fX19fDQogDQogICAgICAgICAgICAgICAgICAgICAgICAgICAgIERFUE9TSVQgVElMTCAyICAwMTEwICAgICAgICAgV0VUQVNLSVdJTiBDUkVEIF9fX19fX19fX19fX19fX19fX19fXw0KIA0KICAgICAgICAgICAgICAgICAgICAgICAgICAgICBUSUxMIFNIT1JUL09WRVIgOTAyMTA3OSAgICAgIFRJTEwgRElGRkVSRU5DRSBfX19fX19fX19fX19fX19fX19fX18NCiANCiAgICAgICAgICAgICAgICAgICAgICAgICAgICAgVVMgRVhDSEFOR0UgICAgIDAxMTAgICAgICAgICBXRVRBU0tJV0lOIENSRUQgX19fX19fX19fX19fX19fX19fX19fDQogDQpQT1MgIFBPUw0KREVTQyBPUFQgUE9TLUlEIERQVCAgU1VCLURQVCBERVNDICAgICAgICAgICAgR0wgQ09ERSAgICAgIEdMIERFU0MgICAgICAgICBBTU9VTlQgICAgICAgIE1TRw0KLS0tLSAtLS0gLS0tLS0tIC0tLS0gLS0tLS0tLSAtLS0tLS0tLS0tLS0tLS0gLS0tLS0tLS0tLS0tIC0tLS0tLS0tLS0tLS0tLSAtLS0tLS0tLS0tLS0tIC0tLS0tLS0tLS0tLS0tLS0tLS0tLS0tLS0tLS0tLS0tLS0tLS0tLS0tLS0tDQpURU5EICAyICAgQUxMICAgIDAwMDIgIDAwMCAgIEJBTksgQ0FSRFMgICAgICAwMTI1NSAgICAgICAgVklTQSxNQywgREVCSVQgICAgICAgICA0NzAuMDANCiANCiAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICBCQU5LIFJFRiAgQU1PVU5UDQogICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgLS0tLS0tLS0tIC0tLS0tLS0tLS0tLS0NCiAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgNTAxNjYgICAgICAgIDQ3MC4wMA0KIA0KVEVORCAgMiAgIDA1MCAgICAwMDAzICAwMDAgICBDSEVRVUUgICAgICAgICAgMDExMCAgICAgICAgIFdFVEFTS0lXSU4gQ1JFRCAgICAgIDI0NDEyLjUyDQpURU5EICAyICAgMDUwICAgIDAwMDQgIDAwMCAgIENIQVJHRSAgICAgICAgICAwMTIwICAgICAgICAgQUNDT1VOVFMgUkVDRUlWICAgICAgLTcxMDUuODANCiANCiAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgIE1FTUJFUiBOTyAgUkVDRUlQVCAgQU1PVU5UDQogICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAtLS0tLS0tLS0gIC0tLS0tLS0tIC0tLS0tLS0tLS0tLS0NCiAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICA3NDgwNyAgIDIxMDIwNzcgICAgICAtMTA5My4wOQ0KICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgIDg3NjE5ICAgMjEwMjA3NCAgICAgICAtMTk4LjkwDQogICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAxMjMwNjcgICAyMTAyMDcyICAgICAgLTU4MTMuODENCiANClRFTkQgIDIgICAwNTAgICAgMDAxMiAgMDAwICAgUk9BICAgICAgICAgICAgIDAxMjAgICAgICAgICBBQ0NPVU5UUyBSRUNFSVYgICAgIC0xOTIxNi40Nw0KIA0KICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgTUVNQkVSIE5PICBSRUNFSVBUICBBTU9VTlQNCiAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgIC0tLS0tLS0tLSAgLS0tLS0tLS0gLS0tLS0tLS0tLS0tLQ0KICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgIDM0NDk2ICAgMjIwMjI1MyAgICAgICAgIDI0LjU2DQogICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgMzQ0OTYgICAyMjAyMjUyICAgICAgIDEyMDMuMTMNCiAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICA3MTQ5OCAgIDIyMDIyNTggICAgICAxNzQ0NC41OQ0KICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgIDcxNDk4ICAgMjIwMjI1OSAgICAgICAgMzU3LjA1DQogICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAxMDMzMTcgICAyMjAyMjYyICAgICAgICAgMzkuMDENCiAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgIDIyMjQ5NyAgIDIyMDIyNDUgICAgICAgICAzOS43Ng0KICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgOTI3MTExICAgMjIwMjI2MyAgICAgICAgIDU5LjQ5DQogICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICA5MjczNjggICAyMjAyMjY0ICAgICAgICAgNDguODgNCiANClRFTkQgIDIgICAwNTAgICAgMDAxNCAgMDAwICAgRElTQ09VTlQgICAgICAgIDAzOTE2ICAgICAgICBQQVJLTEFORCBESVNDT1UgICAgICAgIDY0Mi43NQ0KVEFYICAgMyAgIDA1MCAgICAwMDAxICAgICAgICBHU1QgICAgICAgICAgICAgMDQ1NSAgICAgICAgIEdTVCBQQVlBQkxFICAgICAgICAgICAgIC0zLjAwDQpTQUxFICAxICAgMDUwICAgIDIwNzQgIDAwMCAgIFNFRUQgICAgICAgICAgICA3MDIxMDE4ICAgICAgU0VFRCAgICAgICAgICAgICAgICAgLTE4NjMuNDANClNBTEUgIDEgICAwNTAgICAgNTA3NSAgMDAwICAgQ1JPUCBQUk9URUNUSU9OIDcwMjEwMTQgICAgICBDSEVNSUNBTFMgICAgICAgICAgICAtNDI1Ny4wMA0KU0FMRSAgMSAgIDA1MCAgICA1MDc1ICA5NTAgICBSRVRBSUwgU0VSVklDRVMgNzAyMTAxMCAgICAgIEZBUk0gU0VSVklDRVMgICAgICAgICAgLTYwLjAwDQpTQUxFICAxICAgMDUwICAgIDUwNzYgIDAwMCAgIFNFRUQgICAgICAgICAgICA3MDIxMDE4ICAgICAgU0VFRCAgICAgICAgICAgICAgICAgIC0xMjUuNDANClNBTEUgIDEgICAwNTAgICAgNzA1NiAgMDAwICAgRkVSVElMSVpFUiAgICAgIDcwMjEwMTEgICAgICBGRVJUSUxJWkVSICAgICAgICAgICAgNzEwNS44MA0KIA0KUEFUIENEICAgICAgICAgICAgICAgUEFUIEFNVA0KLS0tLS0tICAgICAgICAgLS0tLS0tLS0tLS0tLQ0KICAwMSAgICAgICAgICAgICAgICAgLTgwMC4wMA0KICAxMiAgICAgICAgICAgICAgICAgICAgMy4wMA0KIA0KVE9UQUwgUEFUIEFNVCAgICAgICAgLTc5Ny4wMA0K</wmb:bitstream></wmb:bitstreamData></wmb:event>";    
		String traceXML2="<NS1:event xmlns:NS1=\"http://www.ibm.com/xmlns/prod/websphere/messagebroker/6.1.0/monitoring/event\"><NS1:eventPointData><NS1:eventData NS1:productVersion=\"10007\" NS1:eventSchemaVersion=\"6.1.0.3\"><NS1:eventIdentity NS1:eventName=\"CatchExceptions.TRACE\"/><NS1:eventSequence NS1:creationTime=\"2017-07-12T23:37:03.651683Z\"/><NS1:eventCorrelation NS1:localTransactionId=\"c06ce322-f612-46a1-a04b-79e6df2e71cd-3\"/></NS1:eventData><NS1:messageFlowData><NS1:broker NS1:name=\"DFIB01\"/><NS1:executionGroup NS1:name=\"default\"/><NS1:messageFlow NS1:name=\"ca.evlevio.cdr.Mainframe_POS2340_Pub\" NS1:threadId=\"64\" NS1:uniqueFlowName=\"DFIB01.default.ca.fcl.cdr.Mainframe_POS2340_Pub\"/><NS1:node NS1:nodeLabel=\"CatchExceptions.PrepareToPublishError\" NS1:nodeType=\"ComIbmComputeNode\"/></NS1:messageFlowData></NS1:eventPointData><NS1:applicationData><NS1:simpleContent NS1:name=\"ErrorNum\" NS1:value=\"2666\" NS1:dataType=\"integer\"/><NS1:simpleContent NS1:name=\"ErrorText\" NS1:value=\"Failed to open queue, -1, MQW101, 2085, , DFIB01, POS_2340, 2\" NS1:dataType=\"string\"/><NS1:simpleContent NS1:name=\"Node\" NS1:value=\"PUB\" NS1:dataType=\"string\"/><NS1:simpleContent NS1:name=\"Directory\" NS1:value=\"C:\\var\\mqsi\\interfaces\\CRS\\reports\\2340\\mf\\in\\anynode\" NS1:dataType=\"string\"/><NS1:simpleContent NS1:name=\"FileName\" NS1:value=\"R9301.FTP.RSTD001.D170616.T050908.TXT\" NS1:dataType=\"string\"/></NS1:applicationData><NS1:bitstreamData><NS1:bitstream NS1:encoding=\"base64Binary\">DFJFUE9SVCAyMzQwICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgIFBPSU5UIE9GIFNBTEUgREVUQUlMIFJFUE9SVCBUUk9OSUEgICAgICAgICAgMjAxNy8wNi8xNiAgMDU6MDk6MDUgICAgICAgICAgUEFHRSAgICAgMQ0KIA0KICAgUkVUQUlMIDI4NzEyICBXRVRBU0tJV0lOIENPLU9QIEFTU04gTFRELiAgICAgICAgICAgICAgICBJTlZDIE5PIDIwMDAwNjIgICAgICAgICAgICAgVkVORE9SIE5PIDAyMjg3MSAwMCAgICAgICAgICAgICBSMDAyODcxMDAyMDAwDQogICAgICBMT0MgMiAgICAgIEZFUklMSVpFUiAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICBJTlZDIERBVEUgMjAxNzA2MTUgICAgICAgICAgICAgICBBUi9EUFQgMTANCi0tLS0tLS0tLS0tLS0tLS0tLS0tLS0tLS0tLS0tLS0tLS0tLS0tLS0tLS0tLS0tLS0tLS0tLS0tLS0tLS0tLS0tLS0tLS0tLS0tLS0tLS0tLS0tLS0tLS0tLS0tLS0tLS0tLS0tLS0tLS0tLS0tLS0tLS0tLS0tLS0tLS0tLQ0KIA0KICAgICAgICAgICAgICAgICAgICAgICAgICAgICBERVNDICAgICAgICAgICAgR0wgQ09ERSAgICAgIEdMIERFU0MgICAgICAgICBBQ1RVQUwgQU1UDQogICAgICAgICAgICAgICAgICAgICAgICAgICAgIC0tLS0tLS0tLS0tLS0tLSAtLS0tLS0tLS0tLS0gLS0tLS0tLS0tLS0tLS0tIC0tLS0tLS0tLS0tLS0NCiANCiAgICAgICAgICAgICAgICAgICAgICAgICAgICAgREVQT1NJVCBUSUxMIDEgIDAxMTAgICAgICAgICBXRVRBU0tJV0lOIENSRUQgX19fX19fX19fX19fX19fX19fX19fIEFVVEhPUklaRUQgQlk6IF9fX19fX19fX19fX19fX19fX19fDQogDQogICAgICAgICAgICAgICAgICAgICAgICAgICAgIERFUE9TSVQgVElMTCAyICAwMTEwICAgICAgICAgV0VUQVNLSVdJTiBDUkVEIF9fX19fX19fX19fX19fX19fX19fXw0KIA0KICAgICAgICAgICAgICAgICAgICAgICAgICAgICBUSUxMIFNIT1JUL09WRVIgOTAyMTA3OSAgICAgIFRJTEwgRElGRkVSRU5DRSBfX19fX19fX19fX19fX19fX19fX18NCiANCiAgICAgICAgICAgICAgICAgICAgICAgICAgICAgVVMgRVhDSEFOR0UgICAgIDAxMTAgICAgICAgICBXRVRBU0tJV0lOIENSRUQgX19fX19fX19fX19fX19fX19fX19fDQogDQpQT1MgIFBPUw0KREVTQyBPUFQgUE9TLUlEIERQVCAgU1VCLURQVCBERVNDICAgICAgICAgICAgR0wgQ09ERSAgICAgIEdMIERFU0MgICAgICAgICBBTU9VTlQgICAgICAgIE1TRw0KLS0tLSAtLS0gLS0tLS0tIC0tLS0gLS0tLS0tLSAtLS0tLS0tLS0tLS0tLS0gLS0tLS0tLS0tLS0tIC0tLS0tLS0tLS0tLS0tLSAtLS0tLS0tLS0tLS0tIC0tLS0tLS0tLS0tLS0tLS0tLS0tLS0tLS0tLS0tLS0tLS0tLS0tLS0tLS0tDQpURU5EICAyICAgQUxMICAgIDAwMDIgIDAwMCAgIEJBTksgQ0FSRFMgICAgICAwMTI1NSAgICAgICAgVklTQSxNQywgREVCSVQgICAgICAgICA0NzAuMDANCiANCiAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICBCQU5LIFJFRiAgQU1PVU5UDQogICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgLS0tLS0tLS0tIC0tLS0tLS0tLS0tLS0NCiAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgNTAxNjYgICAgICAgIDQ3MC4wMA0KIA0KVEVORCAgMiAgIDA1MCAgICAwMDAzICAwMDAgICBDSEVRVUUgICAgICAgICAgMDExMCAgICAgICAgIFdFVEFTS0lXSU4gQ1JFRCAgICAgIDI0NDEyLjUyDQpURU5EICAyICAgMDUwICAgIDAwMDQgIDAwMCAgIENIQVJHRSAgICAgICAgICAwMTIwICAgICAgICAgQUNDT1VOVFMgUkVDRUlWICAgICAgLTcxMDUuODANCiANCiAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgIE1FTUJFUiBOTyAgUkVDRUlQVCAgQU1PVU5UDQogICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAtLS0tLS0tLS0gIC0tLS0tLS0tIC0tLS0tLS0tLS0tLS0NCiAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICA3NDgwNyAgIDIxMDIwNzcgICAgICAtMTA5My4wOQ0KICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgIDg3NjE5ICAgMjEwMjA3NCAgICAgICAtMTk4LjkwDQogICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAxMjMwNjcgICAyMTAyMDcyICAgICAgLTU4MTMuODENCiANClRFTkQgIDIgICAwNTAgICAgMDAxMiAgMDAwICAgUk9BICAgICAgICAgICAgIDAxMjAgICAgICAgICBBQ0NPVU5UUyBSRUNFSVYgICAgIC0xOTIxNi40Nw0KIA0KICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgTUVNQkVSIE5PICBSRUNFSVBUICBBTU9VTlQNCiAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgIC0tLS0tLS0tLSAgLS0tLS0tLS0gLS0tLS0tLS0tLS0tLQ0KICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgIDM0NDk2ICAgMjIwMjI1MyAgICAgICAgIDI0LjU2DQogICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgMzQ0OTYgICAyMjAyMjUyICAgICAgIDEyMDMuMTMNCiAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICA3MTQ5OCAgIDIyMDIyNTggICAgICAxNzQ0NC41OQ0KICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgIDcxNDk4ICAgMjIwMjI1OSAgICAgICAgMzU3LjA1DQogICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAxMDMzMTcgICAyMjAyMjYyICAgICAgICAgMzkuMDENCiAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgIDIyMjQ5NyAgIDIyMDIyNDUgICAgICAgICAzOS43Ng0KICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgOTI3MTExICAgMjIwMjI2MyAgICAgICAgIDU5LjQ5DQogICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICA5MjczNjggICAyMjAyMjY0ICAgICAgICAgNDguODgNCiANClRFTkQgIDIgICAwNTAgICAgMDAxNCAgMDAwICAgRElTQ09VTlQgICAgICAgIDAzOTE2ICAgICAgICBQQVJLTEFORCBESVNDT1UgICAgICAgIDY0Mi43NQ0KVEFYICAgMyAgIDA1MCAgICAwMDAxICAgICAgICBHU1QgICAgICAgICAgICAgMDQ1NSAgICAgICAgIEdTVCBQQVlBQkxFICAgICAgICAgICAgIC0zLjAwDQpTQUxFICAxICAgMDUwICAgIDIwNzQgIDAwMCAgIFNFRUQgICAgICAgICAgICA3MDIxMDE4ICAgICAgU0VFRCAgICAgICAgICAgICAgICAgLTE4NjMuNDANClNBTEUgIDEgICAwNTAgICAgNTA3NSAgMDAwICAgQ1JPUCBQUk9URUNUSU9OIDcwMjEwMTQgICAgICBDSEVNSUNBTFMgICAgICAgICAgICAtNDI1Ny4wMA0KU0FMRSAgMSAgIDA1MCAgICA1MDc1ICA5NTAgICBSRVRBSUwgU0VSVklDRVMgNzAyMTAxMCAgICAgIEZBUk0gU0VSVklDRVMgICAgICAgICAgLTYwLjAwDQpTQUxFICAxICAgMDUwICAgIDUwNzYgIDAwMCAgIFNFRUQgICAgICAgICAgICA3MDIxMDE4ICAgICAgU0VFRCAgICAgICAgICAgICAgICAgIC0xMjUuNDANClNBTEUgIDEgICAwNTAgICAgNzA1NiAgMDAwICAgRkVSVElMSVpFUiAgICAgIDcwMjEwMTEgICAgICBGRVJUSUxJWkVSICAgICAgICAgICAgNzEwNS44MA0KIA0KUEFUIENEICAgICAgICAgICAgICAgUEFUIEFNVA0KLS0tLS0tICAgICAgICAgLS0tLS0tLS0tLS0tLQ0KICAwMSAgICAgICAgICAgICAgICAgLTgwMC4wMA0KICAxMiAgICAgICAgICAgICAgICAgICAgMy4wMA0KIA0KVE9UQUwgUEFUIEFNVCAgICAgICAgLTc5Ny4wMA0K</NS1:bitstream></NS1:bitstreamData></NS1:event>";    

		String errorXML="<NS1:event xmlns:NS1=\"http://www.ibm.com/xmlns/prod/websphere/messagebroker/6.1.0/monitoring/event\"><NS1:eventPointData><NS1:eventData NS1:productVersion=\"10007\" NS1:eventSchemaVersion=\"6.1.0.3\"><NS1:eventIdentity NS1:eventName=\"CatchExceptions.ERROR\"/><NS1:eventSequence NS1:creationTime=\"2017-07-12T23:37:03.651683Z\"/><NS1:eventCorrelation NS1:localTransactionId=\"c06ce322-f612-46a1-a04b-79e6df2e71cd-3\"/></NS1:eventData><NS1:messageFlowData><NS1:broker NS1:name=\"DFIB01\"/><NS1:executionGroup NS1:name=\"default\"/><NS1:messageFlow NS1:name=\"ca.evlevio.cdr.Mainframe_POS2340_Pub\" NS1:threadId=\"64\" NS1:uniqueFlowName=\"DFIB01.default.ca.fcl.cdr.Mainframe_POS2340_Pub\"/><NS1:node NS1:nodeLabel=\"CatchExceptions.PrepareToPublishError\" NS1:nodeType=\"ComIbmComputeNode\"/></NS1:messageFlowData></NS1:eventPointData><NS1:applicationData><NS1:simpleContent NS1:name=\"ErrorNum\" NS1:value=\"2666\" NS1:dataType=\"integer\"/><NS1:simpleContent NS1:name=\"ErrorText\" NS1:value=\"Failed to open queue, -1, MQW101, 2085, , DFIB01, POS_2340, 2\" NS1:dataType=\"string\"/><NS1:simpleContent NS1:name=\"Node\" NS1:value=\"PUB\" NS1:dataType=\"string\"/><NS1:simpleContent NS1:name=\"Directory\" NS1:value=\"C:\\var\\mqsi\\interfaces\\CRS\\reports\\2340\\mf\\in\\anynode\" NS1:dataType=\"string\"/><NS1:simpleContent NS1:name=\"FileName\" NS1:value=\"R9301.FTP.RSTD001.D170616.T050908.TXT\" NS1:dataType=\"string\"/></NS1:applicationData><NS1:bitstreamData><NS1:bitstream NS1:encoding=\"base64Binary\">DFJFUE9SVCAyMzQwICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgIFBPSU5UIE9GIFNBTEUgREVUQUlMIFJFUE9SVCBUUk9OSUEgICAgICAgICAgMjAxNy8wNi8xNiAgMDU6MDk6MDUgICAgICAgICAgUEFHRSAgICAgMQ0KIA0KICAgUkVUQUlMIDI4NzEyICBXRVRBU0tJV0lOIENPLU9QIEFTU04gTFRELiAgICAgICAgICAgICAgICBJTlZDIE5PIDIwMDAwNjIgICAgICAgICAgICAgVkVORE9SIE5PIDAyMjg3MSAwMCAgICAgICAgICAgICBSMDAyODcxMDAyMDAwDQogICAgICBMT0MgMiAgICAgIEZFUklMSVpFUiAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICBJTlZDIERBVEUgMjAxNzA2MTUgICAgICAgICAgICAgICBBUi9EUFQgMTANCi0tLS0tLS0tLS0tLS0tLS0tLS0tLS0tLS0tLS0tLS0tLS0tLS0tLS0tLS0tLS0tLS0tLS0tLS0tLS0tLS0tLS0tLS0tLS0tLS0tLS0tLS0tLS0tLS0tLS0tLS0tLS0tLS0tLS0tLS0tLS0tLS0tLS0tLS0tLS0tLS0tLS0tLQ0KIA0KICAgICAgICAgICAgICAgICAgICAgICAgICAgICBERVNDICAgICAgICAgICAgR0wgQ09ERSAgICAgIEdMIERFU0MgICAgICAgICBBQ1RVQUwgQU1UDQogICAgICAgICAgICAgICAgICAgICAgICAgICAgIC0tLS0tLS0tLS0tLS0tLSAtLS0tLS0tLS0tLS0gLS0tLS0tLS0tLS0tLS0tIC0tLS0tLS0tLS0tLS0NCiANCiAgICAgICAgICAgICAgICAgICAgICAgICAgICAgREVQT1NJVCBUSUxMIDEgIDAxMTAgICAgICAgICBXRVRBU0tJV0lOIENSRUQgX19fX19fX19fX19fX19fX19fX19fIEFVVEhPUklaRUQgQlk6IF9fX19fX19fX19fX19fX19fX19fDQogDQogICAgICAgICAgICAgICAgICAgICAgICAgICAgIERFUE9TSVQgVElMTCAyICAwMTEwICAgICAgICAgV0VUQVNLSVdJTiBDUkVEIF9fX19fX19fX19fX19fX19fX19fXw0KIA0KICAgICAgICAgICAgICAgICAgICAgICAgICAgICBUSUxMIFNIT1JUL09WRVIgOTAyMTA3OSAgICAgIFRJTEwgRElGRkVSRU5DRSBfX19fX19fX19fX19fX19fX19fX18NCiANCiAgICAgICAgICAgICAgICAgICAgICAgICAgICAgVVMgRVhDSEFOR0UgICAgIDAxMTAgICAgICAgICBXRVRBU0tJV0lOIENSRUQgX19fX19fX19fX19fX19fX19fX19fDQogDQpQT1MgIFBPUw0KREVTQyBPUFQgUE9TLUlEIERQVCAgU1VCLURQVCBERVNDICAgICAgICAgICAgR0wgQ09ERSAgICAgIEdMIERFU0MgICAgICAgICBBTU9VTlQgICAgICAgIE1TRw0KLS0tLSAtLS0gLS0tLS0tIC0tLS0gLS0tLS0tLSAtLS0tLS0tLS0tLS0tLS0gLS0tLS0tLS0tLS0tIC0tLS0tLS0tLS0tLS0tLSAtLS0tLS0tLS0tLS0tIC0tLS0tLS0tLS0tLS0tLS0tLS0tLS0tLS0tLS0tLS0tLS0tLS0tLS0tLS0tDQpURU5EICAyICAgQUxMICAgIDAwMDIgIDAwMCAgIEJBTksgQ0FSRFMgICAgICAwMTI1NSAgICAgICAgVklTQSxNQywgREVCSVQgICAgICAgICA0NzAuMDANCiANCiAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICBCQU5LIFJFRiAgQU1PVU5UDQogICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgLS0tLS0tLS0tIC0tLS0tLS0tLS0tLS0NCiAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgNTAxNjYgICAgICAgIDQ3MC4wMA0KIA0KVEVORCAgMiAgIDA1MCAgICAwMDAzICAwMDAgICBDSEVRVUUgICAgICAgICAgMDExMCAgICAgICAgIFdFVEFTS0lXSU4gQ1JFRCAgICAgIDI0NDEyLjUyDQpURU5EICAyICAgMDUwICAgIDAwMDQgIDAwMCAgIENIQVJHRSAgICAgICAgICAwMTIwICAgICAgICAgQUNDT1VOVFMgUkVDRUlWICAgICAgLTcxMDUuODANCiANCiAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgIE1FTUJFUiBOTyAgUkVDRUlQVCAgQU1PVU5UDQogICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAtLS0tLS0tLS0gIC0tLS0tLS0tIC0tLS0tLS0tLS0tLS0NCiAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICA3NDgwNyAgIDIxMDIwNzcgICAgICAtMTA5My4wOQ0KICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgIDg3NjE5ICAgMjEwMjA3NCAgICAgICAtMTk4LjkwDQogICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAxMjMwNjcgICAyMTAyMDcyICAgICAgLTU4MTMuODENCiANClRFTkQgIDIgICAwNTAgICAgMDAxMiAgMDAwICAgUk9BICAgICAgICAgICAgIDAxMjAgICAgICAgICBBQ0NPVU5UUyBSRUNFSVYgICAgIC0xOTIxNi40Nw0KIA0KICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgTUVNQkVSIE5PICBSRUNFSVBUICBBTU9VTlQNCiAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgIC0tLS0tLS0tLSAgLS0tLS0tLS0gLS0tLS0tLS0tLS0tLQ0KICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgIDM0NDk2ICAgMjIwMjI1MyAgICAgICAgIDI0LjU2DQogICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgMzQ0OTYgICAyMjAyMjUyICAgICAgIDEyMDMuMTMNCiAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICA3MTQ5OCAgIDIyMDIyNTggICAgICAxNzQ0NC41OQ0KICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgIDcxNDk4ICAgMjIwMjI1OSAgICAgICAgMzU3LjA1DQogICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAxMDMzMTcgICAyMjAyMjYyICAgICAgICAgMzkuMDENCiAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgIDIyMjQ5NyAgIDIyMDIyNDUgICAgICAgICAzOS43Ng0KICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgOTI3MTExICAgMjIwMjI2MyAgICAgICAgIDU5LjQ5DQogICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICA5MjczNjggICAyMjAyMjY0ICAgICAgICAgNDguODgNCiANClRFTkQgIDIgICAwNTAgICAgMDAxNCAgMDAwICAgRElTQ09VTlQgICAgICAgIDAzOTE2ICAgICAgICBQQVJLTEFORCBESVNDT1UgICAgICAgIDY0Mi43NQ0KVEFYICAgMyAgIDA1MCAgICAwMDAxICAgICAgICBHU1QgICAgICAgICAgICAgMDQ1NSAgICAgICAgIEdTVCBQQVlBQkxFICAgICAgICAgICAgIC0zLjAwDQpTQUxFICAxICAgMDUwICAgIDIwNzQgIDAwMCAgIFNFRUQgICAgICAgICAgICA3MDIxMDE4ICAgICAgU0VFRCAgICAgICAgICAgICAgICAgLTE4NjMuNDANClNBTEUgIDEgICAwNTAgICAgNTA3NSAgMDAwICAgQ1JPUCBQUk9URUNUSU9OIDcwMjEwMTQgICAgICBDSEVNSUNBTFMgICAgICAgICAgICAtNDI1Ny4wMA0KU0FMRSAgMSAgIDA1MCAgICA1MDc1ICA5NTAgICBSRVRBSUwgU0VSVklDRVMgNzAyMTAxMCAgICAgIEZBUk0gU0VSVklDRVMgICAgICAgICAgLTYwLjAwDQpTQUxFICAxICAgMDUwICAgIDUwNzYgIDAwMCAgIFNFRUQgICAgICAgICAgICA3MDIxMDE4ICAgICAgU0VFRCAgICAgICAgICAgICAgICAgIC0xMjUuNDANClNBTEUgIDEgICAwNTAgICAgNzA1NiAgMDAwICAgRkVSVElMSVpFUiAgICAgIDcwMjEwMTEgICAgICBGRVJUSUxJWkVSICAgICAgICAgICAgNzEwNS44MA0KIA0KUEFUIENEICAgICAgICAgICAgICAgUEFUIEFNVA0KLS0tLS0tICAgICAgICAgLS0tLS0tLS0tLS0tLQ0KICAwMSAgICAgICAgICAgICAgICAgLTgwMC4wMA0KICAxMiAgICAgICAgICAgICAgICAgICAgMy4wMA0KIA0KVE9UQUwgUEFUIEFNVCAgICAgICAgLTc5Ny4wMA0K</NS1:bitstream></NS1:bitstreamData></NS1:event>";    
		
		// The first sample uses the wmb prefix and goes straight to traceOutput. The second uses
		// NS1 with the TRACE event name, so it is rewritten and also goes to traceOutput. The
		// third uses NS1 with another event name and goes to errorOutput.
		String trace1 = traceOrErrorOutput(traceXML1);
		String trace2 = traceOrErrorOutput(traceXML2);
		String trace3 = traceOrErrorOutput(errorXML);
		
		System.out.println("trace1 = "+trace1);
		System.out.println("trace2 = "+trace2);
		System.out.println("trace3 = "+trace3);
	}
	/**
	 * Returns null, without parsing or logging, when the input is null, empty, or contains neither
	 * "<wmb:event" nor "<NS1:event". Otherwise it returns whatever the chosen output method
	 * returns, which is also null when that method fails.
	 */
	public static String traceOrErrorOutput(String Xml){
		String ret=null;
		if(Xml==null)return ret;
		if(Xml.isEmpty())return ret;
		// Both sides are lower-cased, so "<WMB:Event" also matches. The wmb test runs first, so a
		// text containing both markers always goes to traceOutput unchanged.
		if(Xml.toLowerCase().contains("<wmb:event".toLowerCase()))ret=traceOutput(Xml);
		else if(Xml.toLowerCase().contains("<NS1:event".toLowerCase())){
			// The TRACE test ignores case but needs the attribute in double quotes, so
			// eventName='CatchExceptions.TRACE' in single quotes is sent to errorOutput.
			// replaceAll turns every "NS1:" into "wmb:", in attribute values and payload text too.
			// The declaration xmlns:NS1= is left alone because NS1 there is followed by "=". The
			// parser below is not namespace aware, so it still accepts the new wmb prefix.
			if(Xml.toLowerCase().contains("eventName=\"CatchExceptions.TRACE\"".toLowerCase()))ret=traceOutput(Xml.replaceAll("NS1:", "wmb:"));
			else ret=errorOutput(Xml);
		}
		return ret;
	}
	/**
	 * Parses a wmb-prefixed event and logs the record at INFO to the flow's _TRACE.txt file.
	 * Returns the record ending in eol, or null on any failure.
	 */
	public static String traceOutput(String iXml){
		String ret=null;
		DocumentBuilderFactory factory=null;
		DocumentBuilder builder=null;
		InputSource src=null;
		Document doc=null;
		Logger traceLogger=null;
		NodeList eventDataList;
		NodeList childList;
		Node childNode;
		Node attr;
		// Starts empty. If no eventSequence creationTime attribute is found, parsing the empty
		// text throws below, so the method returns null.
		String creationTime="";
		String sDate=null;
		String lclTXId="";
		NodeList messageFlowDataList;
		String brokerName="";
		String executionGroup="";
		String uniqueFlowName="";
		String threadId="";
		NodeList simpleContentList;
		Node simpleContentListItem;
		// Grows across every simpleContent element in the document, with each pair adding its own
		// leading ", " separator.
		String simpleContentAttr="";
		String eventName="";
		NodeList bitstreamList;
		String payloadSize="";
		String payload="";
				
		try{
				// A new factory and builder are made on every call, so no parser state is shared
				// between calls or threads.
				factory = DocumentBuilderFactory.newInstance();
				factory.setValidating(false);
				// Without namespace awareness, getElementsByTagName matches the literal prefixed
				// name. A document that binds the same namespace to another prefix finds no
				// elements here, leaves creationTime empty, and so returns null.
				factory.setNamespaceAware(false);
				// Turning off both external-entity features stops the parser from fetching entity
				// content named in the input. If the JAXP implementation does not support a
				// feature, setFeature throws ParserConfigurationException, which is caught below.
				factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
				factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				builder = factory.newDocumentBuilder();
				// Warnings and errors from the parse go to this handler; a malformed document
				// still ends the parse with a SAXException, caught below.
				builder.setErrorHandler(new SimpleErrorHandler());
				src = new InputSource();
				src.setCharacterStream(new StringReader(iXml));
			    
				// The input is a character stream, so any encoding named in the XML declaration is
				// not used to decode bytes; the String is taken as it is.
				doc = builder.parse(src);

				// getElementsByTagName searches the whole tree in document order. When there are
				// several eventData elements, a later match overwrites an earlier one, so the last
				// value found is kept.
				eventDataList = doc.getElementsByTagName("wmb:eventData");
				for (int i=0;i<eventDataList.getLength();i++){
					childList = eventDataList.item(i).getChildNodes();
					for(int j=0;j<childList.getLength();j++){
						childNode = childList.item(j);
					
						// Only elements have attributes; a text node, such as indentation between
						// elements, is skipped.
						for(int k=0;childNode.hasAttributes()&&k<childNode.getAttributes().getLength();k++){
							attr =  childNode.getAttributes().item(k);
							// Each of the three assignments keeps its previous value unless both
							// the element name and the attribute name match. Names are compared
							// without regard to case, and values are trimmed.
							eventName = "wmb:eventIdentity".equalsIgnoreCase(childNode.getNodeName().trim().toLowerCase()) && "wmb:eventName".equalsIgnoreCase(attr.getNodeName().trim().toLowerCase()) ? 
									attr.getNodeValue().trim()
									: eventName;
							creationTime = "wmb:eventSequence".equalsIgnoreCase(childNode.getNodeName().trim().toLowerCase()) && "wmb:creationTime".equalsIgnoreCase(attr.getNodeName().trim().toLowerCase()) ? 
										attr.getNodeValue().trim()
										: creationTime;
							lclTXId = "wmb:eventCorrelation".equalsIgnoreCase(childNode.getNodeName().trim().toLowerCase()) && "wmb:localTransactionId".equalsIgnoreCase(attr.getNodeName().trim().toLowerCase()) ? 
									attr.getNodeValue().trim()
									: lclTXId;
						}
					}
				}
				// reformat the event's instant in the JVM's zone and write the zone offset as +hh:mm
				sDate=dtf.format(ZonedDateTime.parse(creationTime.replaceAll("Z$","+0000"),dtf).withZoneSameInstant(ZoneId.systemDefault()));
				// dtf prints the offset as a sign and four digits, so putting a colon before the
				// last two characters turns -0600 into -06:00. The trailing Z was replaced
				// by +0000 above so the numeric offset pattern can read it. An empty or unparsable
				// creationTime throws there, which stops the method before the logger is obtained.
				// The offset printed is that of the JVM's time zone, not the one in the event.
				creationTime=(sDate.substring(0,sDate.length()-2)+":"+sDate.substring(sDate.length()-2));
				
				// Walks the messageFlowData children the same way to collect broker, execution
				// group, flow and thread values, again keeping the last match.
				messageFlowDataList = doc.getElementsByTagName("wmb:messageFlowData");
				for (int i=0;i<messageFlowDataList.getLength();i++){
					childList = messageFlowDataList.item(i).getChildNodes();
					for(int j=0;j<childList.getLength();j++){
						childNode = childList.item(j);
					
						for(int k=0;childNode.hasAttributes()&&k<childNode.getAttributes().getLength();k++){
							attr =  childNode.getAttributes().item(k);
							brokerName = "wmb:broker".equalsIgnoreCase(childNode.getNodeName().trim().toLowerCase()) && "wmb:name".equalsIgnoreCase(attr.getNodeName().trim().toLowerCase()) ? 
									attr.getNodeValue().trim()
									: brokerName;
							executionGroup = "wmb:executionGroup".equalsIgnoreCase(childNode.getNodeName().trim().toLowerCase()) && "wmb:name".equalsIgnoreCase(attr.getNodeName().trim().toLowerCase()) ? 
										attr.getNodeValue().trim()
										: executionGroup;
							uniqueFlowName = "wmb:messageFlow".equalsIgnoreCase(childNode.getNodeName().trim().toLowerCase()) && "wmb:name".equalsIgnoreCase(attr.getNodeName().trim().toLowerCase()) ? 
									attr.getNodeValue().trim()
									: uniqueFlowName;
							threadId = "wmb:messageFlow".equalsIgnoreCase(childNode.getNodeName().trim().toLowerCase()) && "wmb:threadId".equalsIgnoreCase(attr.getNodeName().trim().toLowerCase()) ? 
									attr.getNodeValue().trim()
									: threadId;
						}
					}
				}

				// Builds the record head as TIME FLOW (BROKER,GROUP,THREAD)- event="EVENT",
				// lclTXId="ID". A field that was not found appears as an empty string, for example
				// "(,,)" when no broker data was found.
				ret=creationTime+" "+uniqueFlowName+" ("+brokerName+","+executionGroup+","+threadId+")- "+"event=\""+eventName+"\", "+"lclTXId=\""+lclTXId+"\"";
				// Each element found here comes from getElementsByTagName, so getAttributes below
				// always returns a map, possibly empty. That is why this loop needs no
				// hasAttributes guard.
				simpleContentList = doc.getElementsByTagName("wmb:simpleContent");
				for (int i=0;i<simpleContentList.getLength();i++){
					simpleContentListItem=simpleContentList.item(i);
					// Only the name and value attributes are used; any other attribute, such as
					// dataType, is ignored.
					for(int k=0;k<simpleContentListItem.getAttributes().getLength();k++){
						attr =  simpleContentListItem.getAttributes().item(k);
						// The pair reads , Key="v" only when the name attribute is visited before
						// the value attribute in the attribute map. A name with no value leaves an
						// open quote in the record.
						if("wmb:name".equalsIgnoreCase(attr.getNodeName().trim())){
							simpleContentAttr+=(", "+attr.getNodeValue().trim()+"=\"");
						}
						else if("wmb:value".equalsIgnoreCase(attr.getNodeName().trim())){
							simpleContentAttr+=(attr.getNodeValue().trim()+"\"");
						}
					}
				}
				// When there are no simpleContent elements, this appends the empty string and the
				// record is unchanged.
				ret+=simpleContentAttr;

				bitstreamList = doc.getElementsByTagName("wmb:bitstreamData");
				for (int i=0;i<bitstreamList.getLength();i++){
					// getTextContent joins the text of all descendants, so it reads the Base64
					// text of the nested bitstream element. payloadSize counts characters of the
					// decoded string, not bytes. With several bitstreamData elements, only the
					// last payload is kept.
					payload = Base64Utils.Base64Decode(bitstreamList.item(i).getTextContent());
					payloadSize=String.valueOf(payload.length());
				}
				// A payload that decodes to an empty string still sets payloadSize to "0", so
				// payloadSize="0", payload="" is appended. The payload fields are left out only
				// when no bitstreamData element exists.
				if(!payloadSize.isEmpty())ret+=(", payloadSize=\""+payloadSize+"\", "+"payload=\""+payload+"\"");
				// The logger is obtained last, so an exception at any earlier step leaves
				// traceLogger null and nothing is written. If getLogger itself throws, the result
				// is also null.
				traceLogger=FileLoggerUtil.getInstance().getLogger(uniqueFlowName+"_TRACE.txt", datePattern);
				
			} catch (ParserConfigurationException e) {
				// Every handler sets the result to null, so a record built part way is never
				// returned or logged. The stack trace goes to standard error, and the caller sees
				// only the null.
				ret=null;
				e.printStackTrace();
			} catch (SAXException e) {
				ret=null;
				e.printStackTrace();
			} catch (IOException e) {
				ret=null;
				e.printStackTrace();
			} catch (DOMException e) {
				ret=null;
				e.printStackTrace();
			} catch (Exception e) {
				// Catches whatever the specific handlers do not, including DateTimeParseException
				// from an empty or oddly formatted creationTime and runtime exceptions from the
				// decoder or the logger lookup.
				ret=null;
				e.printStackTrace();
			}finally {
				// Runs after success or after a caught exception, but adds eol only to a non-null
				// result, so both the logged message and the returned string end with it.
				if(eol!=null&&ret!=null)ret+=eol;
			}
		// Logging happens outside the try block, so an exception thrown while writing goes to the
		// caller instead of being turned into null.
		if(traceLogger!=null)traceLogger.log(Level.INFO,ret);
		return ret;
	}
	/**
	 * Mirrors traceOutput but reads NS1-prefixed names, writes to the flow's _ERROR.txt file, and
	 * logs at ERROR level. A wmb-prefixed document passed here finds no elements and returns null.
	 */
	public static String errorOutput(String errorXML){
		String ret=null;
		DocumentBuilderFactory factory=null;
		DocumentBuilder builder=null;
		InputSource src=null;
		Document doc=null;
		Logger errorLogger=null;
		NodeList eventDataList;
		NodeList childList;
		Node childNode;
		Node attr;
		String creationTime="";
		String sDate=null;
		String lclTXId="";
		NodeList messageFlowDataList;
		String brokerName="";
		String executionGroup="";
		String uniqueFlowName="";
		String threadId="";
		NodeList simpleContentList;
		Node simpleContentListItem;
		String simpleContentAttr="";
		String eventName="";
		NodeList bitstreamList;
		String payloadSize="";
		String payload="";

		try{
				factory = DocumentBuilderFactory.newInstance();
				factory.setValidating(false);
				factory.setNamespaceAware(false);
				factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
				factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				builder = factory.newDocumentBuilder();
				builder.setErrorHandler(new SimpleErrorHandler());
				src = new InputSource();
				src.setCharacterStream(new StringReader(errorXML));
			    
				doc = builder.parse(src);

				// These literal NS1 names must match the prefix exactly, apart from letter case,
				// because the parser is not namespace aware.
				eventDataList = doc.getElementsByTagName("NS1:eventData");
				for (int i=0;i<eventDataList.getLength();i++){
					childList = eventDataList.item(i).getChildNodes();
					for(int j=0;j<childList.getLength();j++){
						childNode = childList.item(j);
					
						// As in traceOutput, children without attributes are skipped.
						for(int k=0;childNode.hasAttributes()&&k<childNode.getAttributes().getLength();k++){
							attr =  childNode.getAttributes().item(k);
							// The last matching eventIdentity, eventSequence and eventCorrelation
							// values win, just as in traceOutput.
							eventName = "NS1:eventIdentity".equalsIgnoreCase(childNode.getNodeName().trim().toLowerCase()) && "NS1:eventName".equalsIgnoreCase(attr.getNodeName().trim().toLowerCase()) ? 
									attr.getNodeValue().trim()
									: eventName;
							creationTime = "NS1:eventSequence".equalsIgnoreCase(childNode.getNodeName().trim().toLowerCase()) && "NS1:creationTime".equalsIgnoreCase(attr.getNodeName().trim().toLowerCase()) ? 
										attr.getNodeValue().trim()
										: creationTime;
							lclTXId = "NS1:eventCorrelation".equalsIgnoreCase(childNode.getNodeName().trim().toLowerCase()) && "NS1:localTransactionId".equalsIgnoreCase(attr.getNodeName().trim().toLowerCase()) ? 
									attr.getNodeValue().trim()
									: lclTXId;
						}
					}
				}
				// reformat the event's instant in the JVM's zone and write the zone offset as +hh:mm
				sDate=dtf.format(ZonedDateTime.parse(creationTime.replaceAll("Z$","+0000"),dtf).withZoneSameInstant(ZoneId.systemDefault()));
				// Worked example for the time part: 20:55:35.027999Z is parsed as
				// 20:55:35.027999+0000. In a JVM zone at -0600 it becomes 14:55:35.027999-0600,
				// and splitting off the last two characters gives 14:55:35.027999-06:00. The date
				// can change too when the zone shift crosses midnight.
				creationTime=(sDate.substring(0,sDate.length()-2)+":"+sDate.substring(sDate.length()-2));
				
				messageFlowDataList = doc.getElementsByTagName("NS1:messageFlowData");
				for (int i=0;i<messageFlowDataList.getLength();i++){
					childList = messageFlowDataList.item(i).getChildNodes();
					for(int j=0;j<childList.getLength();j++){
						childNode = childList.item(j);
					
						for(int k=0;childNode.hasAttributes()&&k<childNode.getAttributes().getLength();k++){
							attr =  childNode.getAttributes().item(k);
							brokerName = "NS1:broker".equalsIgnoreCase(childNode.getNodeName().trim().toLowerCase()) && "NS1:name".equalsIgnoreCase(attr.getNodeName().trim().toLowerCase()) ? 
									attr.getNodeValue().trim()
									: brokerName;
							executionGroup = "NS1:executionGroup".equalsIgnoreCase(childNode.getNodeName().trim().toLowerCase()) && "NS1:name".equalsIgnoreCase(attr.getNodeName().trim().toLowerCase()) ? 
										attr.getNodeValue().trim()
										: executionGroup;
							uniqueFlowName = "NS1:messageFlow".equalsIgnoreCase(childNode.getNodeName().trim().toLowerCase()) && "NS1:name".equalsIgnoreCase(attr.getNodeName().trim().toLowerCase()) ? 
									attr.getNodeValue().trim()
									: uniqueFlowName;
							threadId = "NS1:messageFlow".equalsIgnoreCase(childNode.getNodeName().trim().toLowerCase()) && "NS1:threadId".equalsIgnoreCase(attr.getNodeName().trim().toLowerCase()) ? 
									attr.getNodeValue().trim()
									: threadId;
						}
					}
				}

				// Same record head as in traceOutput; the only things that differ between the two
				// methods are the prefix, the log file suffix and the log level.
				ret=creationTime+" "+uniqueFlowName+" ("+brokerName+","+executionGroup+","+threadId+")- "+"event=\""+eventName+"\", "+"lclTXId=\""+lclTXId+"\"";
				simpleContentList = doc.getElementsByTagName("NS1:simpleContent");
				for (int i=0;i<simpleContentList.getLength();i++){
					simpleContentListItem=simpleContentList.item(i);
					for(int k=0;k<simpleContentListItem.getAttributes().getLength();k++){
						attr =  simpleContentListItem.getAttributes().item(k);
						// As in traceOutput, each pair depends on the name attribute being visited
						// before the value attribute.
						if("NS1:name".equalsIgnoreCase(attr.getNodeName().trim())){
							simpleContentAttr+=(", "+attr.getNodeValue().trim()+"=\"");
						}
						else if("NS1:value".equalsIgnoreCase(attr.getNodeName().trim())){
							simpleContentAttr+=(attr.getNodeValue().trim()+"\"");
						}
					}
				}
				ret+=simpleContentAttr;

				// A payload that decodes to an empty string still adds payloadSize="0"; with no
				// bitstreamData element the payload fields are left out.
				bitstreamList = doc.getElementsByTagName("NS1:bitstreamData");
				for (int i=0;i<bitstreamList.getLength();i++){
					payload = Base64Utils.Base64Decode(bitstreamList.item(i).getTextContent());
					payloadSize=String.valueOf(payload.length());
				}
				if(!payloadSize.isEmpty())ret+=(", payloadSize=\""+payloadSize+"\", "+"payload=\""+payload+"\"");
				// Error records for a flow go to a separate file from its trace records, both
				// named after the messageFlow name attribute.
				errorLogger=FileLoggerUtil.getInstance().getLogger(uniqueFlowName+"_ERROR.txt", datePattern);
				
			} catch (ParserConfigurationException e) {
				ret=null;
				e.printStackTrace();
			} catch (SAXException e) {
				ret=null;
				e.printStackTrace();
			} catch (IOException e) {
				ret=null;
				e.printStackTrace();
			} catch (DOMException e) {
				ret=null;
				e.printStackTrace();
			} catch (Exception e) {
				ret=null;
				e.printStackTrace();
			}finally {
				// The result ends in eol only when it is non-null, so a failed call returns null
				// with nothing appended.
				if(eol!=null&&ret!=null)ret+=eol;
			}
		// Logged at ERROR level. This call is outside the try block, so an exception from the
		// logger reaches the caller.
		if(errorLogger!=null)errorLogger.log(Level.ERROR,ret);
		return ret;
	}
}
