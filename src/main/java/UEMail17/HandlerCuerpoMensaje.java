/*
 * Parser callback that reads a message body: the longitud attribute of the cuerpomensaje tag and
 * the element's text.
 */
package UEMail17;

import java.util.Hashtable;

import tinyxml.HandlerBase;
import tinyxml.ParseException;

public class HandlerCuerpoMensaje extends HandlerBase {
	private String body = "";
	private String longitud = "0";

	public HandlerCuerpoMensaje() {
	}

	public void elementStart(String tag, Hashtable atributos) throws ParseException {
		if(tag.equals("cuerpomensaje")) {
			if(atributos != null) {
				longitud = (String)atributos.get("longitud");
			}
		}
	}

	public void charData(String data) {
		// Each text chunk replaces the previous one, so only the last chunk delivered is kept.
		body = data;
	}

	public String getLongitud() {
		return longitud;
	}

	public String getBody() {
		return body;
	}

}
