/*
 * Stand-in for the UEMail mail web application (its FrontalServlet and J2ME views), which is not
 * here. It answers what the MIDlet asks (../shared/protocol.md) from users, sessions, incoming and
 * outgoing accounts and mailboxes kept in memory; the mailboxes stand for the POP3 and SMTP
 * servers, and no SMS is sent.
 *
 *   java stubs/ServidorUEMail.java [puerto] [minutos] [anuncio] [duracion]
 *
 * puerto: where the JAD's MIDlet-Conexion points (8181); minutos: idle time after which a
 * session ends (10, fractions allowed); anuncio: an image under /iconsMail/ shown as advertising,
 * or 0 for none (0); duracion: how long it is shown, in ms (0).
 */

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Random;
import java.util.Vector;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

@SuppressWarnings("unchecked")
public class ServidorUEMail implements HttpHandler {

	private static final int PAGINA = 4;
	private static final int PAGINA_CUERPO = 175;

	private long msInactividad;
	private String anuncio;
	private String duracion;

	/** nick -> password */
	private Hashtable usuarios = new Hashtable();
	/** id de sesión -> Sesion */
	private Hashtable sesiones = new Hashtable();
	/** Cuenta, entrantes y salientes */
	private Vector cuentas = new Vector();
	/** dirección -> Vector de Correo */
	private Hashtable buzones = new Hashtable();
	private int ultimaCuenta = 0;
	private Random azar = new Random();

	static class Sesion {
		String nick;
		long ultimoUso;
		Vector listado = new Vector();
	}

	static class Cuenta {
		boolean entrante;
		String cuenta, propietario, descripcion, servidor, usuario, password;
		String bbdd, eliminar, monitor, defecto, asunto, from, sms;
	}

	static class Correo {
		String from, to, asunto, cuerpo, fecha, cuenta;
	}

	public static void main(String[] args) throws Exception {
		ServidorUEMail servidor = new ServidorUEMail();
		int puerto = args.length > 0 ? Integer.parseInt(args[0]) : 8181;
		servidor.msInactividad = (long) (60000 * (args.length > 1 ? Double.parseDouble(args[1]) : 10));
		servidor.anuncio = args.length > 2 ? args[2] : "0";
		servidor.duracion = args.length > 3 ? args[3] : "0";
		HttpServer http = HttpServer.create(new InetSocketAddress(puerto), 0);
		http.createContext("/", servidor);
		http.start();
		System.out.println("ServidorUEMail escuchando en el puerto " + puerto);
	}

	public void handle(HttpExchange intercambio) {
		try {
			String xml;
			try {
				xml = responde(parametros(intercambio.getRequestURI().getRawQuery()));
			} catch (Exception e) {
				e.printStackTrace();
				xml = "<error>" + escapa(e.toString()) + "</error>";
			}
			byte[] datos = ("<respuesta>" + xml + "</respuesta>").getBytes("ISO-8859-1");
			intercambio.getResponseHeaders().set("Content-Type", "text/xml; charset=ISO-8859-1");
			intercambio.getResponseHeaders().set("Connection", "close");
			intercambio.sendResponseHeaders(200, datos.length);
			OutputStream os = intercambio.getResponseBody();
			os.write(datos);
			os.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			intercambio.close();
		}
	}

	private Hashtable parametros(String consulta) throws Exception {
		Hashtable q = new Hashtable();
		if (consulta == null)
			return q;
		String[] pares = consulta.split("&");
		for (int i = 0; i < pares.length; i++) {
			int igual = pares[i].indexOf('=');
			if (igual > 0)
				q.put(pares[i].substring(0, igual), URLDecoder.decode(pares[i].substring(igual + 1), "UTF-8"));
		}
		return q;
	}

