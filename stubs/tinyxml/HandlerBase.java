/*
 * Stand-in for tinyxml, the XML parser the MIDlet was built with (no registry serves it).
 * Only what the MIDlet calls: the handler it extends, each event doing nothing.
 */
package tinyxml;

import java.util.Hashtable;

public class HandlerBase {

	public void docStart() {
	}

	public void elementStart(String tag, Hashtable atributos) throws ParseException {
	}

	public void charData(String data) {
	}
}
