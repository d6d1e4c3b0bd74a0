/*
 * Parser callback that fills a Vector of CuentaSalienteCorto from datoscuentasalientecorto tags,
 * trimming the cuenta, descripcion, defecto and from attributes.
 */
package UEMail17;

import java.util.Hashtable;
import java.util.Vector;

import tinyxml.HandlerBase;
import tinyxml.ParseException;

public class HandlerCuentasSalienteCorto extends HandlerBase {

	private Vector perfiles;

	public HandlerCuentasSalienteCorto() {
	}
		public void docStart() {
		perfiles = new Vector();
	}

	public void elementStart(String tag, Hashtable atributos) throws ParseException {
	if(tag.equals("cuentassalientescorto")) {
			if(atributos != null){
				// On the cuentassalientescorto root, resultado -1 nulls the list, 0 resets it to
				// empty, and other values leave it unchanged.
				String valor=(String)atributos.get("resultado");
				if(valor.equals("-1") )
					perfiles = null;
				else if(valor.equals("0"))
					perfiles = new Vector();
			}
		}
	if(tag.equals("datoscuentasalientecorto")) {
			if(atributos != null){
					CuentaSalienteCorto perfil = new CuentaSalienteCorto();
					// Each of the four attributes must exist, since toString on a missing one
					// throws and stops the parse.
					perfil.setCod_cuenta(atributos.get("cuenta").toString().trim());
					perfil.setDescripcion(atributos.get("descripcion").toString().trim());
					perfil.setPor_defecto(atributos.get("defecto").toString().trim());
					perfil.setFrom(atributos.get("from").toString().trim());
					perfiles.addElement(perfil);
			}
		}
	}

	public Vector getPerfiles() {
		return perfiles;
	}
}
