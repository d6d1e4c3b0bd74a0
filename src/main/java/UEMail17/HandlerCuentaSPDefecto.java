/*
 * Parser callback that keeps the codigo attribute of the cuentapordefecto tag; getCuentaDefecto
 * returns it, or null if no such tag or attribute appeared.
 */
package UEMail17;

import java.util.Hashtable;

import tinyxml.HandlerBase;
import tinyxml.ParseException;

public class HandlerCuentaSPDefecto extends HandlerBase {
	private String cuentaSDefecto;

	/**
	 * Constructor por defecto
	 */
	public HandlerCuentaSPDefecto() {
	}

	public void elementStart(String tag, Hashtable atributos) throws ParseException {
		if(tag.equals("cuentapordefecto")) {
			if(atributos != null)
				cuentaSDefecto = (String)atributos.get("codigo");
		}
	}

	public String getCuentaDefecto(){
		return cuentaSDefecto;
	}

}
