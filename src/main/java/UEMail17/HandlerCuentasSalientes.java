/*
 * Parser callback that turns each datoscuentasaliente tag into a CuentaSaliente appended to a
 * Vector, while the cuentassaliente root's resultado decides what happens to the list.
 */
package UEMail17;

import java.util.Hashtable;
import java.util.Vector;

import tinyxml.HandlerBase;
import tinyxml.ParseException;

public class HandlerCuentasSalientes extends HandlerBase {

	private Vector perfiles;

	public HandlerCuentasSalientes() {
	}
	public void docStart() {
		perfiles = new Vector();
	}

	public void elementStart(String tag, Hashtable atributos) throws ParseException {
	if(tag.equals("cuentassaliente")) {
			if(atributos != null){
				// -1 leaves getPerfiles returning null, 0 starts an empty Vector, and anything
				// else keeps the list made in docStart.
				String valor=(String)atributos.get("resultado");
				if(valor.equals("-1") )
					perfiles = null;
				else if(valor.equals("0"))
					perfiles = new Vector();
			}
		}
	if(tag.equals("datoscuentasaliente")) {

			if(atributos != null){
				CuentaSaliente perfil = new CuentaSaliente();
		    	perfil.setCod_cuenta(atributos.get("cuenta").toString().trim());
				// The usuario attribute fills cod_usuario and bbdd fills guardar_mensajes_bbdd;
				// all seven values are trimmed and must be present.
				perfil.setCod_usuario(atributos.get("usuario").toString().trim());
				perfil.setDescripcion(atributos.get("descripcion").toString().trim());
				perfil.setServidor(atributos.get("servidor").toString().trim());
				perfil.setFrom(atributos.get("from").toString().trim());
				perfil.setPor_defecto(atributos.get("defecto").toString().trim());
				perfil.setGuardar_mensajes_bbdd(atributos.get("bbdd").toString().trim());
				perfiles.addElement(perfil);
			}
		}
	}

	public Vector getPerfiles() {
		return perfiles;
	}
}