	private String responde(Hashtable q) {
		String a = (String) q.get("a");
		String op = (String) q.get("op");
		if ("1".equals(a) || "2".equals(a))
			return acceso(a, q);
		Sesion sesion = (Sesion) sesiones.get(String.valueOf(q.get("is")));
		long ahora = System.currentTimeMillis();
		if (sesion == null || ahora - sesion.ultimoUso > msInactividad) {
			sesiones.remove(String.valueOf(q.get("is")));
			return "<timeout></timeout>";
		}
		sesion.ultimoUso = ahora;
		if ("7".equals(a)) {
			usuarios.put(sesion.nick, q.get("pass"));
			return "<modpassword resultado=\"1\"/>";
		}
		if ("3".equals(a) || "4".equals(a)) {
			boolean entrante = "3".equals(a);
			if ("4".equals(op) || "5".equals(op))
				return listaCuentas(sesion, entrante, "5".equals(op));
			if ("6".equals(op)) {
				Cuenta c = cuentaDefecto(sesion, false);
				return "<cuentapordefecto" + atributo("codigo", c == null ? "" : c.from) + "/>";
			}
			return transaccion(guardaCuenta(sesion, entrante, op, q));
		}
		if ("5".equals(a))
			return lectura(sesion, op, q);
		if ("0".equals(a)) {
			int indice = Integer.parseInt((String) q.get("indice"));
			if ("J2MECuerpoMensaje.jsp".equals(q.get("o")))
				return cuerpo(sesion, indice, q.containsKey("pag") ? Integer.parseInt((String) q.get("pag")) : 0);
			return mensajes("0", sesion.listado, indice);
		}
		if ("6".equals(a))
			return transaccion(envia(sesion, op, q));
		return "<error>accion desconocida</error>";
	}

	/** a=1 alta y a=2 login: J2MESesion.jsp */
	private String acceso(String a, Hashtable q) {
		String nick = (String) q.get("1".equals(a) ? "nick" : "id");
		String pass = (String) q.get("pass");
		boolean valido;
		if ("1".equals(a)) {
			valido = nick != null && pass != null && !usuarios.containsKey(nick);
			if (valido)
				usuarios.put(nick, pass);
		} else {
			valido = nick != null && pass != null && pass.equals(usuarios.get(nick));
		}
		String id = null;
		if (valido) {
			Sesion sesion = new Sesion();
			sesion.nick = nick;
			sesion.ultimoUso = System.currentTimeMillis();
			id = Long.toHexString(azar.nextLong() & Long.MAX_VALUE);
			sesiones.put(id, sesion);
		}
		return "<sesion" + atributo("resultado", valido ? "0" : "-1") + atributo("sesion", id)
				+ atributo("anuncio", anuncio) + atributo("duracion", duracion) + "/>";
	}

	private String transaccion(boolean hecha) {
		return "<transaccion" + atributo("resultado", hecha ? "0" : "-1") + atributo("anuncio", anuncio)
				+ atributo("duracion", duracion) + "/>";
	}

	/** a=3 / a=4, op 4 (completa) y op 5 (corta) */
	private String listaCuentas(Sesion sesion, boolean entrante, boolean corta) {
		String raiz = entrante ? (corta ? "cuentasentrantescorto" : "cuentasentrantes")
				: (corta ? "cuentassalientescorto" : "cuentassaliente");
		StringBuffer sb = new StringBuffer("<" + raiz + " resultado=\"0\">");
		for (int i = 0; i < cuentas.size(); i++) {
			Cuenta c = (Cuenta) cuentas.elementAt(i);
			if (c.entrante != entrante || !c.propietario.equals(sesion.nick))
				continue;
			if (entrante && corta)
				sb.append("<datoscuentaentrantecorto" + atributo("cuenta", c.cuenta)
						+ atributo("descripcion", c.descripcion)
						+ atributo("mensajes", String.valueOf(buzon(c.usuario).size())) + "/>");
			else if (entrante)
				sb.append("<datoscuentaentrante" + atributo("cuenta", c.cuenta) + atributo("idusuario", c.propietario)
						+ atributo("descripcion", c.descripcion) + atributo("servidor", c.servidor)
						+ atributo("usuario", c.usuario) + atributo("password", c.password)
						+ atributo("bbdd", c.bbdd) + atributo("eliminar", c.eliminar)
						+ atributo("monitor", c.monitor) + atributo("defecto", c.defecto)
						+ atributo("asunto", c.asunto) + atributo("from", c.from) + atributo("sms", c.sms) + "/>");
			else if (corta)
				sb.append("<datoscuentasalientecorto" + atributo("cuenta", c.cuenta)
						+ atributo("descripcion", c.descripcion) + atributo("defecto", c.defecto)
						+ atributo("from", c.from) + "/>");
			else
				sb.append("<datoscuentasaliente" + atributo("cuenta", c.cuenta) + atributo("usuario", c.propietario)
						+ atributo("descripcion", c.descripcion) + atributo("servidor", c.servidor)
						+ atributo("from", c.from) + atributo("defecto", c.defecto) + atributo("bbdd", c.bbdd) + "/>");
		}
		return sb.append("</" + raiz + ">").toString();
	}

