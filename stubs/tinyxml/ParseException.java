/*
 * Stand-in for tinyxml (see HandlerBase): the error of a document that does not parse.
 */
package tinyxml;

public class ParseException extends Exception {

	public ParseException(String mensaje) {
		super(mensaje);
	}
}
