/*
 * Stand-in for tinyxml (see HandlerBase). It hands the parsing on to the JDK's SAX parser and
 * passes its events to the handler: docStart once, elementStart for every start tag with its
 * attributes, charData once for each whole run of text between two tags.
 */
package tinyxml;

import java.io.StringReader;
import java.util.Hashtable;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class XMLParser {

	private HandlerBase handler;
	private XMLInputStream entrada;

	public void setDocumentHandler(HandlerBase handler) {
		this.handler = handler;
	}

	public void setInputStream(XMLInputStream entrada) {
		this.entrada = entrada;
	}

	public void parse() throws ParseException {
		try {
			SAXParserFactory.newInstance().newSAXParser().parse(
					new InputSource(new StringReader(entrada.texto)), new Eventos());
		} catch (SAXException e) {
			if (e.getException() instanceof ParseException)
				throw (ParseException) e.getException();
			throw new ParseException(e.getMessage());
		} catch (Exception e) {
			throw new ParseException(e.toString());
		}
	}

	private class Eventos extends DefaultHandler {
		private StringBuffer texto = new StringBuffer();

		public void startDocument() {
			handler.docStart();
		}

		public void startElement(String uri, String local, String tag, Attributes atributos)
				throws SAXException {
			entregaTexto();
			Hashtable tabla = new Hashtable();
			for (int i = 0; i < atributos.getLength(); i++)
				tabla.put(atributos.getQName(i), atributos.getValue(i));
			try {
				handler.elementStart(tag, tabla);
			} catch (ParseException e) {
				throw new SAXException(e);
			}
		}

		public void endElement(String uri, String local, String tag) {
			entregaTexto();
		}

		public void characters(char[] ch, int inicio, int longitud) {
			texto.append(ch, inicio, longitud);
		}

		private void entregaTexto() {
			if (texto.length() > 0) {
				handler.charData(texto.toString());
				texto.setLength(0);
			}
		}
	}
}