	/** a=3 / a=4, op 1 alta, 2 modificación (ic), 3 baja (ic) */
	private boolean guardaCuenta(Sesion sesion, boolean entrante, String op, Hashtable q) {
		Cuenta c;
		if ("1".equals(op)) {
			c = new Cuenta();
			c.entrante = entrante;
			c.propietario = sesion.nick;
			c.cuenta = String.valueOf(++ultimaCuenta);
			cuentas.addElement(c);
		} else {
			c = cuentaDe(sesion, entrante, (String) q.get("ic"));
			if (c == null)
				return false;
			if ("3".equals(op)) {
				cuentas.removeElement(c);
				return true;
			}
		}
		c.servidor = (String) q.get("s");
		c.descripcion = (String) q.get("d");
		c.bbdd = (String) q.get("gm");
		c.defecto = (String) q.get("def");
		if (entrante) {
			c.usuario = (String) q.get("nu");
			c.password = (String) q.get("pu");
			c.eliminar = (String) q.get("b");
			c.monitor = (String) q.get("m");
			c.from = (String) q.get("f");
			c.asunto = (String) q.get("t");
			c.sms = (String) q.get("w");
		} else {
			c.from = (String) q.get("u");
		}
		// Una cuenta por defecto quita esa marca a las demás del mismo tipo del propietario.
		if ("S".equals(c.defecto)) {
			for (int i = 0; i < cuentas.size(); i++) {
				Cuenta otra = (Cuenta) cuentas.elementAt(i);
				if (otra != c && otra.entrante == entrante && otra.propietario.equals(sesion.nick))
					otra.defecto = "N";
			}
		}
		return true;
	}

	private Cuenta cuentaDe(Sesion sesion, boolean entrante, String codigo) {
		for (int i = 0; i < cuentas.size(); i++) {
			Cuenta c = (Cuenta) cuentas.elementAt(i);
			if (c.entrante == entrante && c.propietario.equals(sesion.nick) && c.cuenta.equals(codigo))
				return c;
		}
		return null;
	}

	private Cuenta cuentaDefecto(Sesion sesion, boolean entrante) {
		for (int i = 0; i < cuentas.size(); i++) {
			Cuenta c = (Cuenta) cuentas.elementAt(i);
			if (c.entrante == entrante && c.propietario.equals(sesion.nick) && "S".equals(c.defecto))
				return c;
		}
		return null;
	}

	private Vector buzon(String direccion) {
		Vector b = (Vector) buzones.get(String.valueOf(direccion));
		if (b == null) {
			b = new Vector();
			buzones.put(String.valueOf(direccion), b);
		}
		return b;
	}

