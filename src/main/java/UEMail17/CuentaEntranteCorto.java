package UEMail17;

/**
 * Una cuenta entrante en su forma corta, como la rellena HandlerCuentaEntranteCorto: código,
 * descripción y número de mensajes, todo como texto.
 */
public class CuentaEntranteCorto {
	private String cod_cuenta;
	private String descripcion="";
	private String numMensajes="";

	public String getCod_cuenta() {
		return cod_cuenta;
	}
	public void setCod_cuenta(String cod_cuenta) {
		this.cod_cuenta = cod_cuenta;
	}
	public String getDescripcion() {
		return descripcion;
	}
	public void setDescripcion(String descripcion) {
		this.descripcion = descripcion;
	}
	public String getNumMensajes() {
		return numMensajes;
	}
	public void setNumMensajes(String numMensajes) {
		this.numMensajes = numMensajes;
	}
}
