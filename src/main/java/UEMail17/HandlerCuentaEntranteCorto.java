/*
 * Parser callback that collects CuentaEntranteCorto entries into a Vector as
 * datoscuentaentrantecorto tags arrive, storing account, description and message count as raw
 * attribute strings.
 */
package UEMail17;

import java.util.Hashtable;
import java.util.Vector;

import tinyxml.HandlerBase;
import tinyxml.ParseException;

public class HandlerCuentaEntranteCorto extends HandlerBase {

	private Vector perfiles = new Vector();

	public HandlerCuentaEntranteCorto() {
	}

	public void elementStart(String tag, Hashtable atributos) throws ParseException {
		if(tag.equals("cuentasentrantescorto")) {
			// A root resultado of -1 replaces the list with null, which getPerfiles then returns;
			// any other value keeps the list, and the attribute must be present.
			if (((String)atributos.get("resultado")).equals("-1"))
				perfiles = null;
		} else if(tag.equals("datoscuentaentrantecorto")) {
				CuentaEntranteCorto perfil = new CuentaEntranteCorto();
				perfil.setCod_cuenta((String) atributos.get("cuenta"));
				perfil.setDescripcion((String) atributos.get("descripcion"));
				perfil.setNumMensajes((String) atributos.get("mensajes"));
				perfiles.addElement(perfil);
		}


	}

	public Vector getPerfiles() {
		return perfiles;
	}
}