	/** a=5: op 1 cuenta entrante por defecto, op 2 la cuenta ic, op 3 búsqueda (f, to, t) */
	private String lectura(Sesion sesion, String op, Hashtable q) {
		Vector leidas = new Vector();
		if ("3".equals(op)) {
			for (int i = 0; i < cuentas.size(); i++) {
				Cuenta c = (Cuenta) cuentas.elementAt(i);
				if (c.entrante && c.propietario.equals(sesion.nick))
					leidas.addElement(c);
			}
		} else {
			Cuenta c = "1".equals(op) ? cuentaDefecto(sesion, true) : cuentaDe(sesion, true, (String) q.get("ic"));
			if (c == null)
				return mensajes("-1", new Vector(), 0);
			leidas.addElement(c);
		}
		Vector listado = new Vector();
		for (int i = 0; i < leidas.size(); i++) {
			Cuenta c = (Cuenta) leidas.elementAt(i);
			Vector b = buzon(c.usuario);
			for (int j = 0; j < b.size(); j++) {
				Correo correo = (Correo) b.elementAt(j);
				if (!"3".equals(op) || (contiene(correo.from, (String) q.get("f"))
						&& contiene(correo.to, (String) q.get("to")) && contiene(correo.asunto, (String) q.get("t")))) {
					correo.cuenta = c.cuenta;
					listado.addElement(correo);
				}
			}
			if ("S".equals(c.eliminar))
				for (int j = 0; j < listado.size(); j++)
					b.removeElement(listado.elementAt(j));
		}
		sesion.listado = listado;
		return mensajes("0", listado, 0);
	}

	private boolean contiene(String texto, String buscado) {
		return buscado == null || String.valueOf(texto).toLowerCase().indexOf(buscado.toLowerCase()) != -1;
	}

	/** J2MEMensaje.jsp: la página de PAGINA mensajes del listado desde indice */
	private String mensajes(String resultado, Vector listado, int indice) {
		StringBuffer sb = new StringBuffer("<mensaje" + atributo("resultado", resultado) + atributo("anuncio", anuncio)
				+ atributo("duracion", duracion) + atributo("nummensajes", String.valueOf(listado.size())) + ">");
		for (int i = Math.max(indice, 0); i < listado.size() && i < indice + PAGINA; i++) {
			Correo c = (Correo) listado.elementAt(i);
			sb.append("<datosmensaje" + atributo("idmensaje", String.valueOf(i)) + atributo("cuenta", c.cuenta)
					+ atributo("from", c.from) + atributo("asunto", c.asunto) + atributo("fecha", c.fecha) + "/>");
		}
		return sb.append("</mensaje>").toString();
	}

	/** J2MECuerpoMensaje.jsp: PAGINA_CUERPO caracteres del cuerpo del mensaje indice desde pag */
	private String cuerpo(Sesion sesion, int indice, int pag) {
		String texto = "";
		if (indice >= 0 && indice < sesion.listado.size())
			texto = String.valueOf(((Correo) sesion.listado.elementAt(indice)).cuerpo);
		String pagina = pag < texto.length() ? texto.substring(pag, Math.min(texto.length(), pag + PAGINA_CUERPO)) : "";
		return "<cuerpomensaje" + atributo("longitud", String.valueOf(texto.length())) + ">" + escapa(pagina)
				+ "</cuerpomensaje>";
	}

	/** a=6: op 1 con la cuenta saliente por defecto, op 2 con la cuenta ic */
	private boolean envia(Sesion sesion, String op, Hashtable q) {
		Cuenta saliente = "1".equals(op) ? cuentaDefecto(sesion, false) : cuentaDe(sesion, false, (String) q.get("ic"));
		if (saliente == null)
			return false;
		Correo correo = new Correo();
		correo.from = (String) q.get("f");
		correo.to = (String) q.get("to");
		correo.asunto = (String) q.get("t");
		correo.cuerpo = (String) q.get("c");
		correo.fecha = new SimpleDateFormat("dd/MM/yyyy HH:mm ").format(new Date());
		buzon(correo.to).addElement(correo);
		return true;
	}

	private static String atributo(String nombre, String valor) {
		return " " + nombre + "=\"" + escapa(valor == null ? "null" : valor) + "\"";
	}

	private static String escapa(String texto) {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < texto.length(); i++) {
			char c = texto.charAt(i);
			switch (c) {
				case '&': sb.append("&amp;"); break;
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '"': sb.append("&quot;"); break;
				case '\'': sb.append("&apos;"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}
}
