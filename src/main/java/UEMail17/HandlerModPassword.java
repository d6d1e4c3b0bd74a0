/*
 * Parser callback that keeps the resultado attribute of the modpassword tag; getResultado returns
 * null when that tag or attribute is absent.
 */
package UEMail17;

import java.util.Hashtable;

import tinyxml.HandlerBase;
import tinyxml.ParseException;

public class HandlerModPassword extends HandlerBase {
	private String resultado;

	public HandlerModPassword() {
	}

	public void elementStart(String tag, Hashtable atributos) throws ParseException {
		if(tag.equals("modpassword")) {
			if (atributos != null) {
				resultado = (String)atributos.get("resultado");
			}
		}
	}

	public String getResultado() {
		return resultado;
	}
}
