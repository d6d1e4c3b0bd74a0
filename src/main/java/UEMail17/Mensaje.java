package UEMail17;

/**
 * Cabecera de un mensaje tal como la rellena HandlerMensajes, que guarda cada atributo como texto.
 */
public class Mensaje {
	private String cod_mensaje;
	private String cod_cuenta;
	private String from="";
	private String asunto="";
	private String fecha="";

	public void setCod_mensaje(String cod_mensaje) {
		this.cod_mensaje = cod_mensaje;
	}
	public void setCod_cuenta(String cod_cuenta) {
		this.cod_cuenta = cod_cuenta;
	}
	public String getFrom() {
		return from;
	}
	public void setFrom(String from) {
		this.from = from;
	}
	public String getAsunto() {
		return asunto;
	}
	public void setAsunto(String asunto) {
		this.asunto = asunto;
	}
	public String getFecha() {
		return fecha;
	}
	public void setFecha(String fecha) {
		this.fecha = fecha;
	}
}
