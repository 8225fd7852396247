/*
 * Parses an XML resource from the classpath root once, at construction, and keeps the resulting
 * DOM document and the file name for callers to read back.
 */
package miravio.helper;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.xml.sax.SAXException;

/**
 * Base of the XML configured classes: parses the XML resource "/" + fileName from the classpath.
 */
public class XMLReader {

	private String fileName;

	private Document document;

	public XMLReader(String fileName) {
		this.fileName = fileName;
		InputStream stream = getClass().getResourceAsStream("/" + fileName);
		try {
			// A configuration, parse or I/O failure only prints its trace and leaves the document
			// null, so getDocument then returns null.
			document = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(stream);
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public Document getDocument() {
		return document;
	}

	public String getFileName() {
		return fileName;
	}
}
